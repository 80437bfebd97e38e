/*
 * Covers the per-book notes list, the note editor and the in-book keyword search. The database
 * holds the state shared between each test and the screens: Note lists one book's notes and opens
 * EditNote to add a note (type 0) or edit one (type 1), EditNote saves through dialogs, and Search
 * looks only in the stored contents of the book it is opened for. Each search test first downloads
 * and stores two books so the filter by book can be seen.
 */
package com.brariria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.base.JsonData;
import com.brariria.activity.business.EditNote;
import com.brariria.activity.business.Note;
import com.brariria.activity.business.Search;
import com.data.db.BSystemDB;
import com.data.db.NoteBean;
import com.net.ClientFactory;
import com.net.callback.HttpClientEntity;
import com.net.callback.HttpRequestCallBack;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class NotesAndSearchTest extends AppTestCase {
    private BSystemDB db;

    @Before
    public void openDb() {
        // A fresh handle for each test, over the same database the screens use.
        db = new BSystemDB(RuntimeEnvironment.getApplication());
    }

    private static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent extras) {
        // setClass lets callers pass only extras; setup runs create, start and resume.
        return Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup();
    }

    private static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.list);
    }

    /** Presses a dialog button; AlertDialog posts the click to the main looper. */
    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- Note / EditNote ----

    @Test
    public void noteListsThisBooksNotesAndOpensEditorToAddOrEdit() {
        db.addNote("1", "驾驶证笔记", "记得年审");
        // The second note belongs to book 2, so a count of 1 shows the list filters by the id
        // extra.
        db.addNote("2", "宪法笔记", "别的书");
        Note note = start(Note.class, new Intent().putExtra("id", "1")).get();
        ListView list = list(note);
        assertEquals(1, list.getAdapter().getCount());
        // Adapter items are the note titles.
        assertEquals("驾驶证笔记", list.getAdapter().getItem(0));

        note.findViewById(R.id.add).performClick();
        Intent add = shadowOf(note).getNextStartedActivity();
        assertEquals(EditNote.class.getName(), add.getComponent().getClassName());
        // Type 0 asks for a new note, and bookid carries the id extra on.
        assertEquals(0, add.getIntExtra("type", -1));
        assertEquals("1", add.getStringExtra("bookid"));

        // An item click opens the editor in type 1 with everything it needs to show and update the
        // note, including its database id.
        shadowOf(list).performItemClick(0);
        Intent edit = shadowOf(note).getNextStartedActivity();
        assertEquals(1, edit.getIntExtra("type", -1));
        assertEquals(db.getNote("1").get(0).getId(), edit.getIntExtra("id", -1));
        assertEquals("驾驶证笔记", edit.getStringExtra("title"));
        assertEquals("记得年审", edit.getStringExtra("content"));
        assertEquals("1", edit.getStringExtra("bookid"));
    }

    @Test
    public void noteRefreshesOnReturnAndLongPressDeletes() {
        ActivityController<Note> screen = start(Note.class, new Intent().putExtra("id", "1"));
        ListView list = list(screen.get());
        assertEquals(0, list.getAdapter().getCount());

        db.addNote("1", "新笔记", "内容"); // saved by EditNote meanwhile
        // The list is rebuilt on resume, so pausing and resuming picks up the note stored
        // meanwhile.
        screen.pause().resume();
        assertEquals(1, list.getAdapter().getCount());

        // The listener is called directly with a null view; the note leaves both the list and the
        // database without any confirmation.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(db.getNote("1").isEmpty());
    }

    @Test
    public void editNoteNewAsksForTitleThenStoresAndCloses() {
        EditNote editor = start(EditNote.class, new Intent().putExtra("type", 0).putExtra("bookid", "1")).get();
        ((EditText) editor.findViewById(R.id.edit)).setText("驾驶证有效期六年");

        // A new note has no title yet, so saving first asks for one.
        editor.findViewById(R.id.save).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请输入笔记标题", shadowOf(dialog).getTitle().toString());
        // Cancelling stores nothing and leaves the editor open.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(db.getNote("1").isEmpty());
        assertFalse(editor.isFinishing());

        editor.findViewById(R.id.save).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("驾驶证");
        // Confirming stores the title with the body text and closes the editor.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        List<NoteBean> notes = db.getNote("1");
        assertEquals(1, notes.size());
        assertEquals("驾驶证", notes.get(0).getTitle());
        assertEquals("驾驶证有效期六年", notes.get(0).getContent());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void editNoteEditShowsNoteConfirmsAndUpdates() {
        db.addNote("1", "驾驶证", "旧内容");
        NoteBean stored = db.getNote("1").get(0);
        // These extras are the same ones Note passes on an item click.
        EditNote editor = start(EditNote.class, new Intent().putExtra("type", 1).putExtra("id", stored.getId())
                .putExtra("title", "驾驶证").putExtra("content", "旧内容").putExtra("bookid", "1")).get();
        assertEquals("驾驶证", ((TextView) editor.findViewById(R.id.title)).getText().toString());
        EditText content = (EditText) editor.findViewById(R.id.edit);
        assertEquals("旧内容", content.getText().toString());

        content.setText("新内容");
        editor.findViewById(R.id.save).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Editing asks a yes-or-no confirmation rather than a title.
        assertEquals("确定保存修改吗？", shadowOf(dialog).getMessage().toString());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // The update happens in place: still one note, same title, new content.
        List<NoteBean> notes = db.getNote("1");
        assertEquals(1, notes.size());
        assertEquals("驾驶证", notes.get(0).getTitle());
        assertEquals("新内容", notes.get(0).getContent());
        assertTrue(editor.isFinishing());
    }

    // ---- Search ----

    /** Stores a book's contents as the reader does: FindBookItem from the server, then SetBook. */
    private void storeContents(String bookid) throws Exception {
        // An array so that the anonymous callback can set it.
        final boolean[] done = {false};
        ClientFactory.getInstance().send("http://www.app.example/APP/Book.ashx?FindBookItem&bookid=" + bookid,
                new HttpRequestCallBack(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onSuccess(HttpClientEntity entity) {
                        // The reply is flattened by JsonData.getdata and stored under the book id.
                        db.SetBook(JsonData.getdata(entity.getJsonData()), bookid);
                        done[0] = true;
                    }

                    // Errors are ignored, so the wait ends only when a success arrives.
                    @Override
                    public void onError(HttpClientEntity entity) {
                    }
                });
        waitFor(() -> done[0]);
    }

    private Search openSearch() throws Exception {
        storeContents("1");
        storeContents("2");
        // Both books are stored, but the id extra limits the search to book 1.
        return start(Search.class, new Intent().putExtra("id", "1").putExtra("name", "道路交通安全法（示例）")).get();
    }

    private static String search(Search screen, String word, boolean byKey) {
        EditText edit = (EditText) screen.findViewById(R.id.edit);
        edit.setText(word);
        if (byKey) {
            // The keyboard search action and the search button lead to the same search.
            edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        } else {
            screen.findViewById(R.id.search).performClick();
        }
        // Returns the latest toast, which may come from an earlier action when this search shows
        // none.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void searchListsThisBooksHitsWithWordInRed() throws Exception {
        Search screen = openSearch();
        assertEquals("道路交通安全法（示例）", ((TextView) screen.findViewById(R.id.title)).getText().toString());

        search(screen, "本法", false);
        ListView list = list(screen);
        assertEquals(3, list.getAdapter().getCount()); // 102, 103, 107; not the 宪法 row 203
        TextView row = (TextView) list.getAdapter().getView(0, null, list);
        assertEquals("第一条 立法目的 为维护道路通行秩序，保护人身安全，制定本法。", row.getText().toString());
        Spanned text = (Spanned) row.getText();
        String red = "";
        // Joins the text of every opaque red span in order, so any other red text would show up in
        // the result.
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            if (span.getForegroundColor() == 0xffff0000) {
                red += text.subSequence(text.getSpanStart(span), text.getSpanEnd(span));
            }
        }
        assertEquals("本法", red);
    }

    @Test
    public void searchWithEmptyWordOrNoHitInThisBookToastsAndClears() throws Exception {
        Search screen = openSearch();
        ListView list = list(screen);
        // The list is filled first so that the clearing below can be seen.
        search(screen, "本法", true);
        assertEquals(3, list.getAdapter().getCount());

        // An empty word only shows a toast and clears the earlier results.
        assertEquals("请输入关键字", search(screen, "", true));
        assertEquals(0, list.getAdapter().getCount());
        // 人民 is only in the other stored book.
        assertEquals("没有找到包含该关键字的内容", search(screen, "人民", false));
        assertEquals(0, list.getAdapter().getCount());
    }
}
