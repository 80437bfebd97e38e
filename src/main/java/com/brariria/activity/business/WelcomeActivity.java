/*
 * Splash screen that uses the stored boolean "pass" to choose between a permission request and a
 * privacy-agreement dialog, and both routes end by opening MainActivity and finishing itself. With
 * "pass" set, it asks for storage and Wi-Fi state permissions and opens MainActivity 2000 ms later
 * whether they are granted or denied. Otherwise the dialog's buttons either exit, open the policy
 * page in Web, or initialise xUtils, start two requests that cache server values in PrefManager
 * and move on after 1500 ms. The shared handler runs every delayed switch.
 */
package com.brariria.activity.business;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.data.pref.PrefManager;
import com.net.ClientFactory;
import com.net.GetJsonData;
import com.net.callback.HttpClientEntity;
import com.net.callback.HttpRequestCallBack;
import com.brariria.activity.R;
import com.brariria.activity.custom.dialog.CustomDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.HashMap;
import java.util.List;

import org.xutils.x;

public class WelcomeActivity extends com.base.BaseActivity {
    /**
     * Created along with the activity, so it is bound to the main looper and its delayed runnables
     * start MainActivity on the UI thread.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);

        // The flag only decides whether the agreement dialog appears first.
        boolean isPass = PrefManager.getPrefBoolean("pass");
        if (isPass) {
            showPromiss();
        } else {
            showXieyi();
        }
    }

    private void showPromiss() {
        // Request code 100 comes back in both callbacks, but neither checks it or the granted and
        // denied lists, so startup continues either way.
        AndPermission.with(this)
                .requestCode(100)

                .permission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)

                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        // Successfully.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                                WelcomeActivity.this.finish();
                            }
                        }, 2000);
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        // Failure.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                                WelcomeActivity.this.finish();
                            }
                        }, 2000);
                    }
                })
                .start();
    }

    private void showXieyi() {
        View view = getLayoutInflater().inflate(R.layout.xieyi, null);
        CustomDialog.showCustomViewDialog(this, view);

        TextView tv = view.findViewById(R.id.text);
        tv.setText(R.string.tip_yinsi);

        view.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WelcomeActivity.this.finish();
            }
        });
        view.findViewById(R.id.check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WelcomeActivity.this, Web.class);
                intent.putExtra("name", "隐私政策");
                intent.putExtra("url", "http://www.app-host.example/PrivacyPolicyMCiper.html");
                startActivity(intent);
            }
        });
        view.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // xUtils is initialised with the application object only on this path, just before
                // the two requests are sent.
                x.Ext.init(getApplication());//引用外部类
                getAbout();
                getSetup();
                // The 1500 ms delay does not wait for getAbout or getSetup, so their callbacks may
                // complete after the switch to MainActivity.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                        WelcomeActivity.this.finish();
                    }
                }, 1500);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The superclass still receives every key, but for the back key the reported result is
        // forced to false.
        boolean handled = super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return handled;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //Get About
    private void getAbout() {
        HttpRequestCallBack callback = new HttpRequestCallBack(this) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                // Five fields are read from the "item" node, and each must be present because its
                // value is converted with toString directly; "contact" is saved under the key
                // "phone".
                String[] TAG = {"companyname", "contact", "support", "copyright", "address"};
                HashMap<String, Object> hashMap = GetJsonData.getmodeldata(entity.getJsonData(), TAG, "item");
                PrefManager.setPrefString("companyname", hashMap.get("companyname").toString());
                PrefManager.setPrefString("phone", hashMap.get("contact").toString());
                PrefManager.setPrefString("support", hashMap.get("support").toString());
                PrefManager.setPrefString("copyright", hashMap.get("copyright").toString());
                PrefManager.setPrefString("address", hashMap.get("address").toString());
            }

            // Errors are ignored, so any values saved earlier stay in preferences.
            @Override
            public void onError(HttpClientEntity entity) {
            }
        };
        ClientFactory.getInstance().send("http://www.app-host.example/APP/Aboutus.ashx?About", callback);
    }

    //Get Setup
    private void getSetup() {
        HttpRequestCallBack callback = new HttpRequestCallBack(this) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                String[] TAG = {"password"};
                HashMap<String, Object> hashMap = GetJsonData.getmodeldata(entity.getJsonData(), TAG, "item");
                // Only "password" is read, and it is cached under the same key.
                PrefManager.setPrefString("password", hashMap.get("password").toString());
            }

            @Override
            public void onError(HttpClientEntity entity) {
            }
        };
        // Builds the same host and handler as getAbout, with the Setup query instead of About.
        String url = String.format("http://www.app-host.example/APP/%s", "Aboutus.ashx?Setup");
        ClientFactory.getInstance().send(url, callback);
    }


}
