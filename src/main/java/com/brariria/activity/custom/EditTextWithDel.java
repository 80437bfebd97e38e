/*
 * Edit text whose right compound drawable works as a clear button, shown when text is entered or
 * focus returns with text, and hidden when the text empties or focus is lost. The view is its own
 * touch, text and focus listener. Extra touch handling goes through setMyOnTouch, and clearing is
 * reported through EditTextWithDelListener.
 */
package com.brariria.activity.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.brariria.activity.R;

/**
 * 自定义EditText，右边可以用来清空内容
 */
public class EditTextWithDel extends EditText implements View.OnTouchListener, TextWatcher, View.OnFocusChangeListener {
    protected Context mContext;
    protected Drawable mRightDrawable;
    protected EditTextWithDelListener delListener;

    public EditTextWithDel(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        // Index 2 is the right drawable, and one set in XML is kept. Otherwise the default delete
        // icon is loaded and given bounds of its intrinsic size, which setCompoundDrawables needs
        // in order to draw it.
        mRightDrawable = getCompoundDrawables()[2];
        if (mRightDrawable == null) {
            mRightDrawable = mContext.getResources().getDrawable(R.drawable.icon_login_edit_delete);
            mRightDrawable.setBounds(0, 0, mRightDrawable.getIntrinsicWidth(), mRightDrawable.getIntrinsicHeight());

        }
        manageClearButton();
        this.setOnTouchListener(this);
        this.addTextChangedListener(this);
        this.setOnFocusChangeListener(this);
    }

    //判断是否设置清空按钮
    void manageClearButton() {
        if (this.getText().toString().equals("")) {
            removeClearButton();
        } else {
            addClearButton();
        }
    }

    public void setDelListener(EditTextWithDelListener l) {
        this.delListener = l;
    }

    //设置清空按钮
    void addClearButton() {
        // The left, top and bottom drawables are read again and kept, so only the right slot
        // changes.
        this.setCompoundDrawables(this.getCompoundDrawables()[0],
                this.getCompoundDrawables()[1], mRightDrawable,
                this.getCompoundDrawables()[3]);
    }

    void removeClearButton() {
        this.setCompoundDrawables(this.getCompoundDrawables()[0],
                this.getCompoundDrawables()[1], null,
                this.getCompoundDrawables()[3]);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The extra listener sees every event first, and its return value is ignored.
        if (onTouchMy != null) {
            onTouchMy.onTouch(v, event);
        }
        if (this.getCompoundDrawables()[2] == null)
            return false;
        if (event.getAction() != MotionEvent.ACTION_UP)
            return false;
        // The hit area is one icon width inside the right padding: with width 300, padding 10 and
        // a 40-pixel icon, an ACTION_UP at any x above 250 clears the field.
        if (event.getX() > this.getWidth()
                - this.getPaddingRight()
                - mRightDrawable.getIntrinsicWidth()) {
            this.setText("");
            removeClearButton();
            if (delListener != null) {
                delListener.clear();
            }
            // Returning true keeps the view's own touch handling from also processing this tap.
            return true;
        }
        return false;
    }

    private OnTouchListener onTouchMy;

    public void setMyOnTouch(OnTouchListener l) {
        this.onTouchMy = l;
    }

    public static int dip2px(float dpValue, float scale) {
        // Adding 0.5 before truncating rounds the result, so 3 dp at scale 1.5 gives 4.5 + 0.5 = 5
        // pixels.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Keeps the icon in step with every text change, including setText calls.
        manageClearButton();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (this.length() > 0) {
                addClearButton();
            }
        } else {
            // The icon is hidden on focus loss even when text remains.
            removeClearButton();
        }
    }

    public interface EditTextWithDelListener {
        void clear();
    }


}
