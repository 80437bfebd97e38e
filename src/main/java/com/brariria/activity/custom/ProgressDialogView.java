package com.brariria.activity.custom;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * Plain loading dialog: a spinning progress bar, shown and dismissed by the caller.
 */
public class ProgressDialogView extends Dialog {

    public ProgressDialogView(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
