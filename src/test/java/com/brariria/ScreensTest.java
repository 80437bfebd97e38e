/*
 * Drives each screen under Robolectric: it starts the activity with the extras it needs, reads its
 * views or clicks them, and checks the intent that the click starts. Screens get their data from
 * earlier writes, from preferences, the local database or a reply fetched through the server that
 * AppTestCase installs as the proxy. The order matters: cached values must be written before a
 * screen reads them, and the list tabs are paused and resumed so they read again.
 */
package com.brariria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.brariria.activity.business.About;
import com.brariria.activity.business.BookList;
import com.brariria.activity.business.Detail;
import com.brariria.activity.business.JianJie;
import com.brariria.activity.business.Readed;
import com.brariria.activity.business.Setting;
import com.brariria.activity.business.Special;
import com.brariria.activity.business.Web;
import com.brariria.activity.business.WordSetting;
import com.brariria.treeview.tree.TreeViewListDemo;
import com.data.db.BSystemDB;
import com.data.pref.PrefManager;
import com.net.ClientFactory;
import com.net.callback.HttpClientEntity;
import com.net.callback.HttpRequestCallBack;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class ScreensTest extends AppTestCase {

    /**
     * Sets the screen class as the intent's component, keeping the extras the caller put on it,
     * and runs create, start and resume through setup(), so the views are filled in when this
     * returns.
     */
    private static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent extras) {
        return Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup();
    }

    /**
     * Casts without checking, so an id that is not a TextView throws ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Both list tabs use R.id.list for their list.
     */
    private static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.list);
    }

    @Test
    public void specialListsCachedTopicsOnResumeAndOpensTheirBooks() throws Exception {
        ActivityController<Special> tab = start(Special.class, new Intent());
        assertEquals(0, list(tab.get()).getAdapter().getCount()); // nothing cached yet

        // What MainActivity.getSpecial does: cache the raw topic list reply.
        Context app = RuntimeEnvironment.getApplication();
        // The request goes through the app's own client; the proxy properties set in AppTestCase
        // send it to the local server, and the callback stores the raw JSON under the key Special.
        ClientFactory.getInstance().send("http://www.app-host.example/APP/Category.ashx?FindList&typeidcfg=2",
                new HttpRequestCallBack(app) {
                    @Override
                    public void onSuccess(HttpClientEntity entity) {
                        PrefManager.setPrefString("Special", entity.getJsonData());
                    }

                    @Override
                    public void onError(HttpClientEntity entity) {
                    }
                });
        // The reply arrives on the main looper, which waitFor runs; "" is what getPrefString gives
        // for an unset key, as StorageTest checks.
        waitFor(() -> !PrefManager.getPrefString("Special").equals(""));

        // Without pause and resume the tab keeps the empty list it built at start, and the count
        // would still be 0.
        tab.pause().resume();
        ListView list = list(tab.get());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(0, shadowOf(list).findIndexOfItemContainingText("交通安全专题"));
        shadowOf(list).performItemClick(0);
        // getNextStartedActivity hands back the intent the click started and removes it from the
        // queue.
        Intent books = shadowOf(tab.get()).getNextStartedActivity();
        assertEquals(BookList.class.getName(), books.getComponent().getClassName());
        assertEquals("交通安全专题", books.getStringExtra("name"));
        assertEquals("21", books.getStringExtra("id"));
        // 1 is the fallback here, so a missing type extra fails this check just as a type of 1
        // does.
        assertTrue(books.getIntExtra("type", 1) != 1);
    }

    @Test
    public void readedListsRecentBooksNewestFirstRefreshedOnReturnAndOpensReader() throws Exception {
        BSystemDB db = new BSystemDB(RuntimeEnvironment.getApplication());
        db.addRead("1", "道路交通安全法（示例）", "维护道路通行秩序的法律。");
        ActivityController<Readed> tab = start(Readed.class, new Intent());
        assertEquals(1, list(tab.get()).getAdapter().getCount());

        // With both reads in the same second their order would not be decided by time.
        Thread.sleep(1000); // reads are dated to the second
        db.addRead("2", "宪法（示例）", "国家的根本法。");
        tab.pause().resume();
        ListView list = list(tab.get());
        assertEquals(2, list.getAdapter().getCount());
        // getItem gives the book's name string; position 0 holds the newest read, book 2.
        assertEquals("宪法（示例）", list.getAdapter().getItem(0));

        // Position 1 is the older book, id 1, and the reader gets its id, name and discription
        // extras.
        shadowOf(list).performItemClick(1);
        Intent reader = shadowOf(tab.get()).getNextStartedActivity();
        assertEquals(TreeViewListDemo.class.getName(), reader.getComponent().getClassName());
        assertEquals("1", reader.getStringExtra("id"));
        assertEquals("道路交通安全法（示例）", reader.getStringExtra("name"));
        assertEquals("维护道路通行秩序的法律。", reader.getStringExtra("discription"));
    }

    @Test
    public void settingEntriesOpenFontSizeAboutAndIntroduction() {
        Setting setting = start(Setting.class, new Intent()).get();
        // The two arrays pair by index; each assertion takes and removes its intent, so the next
        // click is checked on its own.
        int[] entries = {R.id.wordsetting, R.id.about, R.id.jianjie};
        Class<?>[] screens = {WordSetting.class, About.class, JianJie.class};
        for (int i = 0; i < entries.length; i++) {
            setting.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void wordSettingKeepsChosenSizeAndShowsItAgain() {
        WordSetting screen = start(WordSetting.class, new Intent()).get();
        assertTrue(((CheckBox) screen.findViewById(R.id.ck_Middle)).isChecked()); // default middle

        // small stores 1 and bigtwo stores 3 under wordsize, and choosing one unchecks the others.
        screen.findViewById(R.id.small).performClick();
        assertEquals(1, PrefManager.getPrefInt("wordsize"));
        screen.findViewById(R.id.bigtwo).performClick();
        assertEquals(3, PrefManager.getPrefInt("wordsize"));
        assertTrue(((CheckBox) screen.findViewById(R.id.ck_bigtwo)).isChecked());
        assertTrue(!((CheckBox) screen.findViewById(R.id.ck_small)).isChecked());
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());

        // A fresh screen reads the size stored above, since preferences last for the whole test.
        WordSetting again = start(WordSetting.class, new Intent()).get();
        assertTrue(((CheckBox) again.findViewById(R.id.ck_bigtwo)).isChecked());
        assertTrue(!((CheckBox) again.findViewById(R.id.ck_Middle)).isChecked());
    }

    /** The values WelcomeActivity caches from the stand-in's Aboutus.ashx?About. */
    private static void cacheAbout() {
        // About reads these keys; the address key holds the introduction text that JianJie shows.
        PrefManager.setPrefString("companyname", "示例法律科技有限公司");
        PrefManager.setPrefString("phone", "010-00000000");
        PrefManager.setPrefString("support", "support@lawbooks.example");
        PrefManager.setPrefString("copyright", "© 示例法律科技有限公司 版权所有");
        PrefManager.setPrefString("address", "本应用收录常用法律法规，方便随时查阅。");
    }

    @Test
    public void aboutShowsCachedCompanyContactCopyrightAndSupport() {
        // The cache is filled before start because the assertions follow setup directly, with no
        // resume that could read it again.
        cacheAbout();
        About about = start(About.class, new Intent()).get();
        assertEquals("示例法律科技有限公司", text(about, R.id.hezuo));
        assertEquals("010-00000000", text(about, R.id.phone));
        assertEquals("© 示例法律科技有限公司 版权所有", text(about, R.id.banqun));
        assertEquals("support@lawbooks.example", text(about, R.id.jisu));
        about.findViewById(R.id.back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void jianJieShowsCachedIntroduction() {
        cacheAbout();
        JianJie screen = start(JianJie.class, new Intent()).get();
        assertEquals("本应用收录常用法律法规，方便随时查阅。", text(screen, R.id.discription));
    }

    @Test
    public void detailShowsTheBookDescription() {
        // Detail shows the discription extra as it is given.
        Detail detail = start(Detail.class, new Intent().putExtra("discription", "维护道路通行秩序的法律。")).get();
        assertEquals("维护道路通行秩序的法律。", text(detail, R.id.discription));
        detail.findViewById(R.id.back).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void webShowsNameAsTitleAndLoadsUrl() {
        String url = "http://www.app-host.example/PrivacyPolicyMCiper.html";
        Web web = start(Web.class, new Intent().putExtra("name", "隐私政策").putExtra("url", url)).get();
        assertEquals("隐私政策", text(web, R.id.title));
        // Robolectric's WebView shadow records the last url passed to loadUrl, so no page has to
        // load.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
