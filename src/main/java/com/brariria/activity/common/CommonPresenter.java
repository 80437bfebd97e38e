/*
 * Keeps the given Context and builds a CommonModel with that same Context during construction.
 */
package com.brariria.activity.common;

import android.content.Context;

public class CommonPresenter {

    private CommonModel mCommonModel;
    private Context mContext;

    public CommonPresenter(Context context) {
        this.mContext = context;
        this.mCommonModel = new CommonModel(mContext);
    }
}
