/*
 * Carries an HttpCode and a message for display. getMessage returns errorMessage, so it is null
 * until setErrorMessage is called, even though the code has its own status text.
 */
package com.net.ex;

import com.net.http.HttpCode;

/**
 * A failed request: its code, the message to show and the server's reply body, if any.
 */
public class HttpException extends Exception {
    private HttpCode httpCode;
    private String errorMessage;
    private String result;

    public HttpException() {
        // With no arguments the code is UNKNOWN_ERROR, the -1 failure.
        this(HttpCode.UNKNOWN_ERROR);
    }

    public HttpException(HttpCode httpCode) {
        this.httpCode = httpCode;
    }

    public HttpCode getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(HttpCode httpCode) {
        this.httpCode = httpCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String getMessage() {
        return errorMessage;
    }
}
