/*
 * Drives the custom widgets on a bare Robolectric activity: AmountEditText's input rules,
 * EditTextWithDel's clear icon, CountDownButton's sixty-second countdown and ProgressDialogView.
 * Input is fed as key and touch events, and the countdown runs on an RxJava TestScheduler, so time
 * moves only when the test advances it.
 */
package com.brariria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brariria.activity.custom.AmountEditText;
import com.brariria.activity.custom.CountDownButton;
import com.brariria.activity.custom.EditTextWithDel;
import com.brariria.activity.custom.ProgressDialogView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

public class ControlsTest extends AppTestCase {

    /**
     * JUnit makes a new instance per test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Types text key by key, as a keyboard would. */
    private static void type(EditText field, String text) {
        // The virtual keyboard map turns each character into key events, so the field's own key
        // and input handling sees them as typed.
        for (KeyEvent key : android.view.KeyCharacterMap.load(android.view.KeyCharacterMap.VIRTUAL_KEYBOARD)
                .getEvents(text.toCharArray())) {
            field.dispatchKeyEvent(key);
        }
    }

    @Test
    public void amountTakesDigitsAndOneDot() {
        AmountEditText amount = new AmountEditText(activity);
        final StringBuilder seen = new StringBuilder();
        amount.setListener(content -> seen.append(content).append('|'));
        // Letters and minus are dropped; the listener is called with the content, last with 12.
        type(amount, "1a2-");
        assertEquals("12", amount.getText().toString());
        assertTrue(seen.toString().endsWith("12|"));
        // Only the first dot is kept, and the cursor stays after it at 3.
        type(amount, "..");
        assertEquals("12.", amount.getText().toString());
        assertEquals(3, amount.getSelectionStart());
        // One decimal place is allowed, so the 5 is dropped.
        type(amount, "45");
        assertEquals("12.4", amount.getText().toString());
        amount.setSelection(0);
        // With the decimal place full, digits can still go before the dot.
        type(amount, "3");
        assertEquals("the integer part stays editable", "312.4", amount.getText().toString());

        AmountEditText leadingDot = new AmountEditText(activity);
        // A dot into an empty field is refused.
        type(leadingDot, ".");
        assertEquals("", leadingDot.getText().toString());
    }

    @Test
    public void clearIconShowsWithTextAndATapOnItClears() {
        EditTextWithDel field = new EditTextWithDel(activity);
        final AtomicBoolean cleared = new AtomicBoolean();
        field.setDelListener(() -> cleared.set(true));
        // The layout gives 400 pixels of width, so x 395 lands on the right-hand icon and x 10 on
        // the text.
        field.layout(0, 0, 400, 80);
        // Index 2 is the right drawable; an empty field shows none.
        assertNull(field.getCompoundDrawables()[2]);
        field.setText("张三");
        assertNotNull(field.getCompoundDrawables()[2]);

        tap(field, 10);
        assertEquals("a tap on the text keeps it", "张三", field.getText().toString());
        tap(field, 395);
        assertEquals("", field.getText().toString());
        assertNull(field.getCompoundDrawables()[2]);
        assertTrue(cleared.get());

        field.setText("李四");
        // Losing focus hides the icon even though text is present.
        field.getOnFocusChangeListener().onFocusChange(field, false);
        assertNull("no icon without focus", field.getCompoundDrawables()[2]);
    }

    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        // Down and up at y 40, the middle of the 80-pixel height.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 40, 0));
    }

    @Test
    public void countDownDisablesForSixtySeconds() {
        TestScheduler clock = new TestScheduler();
        // Computation work goes to the TestScheduler, so ticks fire only when the test triggers or
        // advances it; idling the main looper delivers each tick to the label.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            CountDownButton button = new CountDownButton(activity);
            TextView label = button.findViewById(com.brariria.activity.R.id.btn_code);
            button.sendMsg();
            assertFalse(button.isEnabled());
            // triggerActions fires the tick due at time zero, which shows 60 seconds left.
            clock.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("剩余60秒", label.getText().toString());
            clock.advanceTimeBy(59, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("剩余1秒", label.getText().toString());
            assertFalse(button.isEnabled());
            // The sixtieth second ends the countdown, enabling the button and restoring the label.
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(button.isEnabled());
            assertEquals("获取验证码", label.getText().toString());

            button.sendMsg();
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            // After one tick shows 59, onDestroy stops the countdown, so ten more seconds leave
            // the label unchanged.
            button.onDestroy();
            clock.advanceTimeBy(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("stopped by onDestroy", "剩余59秒", label.getText().toString());
        } finally {
            // Resetting restores the default schedulers for later tests.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void countDownAsTextShowsTheTextView() {
        // isCodeTextView true swaps the visible view: tv_code shows and btn_code hides.
        CountDownButton text = new CountDownButton(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.isCodeTextView, "true").build());
        assertEquals(View.VISIBLE, text.findViewById(com.brariria.activity.R.id.tv_code).getVisibility());
        assertEquals(View.GONE, text.findViewById(com.brariria.activity.R.id.btn_code).getVisibility());
    }

    @Test
    public void progressDialogShowsUntilDismissedNotOnBack() {
        ProgressDialogView dialog = new ProgressDialogView(activity);
        dialog.show();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0) instanceof ProgressBar);
        // Back doesn't dismiss it; only dismiss does.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }
}
