/*
 * Shows one professional's connection record and lets the user disconnect or reconnect it. The
 * fragment reads the record id from its "profId" argument and observes that record in the
 * activity-scoped FamilySettingsViewModel. On every change it redraws its labels and buttons.
 * Button presses pass the latest record's token to the host activity, which must implement
 * FamilySettingsListener. After each redraw the host activity also receives the header title.
 */
package com.zenlera.fayr.modules.menu.familySettings;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;
import com.zenlera.fayr.models.realmModel.WebPortal;
import com.zenlera.fayr.viewmodels.FamilySettingsViewModel;

import org.joda.time.DateTime;

public class ProfessionalDetails extends Fragment {

  /**
   * Host activity cast in onAttach; it handles both button actions and sets the title header.
   */
  FamilySettingsListener listener;
  @BindView(R.id.txt_professinal_name)
  TextView txt_professinal_name;
  @BindView(R.id.txt_accepted_at)
  TextView txt_accepted_at;
  @BindView(R.id.txt_professional_with_coparent_status)
  TextView txt_professional_with_coparent_status;
  @BindView(R.id.txt_access_type)
  TextView txt_access_type;
  @BindView(R.id.btn_disconnect_professional)
  Button btn_disconnect_professional;
  @BindView(R.id.btn_reconnect_professional)
  Button btn_reconnect_professional;
  private FamilySettingsViewModel fmsModel;
  /**
   * Token of the most recently observed record; null until the first update arrives.
   */
  private String webToken;
  private String id;
  /**
   * Original text colors of the accepted-at label, restored once a record is no longer rejected.
   */
  private ColorStateList acceptedAtColors;

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // Throws ClassCastException if the host activity does not implement FamilySettingsListener.
    listener = (FamilySettingsListener) context;
  }

  @Override
  public View onCreateView(
    LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState
  ) {
    View view =
      inflater.inflate(R.layout.fragment_professional_details, container, false);
    ButterKnife.bind(this, view);
    // Captured before any redraw, because a rejected record later turns this label red.
    acceptedAtColors = txt_accepted_at.getTextColors();
    // Scoped to the activity, so the same ViewModel instance is shared with the activity and with
    // any other fragment that asks it for one.
    fmsModel = ViewModelProviders
      .of(getActivity())
      .get(FamilySettingsViewModel.class);
    // The fragment must be created with arguments that hold a "profId" string; without arguments
    // this line throws.
    id = getArguments().getString("profId");
    // With the view as lifecycle owner, updates stop once the view is destroyed.
    fmsModel
      .getProfessional(id)
      .observe(getViewLifecycleOwner(), portal -> setProfessionaDetails(portal));

    return view;
  }

  @OnClick(R.id.btn_disconnect_professional)
  public void btnDisconnectPressed(View v) {
    if (listener != null) {
      // Sends the token from the last observed record, not the record id.
      listener.disconnectProfessiona(v, webToken);
    }
  }


  @OnClick(R.id.btn_reconnect_professional)
  public void btnRecconnectProfessional(View view) {
    if (listener != null) {
      listener.reconnectProfessiona(view, webToken);
    }
  }

  /**
   * Runs on every record change. Shows the button matching the record and hides the other.
   */
  private void setProfessionaDetails(WebPortal model) {
    // Stored so the button handlers act on the record currently shown.
    webToken = model.getToken();
    id = model.getProfessionalId();
    txt_professinal_name.setText(
      model.getProfessionalType() + " " + model.getProfessionalName()
    );
    // A rejected record shows the denial label in red, and only the reconnect button is visible.
    if (model.getRejected()) {
      String inviteStatus = "";
      // Month, day and year are joined as month/day/year with no zero padding. With no rejection
      // date, the label is the denial text followed by a trailing space.
      if (model.getRejectionDate() != null) {
        DateTime dateRequested = new DateTime(model.getRejectionDate());
        inviteStatus =
          dateRequested.getMonthOfYear() +
          "/" +
          dateRequested.getDayOfMonth() +
          "/" +
          dateRequested.getYear();
      }
      txt_accepted_at.setText(
        getString(R.string.denied_invite_status) + " " + inviteStatus
      );
      txt_accepted_at.setTextColor(getResources().getColor(R.color.white_red));
      btn_reconnect_professional.setVisibility(View.VISIBLE);
      btn_disconnect_professional.setVisibility(View.GONE);
    } else {
      btn_reconnect_professional.setVisibility(View.GONE);
      // Undoes the red color that an earlier rejected state may have set.
      txt_accepted_at.setTextColor(acceptedAtColors);
      // In this branch the disconnect button is made visible only when an accepted date exists.
      if (model.getAcceptedDate() != null) {
        DateTime dateRequested = new DateTime(model.getAcceptedDate());
        txt_accepted_at.setText(
          getString(R.string.Accepted) +
          " " +
          dateRequested.getMonthOfYear() +
          "/" +
          dateRequested.getDayOfMonth() +
          "/" +
          dateRequested.getYear()
        );
        btn_disconnect_professional.setVisibility(View.VISIBLE);
      }
    }
    // Partner status is checked in order: partner rejected, then partner not yet redeemed, then
    // redeemed. A rejection wins even if the partner also redeemed.
    if (model.getPartnerRejected()) {
      txt_professional_with_coparent_status.setText(
        model.getPartnerName() +
        " " +
        getString(R.string.denied_invite_status).toLowerCase()
      );
      txt_professional_with_coparent_status.setTextColor(
        getResources().getColor(R.color.white_red)
      );
      txt_access_type.setText(getString(R.string.full_access_denied));
    } else if (!model.isPartnerRedeemed()) {
      txt_professional_with_coparent_status.setText(
        model.getPartnerName() +
        " " +
        getString(R.string.coparent_acceptance_pending)
      );
      txt_access_type.setText(getString(R.string.full_access_not_yet_granted));
    } else {
      txt_professional_with_coparent_status.setText(
        model.getPartnerName() + " " + getString(R.string.coparent_acceptanced)
      );
      txt_access_type.setText(getString(R.string.full_access_granted));
    }
    // Runs on every update, so the header is set again each time the record changes.
    listener.setTitleHeader(getString(R.string.familysettings));
  }
}
