/*
 * Connects TutorialActivity's views and skip button click to the activity's layout, and later
 * disconnects them. The constructor looks up the pager, indicator and button by id, assigns them
 * to the activity's fields and routes button clicks to onSkipButtonClicked. unbind undoes all of
 * that, and a second call throws.
 */
package com.zenlera.fayr.modules.tutorial;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrViewHolderIndicator;

public class TutorialActivity_ViewBinding implements Unbinder {
  private TutorialActivity target;

  /**
   * Holds the skip button so unbind can remove its click listener.
   */
  private View view2131362729;

  @UiThread
  public TutorialActivity_ViewBinding(TutorialActivity target) {
    // Looks the views up from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TutorialActivity_ViewBinding(final TutorialActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once if the id is missing or the view has the wrong type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", FayrViewHolderIndicator.class);
    // One lookup serves both the skipButton field and the click handler.
    view = Utils.findRequiredView(source, R.id.skipButton, "field 'skipButton' and method 'onSkipButtonClicked'");
    target.skipButton = Utils.castView(view, R.id.skipButton, "field 'skipButton'", Button.class);
    view2131362729 = view;
    // A debouncing listener drops rapid repeat clicks, so a double tap does not start SignActivity
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked View is cast to Button to match the handler's parameter type.
        target.onSkipButtonClicked(Utils.castParam(p0, "doClick", 0, "onSkipButtonClicked", 0, Button.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialActivity target = this.target;
    // Because target is cleared below, unbinding twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicator = null;
    target.skipButton = null;

    view2131362729.setOnClickListener(null);
    view2131362729 = null;
  }
}
