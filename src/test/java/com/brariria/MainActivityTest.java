/*
 * Drives the main screen in three ways: the access-code lock reached through the welcome agreement
 * under the MyApp application, the book download at start-up into the local database, and the
 * bottom radio buttons with the back key and the end broadcast. Each test builds its own activity
 * through Robolectric and waits for the network work to land in preferences, toasts or the
 * database.
 */
package com.brariria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;

import com.base.MyApp;
import com.brariria.activity.business.DbMain;
import com.brariria.activity.business.MainActivity;
import com.brariria.activity.business.Readed;
import com.brariria.activity.business.Setting;
import com.brariria.activity.business.Special;
import com.brariria.activity.business.WelcomeActivity;
import com.data.db.BSystemDB;
import com.data.pref.PrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;

public class MainActivityTest extends AppTestCase {

    @Test
    @Config(application = MyApp.class)
    public void accessCodeStaysInForceAfterTheAgreement() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Accepting the agreement dialog lets the welcome screen go on to the main screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // The welcome screen starts the next activity only after a delay, so the main looper is
        // advanced 1.5 seconds before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        // Building MainActivity from that intent keeps whatever extras the welcome screen passed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View panel = main.findViewById(R.id.pass);
        // Under MyApp the access-code panel is shown.
        assertEquals(View.VISIBLE, panel.getVisibility());
        // While locked it caches the topic list for the Special tab.
        waitFor(() -> !PrefManager.getPrefString("Special").equals(""));

        // An empty code only shows a toast and sends nothing.
        main.findViewById(R.id.sure).performClick();
        assertEquals(main.getString(R.string.input_checkcode), ShadowToast.getTextOfLatestToast());

        ((EditText) main.findViewById(R.id.password)).setText("123456");
        main.findViewById(R.id.sure).performClick();
        // A wrong code goes to the server and its refusal message is shown as a toast; the panel
        // stays open and the pass preference stays false.
        waitFor(() -> "访问码验证未通过".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertFalse(PrefManager.getPrefBoolean("pass"));
    }

    @Test
    public void startEmptiesBooksAndDownloadsEveryCategory() throws Exception {
        BSystemDB db = new BSystemDB(RuntimeEnvironment.getApplication());
        HashMap<String, Object> stale = new HashMap<String, Object>();
        stale.put("id", "99");
        for (String key : new String[] {"categoryid", "topicid", "parentid", "name", "description"}) {
            stale.put(key, "1");
        }
        // A stale row in category 1 is stored first, so the exact counts below also show that
        // start-up clears old books before storing the downloaded ones.
        db.AddBooKList(List.of(stale));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Built without the MyApp config, the activity hides the panel and goes straight to
        // downloading.
        assertEquals(View.GONE, main.findViewById(R.id.pass).getVisibility());
        // Categories 1, 2 and 3 end with 2, 1 and 1 books, the same four rows the name search
        // finds, and the lookup with first argument 2 finds two under 21.
        waitFor(() -> db.getBooKList(1, "1").size() == 2 && db.getBooKList(1, "3").size() == 1);
        assertEquals(1, db.getBooKList(1, "2").size());
        assertEquals(2, db.getBooKList(2, "21").size());
        assertTrue(db.searchBookByname("示例").size() == 4);
    }

    @Test
    public void tabsBackKeyAndEndBroadcast() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost tabs = main.getTabHost();
        // Button 0 comes last because it selects the fifth tab in the tag and screen arrays.
        int[] buttons = {R.id.radio_button1, R.id.radio_button2, R.id.radio_button3, R.id.radio_button4,
                R.id.radio_button0};
        String[] tags = {"TAG_Send", "TAG_Dealer", "TAG_Tool", "TAG_About", "TAG_Message"};
        Class<?>[] screens = {DbMain.class, Special.class, Readed.class, Setting.class,
                com.brariria.activity.business.Main.class};
        // For each button both the current tab's tag and the class in its content intent are
        // checked, so a mismatch between buttons and tabs shows here.
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(tags[i], tabs.getCurrentTabTag());
            Intent content = shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent();
            assertEquals(screens[i].getName(), content.getComponent().getClassName());
        }

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The back key alone does not close the screen.
        assertFalse(main.isFinishing());
        main.sendBroadcast(new Intent(MainActivity.End));
        // The receiver runs on the main looper, so the looper is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
