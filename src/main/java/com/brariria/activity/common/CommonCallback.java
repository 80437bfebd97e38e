/*
 * Callback contract with success and error handlers, each receiving an HttpClientEntity.
 */
package com.brariria.activity.common;

import com.net.callback.HttpClientEntity;

public interface CommonCallback {
    void onSuccess(HttpClientEntity entity);
    void onError(HttpClientEntity entity);
}
