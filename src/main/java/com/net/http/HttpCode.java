/*
 * Fixed instances cover failures that have no HTTP status, using codes -1 to -4. valueOf wraps a
 * real status in a new instance whose text reads, for 404, "HTTP 404".
 */
package com.net.http;

/**
 * An HTTP status, or one of the negative codes for failures that have no status.
 */
public class HttpCode {
    public static final HttpCode UNKNOWN_ERROR = new HttpCode(-1, "服务器异常，请稍后再试");
    public static final HttpCode NET_WORK_ERROR = new HttpCode(-2, "网络连接不可用");
    public static final HttpCode CONNECTION_ERROR = new HttpCode(-3, "无法连接服务器，请稍后再试");
    public static final HttpCode SSL_ERROR = new HttpCode(-4, "安全连接失败");

    private final int code;
    private final String statusMsg;

    private HttpCode(int code, String statusMsg) {
        this.code = code;
        this.statusMsg = statusMsg;
    }

    public static HttpCode valueOf(int code) {
        // Each call makes a new object, so compare results with getCode, not with ==.
        return new HttpCode(code, "HTTP " + code);
    }

    public int getCode() {
        return code;
    }

    public String getStatusMsg() {
        return statusMsg;
    }
}
