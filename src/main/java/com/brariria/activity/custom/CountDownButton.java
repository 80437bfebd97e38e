/*
 * Linear layout holding a send-code button and a code text view, which show the same sixty-second
 * countdown once sendMsg is called. A styleable attribute decides which of the two is visible.
 * sendMsg maps an RxJava interval to the seconds left, disables the layout and greys the button
 * text on subscribe, and updates both texts on the main thread each second. At zero it restores
 * the send-code text and colour. The owner must call onDestroy to dispose a running countdown.
 */
package com.brariria.activity.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brariria.activity.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class CountDownButton extends LinearLayout {

    public String TAG = "CountDownButton";
    private Context mContext;
    @BindView(R.id.btn_code)
    TextView btnCode;
    @BindView(R.id.tv_code)
    TextView tvCode;

    private static final long MAX_COUNT_TIME = 60;

    private Observable<Long> mObservableCountTime;
    private Consumer<Long> mConsumerCountTime;
    private Disposable mDisposable;

    public CountDownButton(Context context) {
        super(context);
        mContext = context;
        init();

    }

    public CountDownButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
        // init runs first, so btnCode and tvCode are already bound when the attribute sets their
        // visibility; its default of false shows the button.
        TypedArray typedArray = context.obtainStyledAttributes
                (attrs, com.brariria.R.styleable.CodeTextViewStyle);
        // 第一个属性决定显示为文本还是按钮
        boolean isCodeTextView = typedArray
                .getBoolean(com.brariria.R.styleable.CodeTextViewStyle_isCodeTextView, false);
        if (isCodeTextView) {
            tvCode.setVisibility(View.VISIBLE);
            btnCode.setVisibility(View.GONE);
        } else {
            tvCode.setVisibility(View.GONE);
            btnCode.setVisibility(View.VISIBLE);
        }
        typedArray.recycle();

    }

    public void init() {
        // Inflating with this as root attaches the layout to the view itself, and ButterKnife then
        // fills the annotated fields from it.
        View view = View.inflate(mContext, R.layout.count_down_layout, this);
        ButterKnife.bind(view, this);
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    public void sendMsg() {
        String remaining = mContext.getResources().getString(R.string.remaining);
        String second = mContext.getResources().getString(R.string.second);
        sendMsg(remaining, second);
    }

    public void sendMsg(final String startStr, final String endStr) {
        // interval starts at 0 and ticks every second, take keeps 61 values from 0 to 60, and map
        // turns them into 60 down to 0, so 60 shows at once and 0 arrives after 60 seconds.
        mObservableCountTime = Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .take(MAX_COUNT_TIME + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(@NonNull Long aLong) throws Exception {
                        return MAX_COUNT_TIME - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        setEnabled(false);
                        btnCode.setTextColor(mContext.getResources().getColor(R.color.gray));
                    }
                });

        mConsumerCountTime = new Consumer<Long>() {
            @Override
            public void accept(@NonNull Long aLong) throws Exception {

                Log.d(TAG, "Observable thread is : " + Thread.currentThread().getName());


                // Zero is the last value, so the layout is enabled again and both views go back to
                // the send-code text.
                if (aLong == 0) {

                    setEnabled(true);
                    btnCode.setTextColor(mContext.getResources().getColor(R.color.check_color));
                    btnCode.setText(mContext.getResources().getString(R.string.send_code));
                    tvCode.setText(mContext.getResources().getString(R.string.send_code));
                } else {
                    // Each text is the prefix, the seconds left and the suffix joined, for example
                    // the number 59 between sendMsg's two strings.
                    btnCode.setText(startStr + aLong + endStr);
                    tvCode.setText(startStr + aLong + endStr);
                }
            }
        };
        // Each call replaces the stored Disposable that onDestroy disposes.
        mDisposable = mObservableCountTime.subscribe(mConsumerCountTime);
    }


    /**
     * 需要在onDestroy中调用
     */
    public void onDestroy() {
        // Disposing stops further ticks, so the views are no longer updated after the host is
        // destroyed.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
