/*
 * Screen where the user enters a new phone number, acting as the view for ChangePhonePresenter.
 * onCreate binds the views, creates the presenter and reads an optional "nextScreen" extra. The
 * send button plays a bounce animation and then hands off to the presenter. The presenter reads
 * getPhoneNumber, sets or clears the inline error, and on success calls goBackToPreviousScreen.
 * onDestroy detaches the presenter before the activity goes away, so late network results are
 * ignored.
 */
package com.zenlera.fayr.modules.sign.changephone;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.NavUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActivity;
import com.zenlera.fayr.modules.sign.invitecode.InviteCodeActivity;
import com.zenlera.fayr.utils.FayrAnimations;
import com.google.android.material.textfield.TextInputLayout;

public class ChangePhoneActivity extends BaseActivity {

  @BindView(R.id.editTextPhoneNumber)
  EditText phoneNumberEditText;
  @BindView(R.id.inputPhoneNumber)
  TextInputLayout phoneNumberInputLayout;

  private ChangePhonePresenter presenter;
  /**
   * Only "none" navigates up; this default "back", and any other value, opens InviteCodeActivity.
   */
  String nextScreen="back";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_change_phone);

    ButterKnife.bind(this);
    presenter = new ChangePhonePresenter(this);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setHomeAsUpIndicator(R.drawable.back);
      actionBar.setTitle("");
    }

    // An extra in the starting intent overrides the default, and otherwise "back" stays.
    if (getIntent().hasExtra("nextScreen")) {
      nextScreen = getIntent().getStringExtra("nextScreen");
    }
    Log.d("changePhoneAct", "nextScreen= " + nextScreen);
  }

  @Override
  protected void onDestroy() {
    // The presenter nulls its view reference here, which makes its pending callbacks return early.
    presenter.onDestroy();
    super.onDestroy();
  }

  @OnClick(R.id.sendButton)
  protected void onSendButtonClicked(View view) {
    new FayrAnimations(this).scaleLikeBounce(view, new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // Validation and the request start only after the bounce finishes, not on the tap itself.
        presenter.onSendButtonClicked();
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
  }

  public String getPhoneNumber() {
    return phoneNumberEditText.getText().toString();
  }

  public void setPhoneNumberError(String errorMessage) {
    // The error state is enabled before the message is set so that TextInputLayout shows it under
    // the field.
    phoneNumberInputLayout.setErrorEnabled(true);
    phoneNumberInputLayout.setError(errorMessage);
  }

  public void clearPhoneNumberError() {
    // Disabling the error and nulling it removes the message and the space it took.
    phoneNumberInputLayout.setErrorEnabled(false);
    phoneNumberInputLayout.setError(null);
  }

  public void goBackToPreviousScreen() {
    // Writing the constant first keeps the comparison false rather than throwing when nextScreen
    // is null.
    if ("none".equals(nextScreen)){
      NavUtils.navigateUpFromSameTask(this);
    }
    else {
      // navigate to inviteCodeScreen
      startActivity(new Intent(ChangePhoneActivity.this, InviteCodeActivity.class));
    }

  }

}
