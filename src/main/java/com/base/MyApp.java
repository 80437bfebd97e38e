/*
 * Application subclass that stores a static reference to itself for getContext and records the
 * screen size normalized to portrait. It initializes PrefManager and then, depending on a
 * preference, the xUtils framework. It also keeps a static list of registered activities that
 * EndAll finishes, and provides password-format checks and a running-service lookup.
 */
package com.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;

import com.data.db.BSystemDB;
import com.data.pref.PrefManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.xutils.x;

public class MyApp extends Application {

    public static final String Host = "http://www.service.example/APP/%s";
    private static MyApp mApplication;
    public static BSystemDB db;

    public static int sScreenHeight;   //屏幕较长边的像素数
    public static int sScreenWidth;
    public static String DOWNLOAD_APP_PATH;


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Valid only after onCreate has stored mApplication; an earlier call dereferences null.
     */
    public static Context getContext() {
        return mApplication.getApplicationContext();
    }

    private float density;

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        CookieSyncManager.createInstance(this);
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) mApplication.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        this.density = metrics.density;
        // Width always holds the shorter side: a landscape 1920x1080 reading stores width 1080,
        // height 1920.
        if (metrics.widthPixels < metrics.heightPixels) {
            sScreenWidth = metrics.widthPixels;
            sScreenHeight = metrics.heightPixels;

        } else {
            sScreenWidth = metrics.heightPixels;
            sScreenHeight = metrics.widthPixels;
        }
        // Must run before initsdk, which reads a preference through PrefManager.
        PrefManager.init(mApplication);
        initsdk();
    }

    public void initsdk() {
        // xUtils is initialized only when the "pass" preference is true; otherwise it stays
        // uninitialized.
        if (PrefManager.getPrefBoolean("pass")) {
            x.Ext.init(MyApp.this);
        }
    }

    /**
     * 检测Service是否已经启动
     *
     * @param context   上下文
     * @param className Service的类名
     * @return true 表示正在运行，false 表示没有运行
     */
    public static boolean isServiceRunning(Context context, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 30 running services are examined, matched exactly against ComponentName
        // class names, so pass the fully qualified name.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(30);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * Holds strong references; activities must call removeActivity when destroyed to leave the
     * list.
     */
    private static List<Activity> MyRunActitity = new ArrayList<Activity>();
    public static void addActivity(Activity activity) {
        MyRunActitity.add(activity);
    }

    public static void removeActivity(Activity activity) {
        MyRunActitity.remove(activity);
    }

    /**
     * Finishes each registered activity but does not clear the list itself.
     */
    public static void EndAll() {
        int i;
        for (i = 0; i < MyRunActitity.size(); i++) {
            MyRunActitity.get(i).finish();
        }
    }

    public static boolean checkPwdMark(String s) {
        // ASCII letters and digits only, 6 to 32 long: "abc123" passes, "abc 123" fails.
        return Pattern.matches("^[a-zA-Z0-9]+$", s) && s.length() >= 6 && s.length() <= 32;
    }


    /**
     * 密码验证：至少包含6-32个字符,必须包含字母、数字两种及以上
     */
    public static boolean isLetterDigit(String str) {
        boolean isDigit = false;//定义一个boolean值，用来表示是否包含数字
        boolean isLetter = false;//定义一个boolean值，用来表示是否包含字母
        for (int i = 0; i < str.length(); i++) {   //循环遍历字符串
            if (Character.isDigit(str.charAt(i))) {     //用char包装类中的判断数字的方法判断每一个字符
                isDigit = true;
            } else if (Character.isLetter(str.charAt(i))) {  //用char包装类中的判断字母的方法判断每一个字符
                isLetter = true;
            }
        }
        // Any characters allowed, but at least one digit and one letter are required: "abcdef"
        // fails, "ab12!@" passes.
        return isDigit && isLetter && str.length() >= 6 && str.length() <= 32;
    }
}
