/*
 * Abstract base that keeps the Context passed to its constructor for subclasses.
 */
package com.brariria.activity.common;

import android.content.Context;

public abstract class BasePresenter {
    protected Context mContext;

    public BasePresenter(Context context) {
        this.mContext = context;
    }
}
