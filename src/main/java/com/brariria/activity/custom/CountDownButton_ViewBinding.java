/*
 * ButterKnife binding for CountDownButton, whose constructor finds btn_code and tv_code in the
 * source view as TextViews and assigns them to the target's fields. The one-argument form uses the
 * target itself as the source. unbind clears both fields and nulls the stored target first, so a
 * second call throws IllegalStateException.
 */
package com.brariria.activity.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brariria.activity.R;

public class CountDownButton_ViewBinding implements Unbinder {
  private CountDownButton target;

  @UiThread
  public CountDownButton_ViewBinding(CountDownButton target) {
    this(target, target);
  }

  @UiThread
  public CountDownButton_ViewBinding(CountDownButton target, View source) {
    this.target = target;

    target.btnCode = Utils.findRequiredViewAsType(source, R.id.btn_code, "field 'btnCode'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountDownButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCode = null;
    target.tvCode = null;
  }
}
