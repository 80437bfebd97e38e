package com.net.callback;

import com.net.base.Timestamp;

/**
 * One reply: the server's code and msg (parsed from the JSON), the request url, the raw JSON and
 * the payload parsed from it.
 */
public class HttpClientEntity {
    private String code;
    private String msg;
    private String url;
    private String jsonData;
    private Object obj;
    private Timestamp timestamp;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public Timestamp getTimestamp() {
        return timestamp;
    }
}
