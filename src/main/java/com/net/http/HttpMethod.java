/*
 * The two request methods a call can be made with: GET and POST.
 */
package com.net.http;

public enum HttpMethod {
    GET, POST
}
