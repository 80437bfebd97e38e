/*
 * Abstract FragmentActivity base that, on Lollipop and later, lays the content out under a
 * light-styled status bar tinted with check_color and tracks whether the app as a whole is in the
 * foreground. onPause and onStop both run checkAppBackground, which fires onBackground and clears
 * the static isActive flag. onResume sets the flag again and fires onForeGround, and subclasses
 * override those two empty hooks.
 */
package com.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.brariria.R;
import com.utils.Util;

public abstract class BaseActivity extends FragmentActivity {
    protected Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = BaseActivity.this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR ;
            option |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(option);
            getWindow().setStatusBarColor(getResources().getColor(R.color.check_color));
        }
    }

    /**
     * Static, so one flag covers every BaseActivity subclass; it starts true, so the first resume
     * fires no onForeGround.
     */
    private static boolean isActive = true;

    public static boolean isActive() {
        return isActive;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A resume while the keyguard shows leaves isActive false, so onForeGround waits for a
        // later resume after unlocking.
        if (!isActive && Util.isAppOnForeground(this) && !Util.isKeyguard(this)) {
            isActive = true;
            onForeGround();
        }
    }

    public void setSwipeBackEnable(boolean enable){

    }
    /**
     * Takes a View so a layout can bind it through android:onClick.
     */
    public void finish(View v) {
        finish();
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
     * Runs after both onPause and onStop. onBackground fires once per trip to background, when the
     * app is hidden or locked while isActive still holds.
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
