/*
 * Abstract FragmentActivity base like BaseActivity, but with a white status bar on Lollipop and
 * later and the layout drawn under it with light status bar styling. Its own static isActive flag,
 * separate from BaseActivity's, tracks foreground state. onPause and onStop call
 * checkAppBackground, which fires onBackground once and clears the flag, and onResume restores it
 * and fires onForeGround when the app is visible and unlocked.
 */
package com.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.brariria.R;
import com.utils.Util;

public abstract class BaselightActivity extends FragmentActivity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = BaselightActivity.this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            option |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(option);
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Shared by every BaselightActivity subclass; starting true means the first resume fires no
     * onForeGround.
     */
    private static boolean isActive = true;

    public static boolean isActive() {
        return isActive;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both conditions are checked again here, so a resume under the lock screen keeps the flag
        // false.
        if (!isActive && Util.isAppOnForeground(this) && !Util.isKeyguard(this)) {
            isActive = true;
            onForeGround();
        }
    }

    public void setSwipeBackEnable(boolean enable){

    }
    @Override
    protected void onPause() {
        super.onPause();
        checkAppBackground();
    }

    @Override
    protected void onStop() {
        super.onStop();
        checkAppBackground();
    }

    /**
     * Runs after both onPause and onStop; isActive keeps onBackground to once per trip to
     * background.
     */
    private void checkAppBackground() {
        if (isActive && (!Util.isAppOnForeground(this) || Util.isKeyguard(this))) {
            onBackground();
            isActive = false;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void onForeGround() {
    }

    protected void onBackground() {
    }
}
