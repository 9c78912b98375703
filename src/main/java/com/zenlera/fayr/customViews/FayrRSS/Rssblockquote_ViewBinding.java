/*
 * ButterKnife-style binding that assigns Rssblockquote's text view field from the source hierarchy
 * and nulls it on unbind.
 */
package com.zenlera.fayr.customViews.FayrRSS;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

public class Rssblockquote_ViewBinding implements Unbinder {
  private Rssblockquote target;

  @UiThread
  public Rssblockquote_ViewBinding(Rssblockquote target) {
    // The single-argument form uses the view itself as the hierarchy to search.
    this(target, target);
  }

  @UiThread
  public Rssblockquote_ViewBinding(Rssblockquote target, View source) {
    this.target = target;

    target.txt_rss_block_quote = Utils.findRequiredViewAsType(source, R.id.txt_rss_block_quote, "field 'txt_rss_block_quote'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Rssblockquote target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_rss_block_quote = null;
  }
}
