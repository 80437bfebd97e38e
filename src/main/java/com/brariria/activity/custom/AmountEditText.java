/*
 * Amount field that accepts only digits and dots, allows one dot and one digit after it, and
 * reports each text change to an optional listener. The key listener limits which characters can
 * be typed, the input filter trims digits past the first decimal place, and onTextChanged clears a
 * lone dot or removes a second dot before moving the cursor to the end.
 */
package com.brariria.activity.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

/**
 * 继承EditText，实现金额输入控件
 */

public class AmountEditText extends AppCompatEditText implements TextWatcher {

    // 限制小数点后只能输入一位
    private InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // For example, with dest "12.5" and "6" typed at dstart 4, the fractional part "5"
            // gives diff 1, so source is cut to an empty string. With dest "12.", split drops the
            // trailing empty piece, length is 1, and the digit is accepted.
            if (TextUtils.isEmpty(source)) return null;
            String dValue = dest.toString();
            String[] splitArray = dValue.split("\\.");
            if (splitArray.length > 1 && dstart > dValue.indexOf(".")) {
                String dotValue = splitArray[1];
                int diff = dotValue.length() + 1 - 1;
                if (diff > 0) {
                    return source.subSequence(start, end - diff);
                }
            }
            return null;
        }
    };

    public AmountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AmountEditText(Context context) {
        super(context);
        init();
    }

    private void init() {
        setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        this.setFilters(new InputFilter[]{inputFilter});
        addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (TextUtils.isEmpty(charSequence)) {
            return;
        }
        // A dot typed into an empty field is wiped instead of being kept alone.
        if (charSequence.length() == 1 && charSequence.toString().equals(".")) {
            setText("");
            return;
        }


        // Removes only the characters this change inserted, and the resulting setText calls this
        // method again with a single dot.
        if (counter(charSequence.toString(), '.') > 1) {
            setText(new StringBuilder(charSequence).delete(start, start + count));
        }
        // Keeps the cursor at the end after any rewrite.
        setSelection(getText().toString().length());
    }

    public int counter(String str, char c) {
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == c) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs after the filter and corrections, so the listener receives the final text.
        if (listener != null) {
            listener.onTextChanged(getText().toString());
        }
    }

    public interface OnTextChangeListener {
        void onTextChanged(String content);
    }

    public OnTextChangeListener listener;

    public void setListener(OnTextChangeListener listener) {
        this.listener = listener;
    }

}
