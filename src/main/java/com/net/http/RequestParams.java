package com.net.http;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Url of one request with its query and body parameters, kept in the order they were added.
 */
public class RequestParams {
    private String requestUrl;
    private Map<String, String> queryParams = new LinkedHashMap<String, String>();
    private Map<String, String> bodyParams = new LinkedHashMap<String, String>();

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void addQueryParams(String key, String value) {
        queryParams.put(key, value);
    }

    public void addBodyParams(String key, String value) {
        bodyParams.put(key, value);
    }

    public Map<String, String> getQueryParams() {
        return queryParams;
    }

    public Map<String, String> getBodyParams() {
        return bodyParams;
    }

    /**
     * Query and body parameters together; a body value wins over a query value of the same key.
     */
    public Map<String, String> getAllParams() {
        Map<String, String> allParams = new HashMap<String, String>(queryParams);
        allParams.putAll(bodyParams);
        return allParams;
    }
}
