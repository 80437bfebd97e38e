package com.brariria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.base.MyApp;
import com.brariria.activity.business.MainActivity;
import com.brariria.activity.business.WelcomeActivity;
import com.brariria.activity.business.Web;
import com.data.pref.PrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import android.os.Looper;

import java.time.Duration;

public class WelcomeActivityTest extends AppTestCase {

    private ActivityController<WelcomeActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(WelcomeActivity.class, launcher).setup();
    }

    @Test
    @Config(application = MyApp.class)
    public void firstLaunchShowsAgreementAndAgreeCachesAboutThenOpensMain() throws Exception {
        WelcomeActivity activity = launch().get();
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.text).getRootView();
        assertEquals(activity.getString(R.string.tip_yinsi),
                ((TextView) dialog.findViewById(R.id.text)).getText().toString());

        dialog.findViewById(R.id.positiveButton).performClick();
        waitFor(() -> !PrefManager.getPrefString("companyname").equals(""));
        assertEquals("010-00000000", PrefManager.getPrefString("phone"));
        assertEquals("", PrefManager.getPrefString("password"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(application = MyApp.class)
    public void agreementLinksToPrivacyPolicyOrCloses() {
        WelcomeActivity activity = launch().get();
        ShadowDialog.getLatestDialog().onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.text).getRootView();
        dialog.findViewById(R.id.check).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Web.class.getName(), web.getComponent().getClassName());
        assertEquals("隐私政策", web.getStringExtra("name"));
        assertTrue(web.getStringExtra("url").endsWith("PrivacyPolicyMCiper.html"));

        dialog.findViewById(R.id.negativeButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void returningUserWithPermissionsOpensMainAfterTwoSeconds() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        WelcomeActivity activity = launch().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
