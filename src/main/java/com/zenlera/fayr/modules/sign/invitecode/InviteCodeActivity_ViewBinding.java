/*
 * Binds InviteCodeActivity's phone-number text and code input view, and routes clicks on the
 * resend, change-phone and next buttons to the activity's handlers. It extends the base action bar
 * binding, which binds the inherited views from the same root. ButterKnife's findRequired lookups
 * throw if any id is missing. unbind clears this class's own fields and listeners first, then
 * hands over to the base binding.
 */
package com.zenlera.fayr.modules.sign.invitecode;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.codeinput.FayrCodeInputView;
import com.zenlera.fayr.modules.BaseActionbarActivity_ViewBinding;

public class InviteCodeActivity_ViewBinding extends BaseActionbarActivity_ViewBinding {
  private InviteCodeActivity target;

  /**
   * The three views are kept, one per button, so that unbind can remove each listener.
   */
  private View view2131362662;

  private View view2131362054;

  private View view2131362508;

  @UiThread
  public InviteCodeActivity_ViewBinding(InviteCodeActivity target) {
    // Without an explicit root, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteCodeActivity_ViewBinding(final InviteCodeActivity target, View source) {
    // The base binding has to run first, so that inherited fields are bound from the same source
    // view before this class's own lookups.
    super(target, source);

    this.target = target;

    View view;
    target.phoneNumberTextView = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumberTextView'", TextView.class);
    target.codeView = Utils.findRequiredViewAsType(source, R.id.codeView, "field 'codeView'", FayrCodeInputView.class);
    view = Utils.findRequiredView(source, R.id.resendCodeButton, "method 'onResendCodeButtonClicked'");
    view2131362662 = view;
    // Debouncing ignores rapid repeat taps on each button, so a double tap does not send two
    // resend requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResendCodeButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.changePhoneButton, "method 'onChangePhoneButtonClicked'");
    view2131362054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePhoneButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.nextButton, "method 'onNextButtonClicked'");
    view2131362508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only the next button passes the tapped view, because the handler animates that view
        // before moving on.
        target.onNextButtonClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InviteCodeActivity target = this.target;
    // Bindings can be cleared only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumberTextView = null;
    target.codeView = null;

    view2131362662.setOnClickListener(null);
    view2131362662 = null;
    view2131362054.setOnClickListener(null);
    view2131362054 = null;
    view2131362508.setOnClickListener(null);
    view2131362508 = null;

    // The base class is unbound last, after this class has dropped its own references.
    super.unbind();
  }
}
