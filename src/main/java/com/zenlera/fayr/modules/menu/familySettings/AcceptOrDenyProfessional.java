/*
 * Shows a pending access request from a professional and lets the user accept or deny it. onAttach
 * casts the host activity to FamilySettingsListener, and onCreate takes a FamilySettingsViewModel
 * scoped to that activity. onCreateView then reads "profId" from the arguments and observes that
 * professional to fill the header and both texts, and to capture the portal token. The accept and
 * deny taps forward the token to the listener, and accept also passes the id.
 */
package com.zenlera.fayr.modules.menu.familySettings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;
import com.zenlera.fayr.viewmodels.FamilySettingsViewModel;

public class AcceptOrDenyProfessional extends Fragment {
    /**
     * Set by casting the host context in onAttach, so a host that does not implement
     * FamilySettingsListener fails there with ClassCastException.
     */
    FamilySettingsListener listener;

    /**
     * Both are filled in onCreateView: profId from the arguments and webToken from the observed
     * portal.
     */
    String webToken = "";
    String profId = "";

    @BindView(R.id.txt_request_from)
    TextView txt_request_from;


    @BindView(R.id.txt_review)
    TextView txt_review;


    private FamilySettingsViewModel fmsModel;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        listener = (FamilySettingsListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so every fragment of the same activity gets this same
        // FamilySettingsViewModel instance.
        fmsModel = ViewModelProviders.of(getActivity()).get(FamilySettingsViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_accept_or_deny_professional, container, false);
        ButterKnife.bind(this,view);

        // Requires an arguments bundle; getString yields null when the "profId" key is absent, and
        // that null then goes to getProfessional.
        profId = getArguments().getString("profId");
        // The observer lives as long as this fragment's view. webToken stays "" until the first emission,
        // so a tap before that passes the initial value.
        fmsModel.getProfessional(profId).observe(getViewLifecycleOwner(), portal -> {
            // Header reads "<request_from> <type> <name>", built from the same portal that fills
            // the two texts below.
            listener.setTitleHeader(getString(R.string.request_from)+" "+portal.getProfessionalType()+" "+portal.getProfessionalName());
            webToken = portal.getToken();
            String msg = portal.getProfessionalType()+" "+portal.getProfessionalName()+" "+getString(R.string.access_request_body_);
            txt_request_from.setText(msg);
            String txt_body = getString(R.string.review_request_title)+" \n \n  "+portal.getProfessionalName()+", "+portal.getProfessionalType()+"\n"+
                    getString(R.string.confirmed_professional_extension)+"\n "+portal.getProfessionalEmail();
            txt_review.setText(txt_body);
        });
        return view;
    }


    @OnClick(R.id.btn_accept)
    public void btnAcceptPressed(View view){
        if (listener != null){
            // Accept forwards both the token and the professional id, while deny forwards only the
            // token.
            listener.acceptProfessional(view,webToken,profId);
        }
    }

    @OnClick(R.id.btn_deny)
    public void btnDenyPressed(View view){
        if (listener != null){
            listener.denyProfessional(view,webToken);
        }
    }

}
