/*
 * Binds the views of a ReceiveMoneyActivity's layout to the activity's fields and sends taps on
 * the phone image to target.onViewClicked. The one-argument constructor uses the window's decor
 * view as the search root. unbind clears every bound field and the listener, and it may run only
 * once: a second call throws.
 */
package com.alleno.driver.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.driver.R;

public class ReceiveMoneyActivity_ViewBinding implements Unbinder {
  private ReceiveMoneyActivity target;

  private View imgvHeadPhoneView;

  @UiThread
  public ReceiveMoneyActivity_ViewBinding(ReceiveMoneyActivity target) {
    // The decor view is the root of the whole window, so every id below is looked up across the
    // full activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiveMoneyActivity_ViewBinding(final ReceiveMoneyActivity target, View source) {
    this.target = target;

    target.tv_HeadStart = Utils.findRequiredViewAsType(source, R.id.tv_head_start, "field 'tv_HeadStart'", TextView.class);
    target.tv_HeadEnd = Utils.findRequiredViewAsType(source, R.id.tv_head_end, "field 'tv_HeadEnd'", TextView.class);
    View view;
    // The phone image is found once and kept in imgvHeadPhoneView, so unbind can still reach it
    // after the target field has been nulled.
    view = Utils.findRequiredView(source, R.id.imgv_head_phone, "field 'imgv_HeadPhone' and method 'onViewClicked'");
    target.imgv_HeadPhone = Utils.castView(view, R.id.imgv_head_phone, "field 'imgv_HeadPhone'", ImageView.class);
    imgvHeadPhoneView = view;
    // The debouncing listener drops rapid repeat clicks and forwards the rest to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_HeadTime = Utils.findRequiredViewAsType(source, R.id.tv_head_time, "field 'tv_HeadTime'", TextView.class);
    target.tv_HeadName = Utils.findRequiredViewAsType(source, R.id.tv_head_name, "field 'tv_HeadName'", TextView.class);
    target.tv_typeOrder = Utils.findRequiredViewAsType(source, R.id.tv_typeOrder, "field 'tv_typeOrder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveMoneyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the views means any later unbind call fails at the check above.
    this.target = null;

    target.tv_HeadStart = null;
    target.tv_HeadEnd = null;
    target.imgv_HeadPhone = null;
    target.tv_HeadTime = null;
    target.tv_HeadName = null;
    target.tv_typeOrder = null;

    // The anonymous listener holds the activity, so it is removed here to release that reference.
    imgvHeadPhoneView.setOnClickListener(null);
    imgvHeadPhoneView = null;
  }
}
