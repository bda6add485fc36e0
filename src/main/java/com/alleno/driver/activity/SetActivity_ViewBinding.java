/*
 * Connects SetActivity's tvNewVersion field and its four click targets to views in the layout, and
 * undoes that in unbind. The constructor looks up each view as required, keeps it in a field and
 * routes its clicks to target.onClick through a debouncing listener. unbind clears the target
 * first, so a second call throws IllegalStateException.
 */
package com.alleno.driver.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.driver.R;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  /**
   * Each of these fields keeps one clicked view, so unbind can remove its listener: view2131231109
   * is tv_logout, view2131230776 bt_change_pwd, view2131230781 bt_version and view2131230780
   * bt_tel.
   */
  private View view2131231109;

  private View view2131230776;

  private View view2131230781;

  private View view2131230780;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // Without an explicit root, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the given description when the id is absent from source, so
    // binding breaks if the layout lacks any of these ids.
    target.tvNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'tvNewVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_change_pwd, "method 'onClick'");
    view2131230776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_version, "method 'onClick'");
    view2131230781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_tel, "method 'onClick'");
    view2131230780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onClick'");
    view2131231109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNewVersion = null;

    // Detaching the listeners drops their references back to the activity.
    view2131231109.setOnClickListener(null);
    view2131231109 = null;
    view2131230776.setOnClickListener(null);
    view2131230776 = null;
    view2131230781.setOnClickListener(null);
    view2131230781 = null;
    view2131230780.setOnClickListener(null);
    view2131230780 = null;
  }
}
