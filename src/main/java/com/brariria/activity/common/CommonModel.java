/*
 * Concrete BaseModel that only passes the given Context to its superclass.
 */
package com.brariria.activity.common;

import android.content.Context;

public class CommonModel extends BaseModel {

    public CommonModel(Context context) {
        super(context);
    }
}
