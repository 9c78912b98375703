/*
 * Connects the five partner buttons in a PartnersActivity's view tree to its click handlers and
 * later undoes that connection. The constructor calls the superclass binding first. Then, for each
 * id, it looks up the required view, keeps it in a field, and installs a debouncing listener that
 * forwards to the matching activity method. unbind removes each listener, drops each field and
 * then calls the superclass. It may run only once, because a second call finds target already null
 * and throws.
 */
package com.zenlera.fayr.modules.partner;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity_ViewBinding;

public class PartnersActivity_ViewBinding extends BaseActionbarActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; clearing it is the marker that the bindings are gone.
   */
  private PartnersActivity target;

  private View btnPodView;
  private View btnBuyBookView;
  private View btnResourceView;
  private View btnMedFirstView;
  private View btnMedTwoView;

  @UiThread
  public PartnersActivity_ViewBinding(PartnersActivity target) {
    // Binds against the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartnersActivity_ViewBinding(final PartnersActivity target, View source) {
    // The superclass binds the views that belong to BaseActionbarActivity before this class binds
    // the partner buttons.
    super(target, source);

    this.target = target;

    View view;
    // Fails with an error naming the method in this description string when the layout lacks the
    // id.
    view = Utils.findRequiredView(source, R.id.btn_pod, "method 'btnpodpressed'");
    btnPodView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnpodpressed(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy_book, "method 'btnbuybookpressed'");
    btnBuyBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnbuybookpressed(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_resource, "method 'btnresourcepressed'");
    btnResourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnresourcepressed(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_med_first, "method 'btnmedfirstpressed'");
    btnMedFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnmedfirstpressed(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_med_two, "method 'btnmedtwo'");
    btnMedTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnmedtwo(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // released activity.
    btnPodView.setOnClickListener(null); 
    btnPodView = null;
    btnBuyBookView.setOnClickListener(null); 
    btnBuyBookView = null;
    btnResourceView.setOnClickListener(null); 
    btnResourceView = null;
    btnMedFirstView.setOnClickListener(null); 
    btnMedFirstView = null;
    btnMedTwoView.setOnClickListener(null); 
    btnMedTwoView = null;

    super.unbind();
  }
}
