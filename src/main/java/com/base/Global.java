/*
 * Shared constants: preference keys for server address and last login account and password, plus
 * guide version.
 */
package com.base;

public interface Global {
    String PREF_KEY_HTTP_ADDRESS = "pref_key_http_address";
    String PREF_KEY_LAST_LOGIN_NUMBER = "pref_key_last_login_number"; //上次登录的账号
    String PREF_KEY_LAST_LOGIN_PASSWORD = "pref_key_last_login_password"; //上次登录的密码

    final int GUIDE_VERSION = 2;    //用来配置版本更新之后的引导页

}
