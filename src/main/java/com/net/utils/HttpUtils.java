package com.net.utils;

import android.content.Context;

import com.brariria.R;
import com.net.ex.HttpException;

public class HttpUtils {

    /**
     * The exception's message; the default server error text when there is none.
     */
    public static String getErrorMsg(Context context, HttpException e) {
        if (e != null && e.getErrorMessage() != null) {
            return e.getErrorMessage();
        }
        return context.getString(R.string.default_server_error_str);
    }
}
