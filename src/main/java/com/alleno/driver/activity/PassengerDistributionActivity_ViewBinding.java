/*
 * Connects PassengerDistributionActivity to its layout. The constructor looks up three radius
 * TextViews and three image buttons in the source view, stores the TextViews in the activity's
 * fields and sends every click to the activity's onClick. Each clicked view is also kept in a
 * field so that unbind can remove its listener. unbind clears the activity's fields, and a second
 * unbind throws.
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

public class PassengerDistributionActivity_ViewBinding implements Unbinder {
  private PassengerDistributionActivity target;

  private View view2131231076;

  private View view2131231077;

  private View view2131231078;

  private View view2131230873;

  private View view2131230868;

  private View view2131230870;

  @UiThread
  public PassengerDistributionActivity_ViewBinding(PassengerDistributionActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassengerDistributionActivity_ViewBinding(final PassengerDistributionActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the quoted text names the field and method
    // in its message; castView checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_distance_0, "field 'tvDistance0' and method 'onClick'");
    target.tvDistance0 = Utils.castView(view, R.id.tv_distance_0, "field 'tvDistance0'", TextView.class);
    view2131231076 = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main
    // thread's next turn, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_distance_1, "field 'tvDistance1' and method 'onClick'");
    target.tvDistance1 = Utils.castView(view, R.id.tv_distance_1, "field 'tvDistance1'", TextView.class);
    view2131231077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_distance_2, "field 'tvDistance2' and method 'onClick'");
    target.tvDistance2 = Utils.castView(view, R.id.tv_distance_2, "field 'tvDistance2'", TextView.class);
    view2131231078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The zoom and locate buttons only take clicks; they have no field in the activity.
    view = Utils.findRequiredView(source, R.id.iv_up, "method 'onClick'");
    view2131230873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_down, "method 'onClick'");
    view2131230868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_location, "method 'onClick'");
    view2131230870 = view;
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
    PassengerDistributionActivity target = this.target;
    // A second call throws here, since target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these means the activity no longer holds its bound views after unbinding.
    target.tvDistance0 = null;
    target.tvDistance1 = null;
    target.tvDistance2 = null;

    // Each saved view loses its listener, which held the activity through target.
    view2131231076.setOnClickListener(null);
    view2131231076 = null;
    view2131231077.setOnClickListener(null);
    view2131231077 = null;
    view2131231078.setOnClickListener(null);
    view2131231078 = null;
    view2131230873.setOnClickListener(null);
    view2131230873 = null;
    view2131230868.setOnClickListener(null);
    view2131230868 = null;
    view2131230870.setOnClickListener(null);
    view2131230870 = null;
  }
}
