/*
 * Reports a click by button, type, list position, detail text and remark.
 */
package com.brariria.activity.common;

public interface onAdapterListener {
    void onClickTypeByPosition(
            int button, int type, int position, String detail, String remark);
}
