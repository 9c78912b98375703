/*
 * Shows the family settings page: the co-parent relation, the children and the linked
 * professionals. It uses a FamilySettingsViewModel scoped to the activity and observes its
 * LiveData with the view's lifecycle. Each observer fills views and updates three fields,
 * relationType, preRelationId and coParentingActivity, which decide where the invite row leads.
 * Several observers write the same partner and status texts, so the last value delivered wins.
 * Taps play a scale-bounce animation first and navigate or start an activity when it ends. The
 * host must implement FamilySettingsListener.
 */
package com.zenlera.fayr.modules.menu.familySettings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customAdapter.RecycleViewAdapter.ChildItemRecyclewViewAdapter;
import com.zenlera.fayr.customAdapter.RecycleViewAdapter.ProfessionalRecycleViewAdapter;
import com.zenlera.fayr.customAdapter.RecycleViewAdapter.RecycleViewListerner;
import com.zenlera.fayr.models.Child;
import com.zenlera.fayr.models.PrerelationSettings;
import com.zenlera.fayr.models.Profile;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.realmModel.FamilySettingsR;
import com.zenlera.fayr.models.realmModel.WebPortal;
import com.zenlera.fayr.modules.parent.InviteParentActivity;
import com.zenlera.fayr.utils.FayrAnimations;
import com.zenlera.fayr.viewmodels.FamilySettingsViewModel;

import io.realm.RealmList;

public class FamilySettings extends Fragment {

    FamilySettingsListener listener;
    private FamilySettingsViewModel fmsModel;
    /**
     * Set true when family settings contain a partner.
     */
    boolean is_connected = false;
    /**
     * Sent as the "familySetting" extra to CoParentSettingsActivity; it stays null until a pending
     * invitation is observed.
     */
    String relationType;
    String preRelationId;
    /**
     * Decides the invite row's target: true opens CoParentSettingsActivity, false opens
     * InviteParentActivity.
     */
    boolean coParentingActivity = false;

    @BindView(R.id.txtPartnerName)
    TextView txtPartnerName;

    @BindView(R.id.txtPhoneNumber)
    TextView txtPhoneNumber;

    @BindView(R.id.txtRelationStatus)
    TextView txtRelationStatus;

    @BindView(R.id.listViewItemChild)
    RecyclerView listViewItemChild;

    @BindView(R.id.rc_professional)
    RecyclerView rc_professional;

    @BindView(R.id.addChildBtn)
    Button addChild;

    @BindView(R.id.inviteParentLinear)
    LinearLayout invite_parent;

    @BindView(R.id.txt_professional)
    TextView txt_professional;

    /**
     * Neither argument is stored; all data arrives through the shared view model.
     */
    public static FamilySettings newInstance(String param1, String param2) {
        return new FamilySettings();
    }

    public FamilySettings() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement FamilySettingsListener.
        this.listener = (FamilySettingsListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping to the activity shares one view model instance with the host and its other
        // fragments.
        fmsModel = ViewModelProviders.of(getActivity()).get(FamilySettingsViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_family_settings, container, false);
        ButterKnife.bind(this, view);
        // LiveData re-delivers its last value to a new observer. Resetting goTo to null before
        // navigating makes the professional screen open once per token instead of again after the
        // view is recreated.
        fmsModel.getGoTo().observe(getViewLifecycleOwner(), token -> {
            if (token != null) {
                fmsModel.setGoto(null);
                Bundle bundle=new Bundle();
                bundle.putString("profId", token);
                Navigation.findNavController(rc_professional).navigate(R.id.action_familySettings_to_acceptOrDenyProfessional,bundle);
            }
        });
        // Each source overwrites the partner and status texts, so the order in which they arrive
        // decides what is shown.
        fmsModel.getFamilysettings().observe(getViewLifecycleOwner(), familysettings -> setUpFamilySetting(familysettings));
        fmsModel.getChildren().observe(getViewLifecycleOwner(), children -> childrenDB(children));
        fmsModel.getUsers().observe(getViewLifecycleOwner(), users -> userResponse(users));
        // A rejected invitation changes the status text; otherwise the status keeps whatever an
        // earlier observer set. Any non-null invitation marks the relation as pending and routes
        // the invite row to co-parent settings.
        fmsModel.getinvitation().observe(getViewLifecycleOwner(), invitation -> {
            if (invitation != null) {
                txtPartnerName.setText(invitation.getSpouseName());
                if (invitation.isRejected()) {
                    txtRelationStatus.setText(getString(R.string.rejected));
                }
                invite_parent.setClickable(true);
                txtPhoneNumber.setText(invitation.getInvitedPhone());
                relationType = "Pending";
                coParentingActivity = true;
            }
        });
        fmsModel.getProfessionals().observe(getViewLifecycleOwner(), webPortals -> {
            // An empty or null list leaves the section header and list as they were.
            if (webPortals != null && webPortals.size() > 0) {
                txt_professional.setVisibility(View.VISIBLE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rc_professional.setLayoutManager(linearLayoutManager);
                rc_professional.setHasFixedSize(false);
                rc_professional.setItemAnimator(new DefaultItemAnimator());
                // A new adapter is built on every emission, so the list always reflects the latest
                // list passed in.
                ProfessionalRecycleViewAdapter childItemRecyclewViewAdapter = new ProfessionalRecycleViewAdapter(webPortals, new RecycleViewListerner.OnItemClick() {
                    @Override
                    public void onItemClick(View v, int pos) {
                        new FayrAnimations(getActivity()).scaleBounce(v, new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                Bundle bundle=new Bundle();
                                WebPortal portal=(WebPortal) webPortals.get(pos);
                                bundle.putString("profId",portal.get_id());
                                // A redeemed portal opens its details; any other portal opens the
                                // accept-or-deny screen. Both receive its id as "profId".
                                if(portal.isRedeemed()){
                                    Navigation.findNavController(v).navigate(R.id.action_familySettings_to_professionalDetails,bundle);
                                }else{
                                    Navigation.findNavController(v).navigate(R.id.action_familySettings_to_acceptOrDenyProfessional,bundle);
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                });
                rc_professional.setAdapter(childItemRecyclewViewAdapter);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the host's header shows this page's title after returning from
        // another screen.
        listener.setTitleHeader(getString(R.string.familysettings));
    }

    public void setUpFamilySetting(FamilySettingsR familysettingsR) {

        if (familysettingsR != null) {

            // The three cases are checked in order: an actual partner (accepted or blocked), then
            // a pre-relation with no invitee (invite prompt), then a pre-relation with a phone or
            // user id (pending).
            if (familysettingsR.getPartner() != null) {
                is_connected = true;
                Profile profileR = familysettingsR.getPartner().getProfile();
                txtPartnerName.setText(profileR.getFullName());
                txtPhoneNumber.setText(profileR.getPhone());
                if (!familysettingsR.getBlockStatus()) {
                    txtRelationStatus.setText(getResources().getString(R.string.Accepted));
                }else{
                    txtRelationStatus.setText(getResources().getString(R.string.Blocked));
                }
                coParentingActivity = true;

            } else if (familysettingsR.getPrerelation() != null) {


                if (familysettingsR.getPrerelation().getInvitedPhone() == null && familysettingsR.getPrerelation().getInvitedUserId() == null) {
                    txtPartnerName.setText(getResources().getString(R.string.invite_co_parent));
                    txtRelationStatus.setText("");
                    coParentingActivity = false;
                } else if (familysettingsR.getPrerelation().getInvitedPhone() != null || familysettingsR.getPrerelation().getInvitedUserId() != null) {

                    PrerelationSettings prerelationSettingsR = familysettingsR.getPrerelation();
                    txtPartnerName.setText(prerelationSettingsR.getSpouseName());
                    // The stored phone gets a leading "+"; a missing phone shows an empty text.
                    txtPhoneNumber.setText(prerelationSettingsR.getInvitedPhone() != null ? "+" + prerelationSettingsR.getInvitedPhone() : "");
                    txtRelationStatus.setText("Pending");
                    relationType = "Pending";
                    preRelationId = prerelationSettingsR.get_id();
                    coParentingActivity = true;
                }
            }
            // Runs for each non-null settings value, including the invite-prompt case, so the row
            // can always be tapped afterwards.
            invite_parent.setClickable(true);
        }
    }


    private void childrenDB(RealmList<Child> children) {

        // A null list leaves the previous adapter in place; an empty list installs an empty
        // adapter.
        if (children != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
            listViewItemChild.setLayoutManager(linearLayoutManager);
            listViewItemChild.setHasFixedSize(false);
            listViewItemChild.setItemAnimator(new DefaultItemAnimator());
            ChildItemRecyclewViewAdapter childItemRecyclewViewAdapter = new ChildItemRecyclewViewAdapter(children, new RecycleViewListerner.OnItemClick() {
                @Override
                public void onItemClick(View v, int pos) {
                    new FayrAnimations(getActivity()).scaleBounce(v, new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Passes the position in the list the adapter was built from, which
                            // becomes the "childIndex" extra.
                            goToEditFamilySetting(children.get(pos), pos);

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            });
            listViewItemChild.setAdapter(childItemRecyclewViewAdapter);
        }
    }

    @OnClick(R.id.inviteParentLinear)
    public void onInviteParentLinear(View view) {

        new FayrAnimations(getActivity()).scaleBounce(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Reads the flag when the animation ends, not when the tap happens, so an observer
                // update during the bounce changes the target.
                if (coParentingActivity) {
                    goToScreenWithClass(CoParentSettingsActivity.class);
                } else {
                    toInviteParentActivity(InviteParentActivity.class);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }

    @OnClick(R.id.addChildBtn)
    public void addChildrenPressed(View view) {
        listener.setAddChildren(view, getString(R.string.save));
    }


    private void goToScreenWithClass(Class<? extends Activity> activity) {
        Intent intent = new Intent(getActivity(), activity);
        // Passes relationType, which may be null if no pending state has been seen.
        intent.putExtra("familySetting", relationType);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    private void toInviteParentActivity(Class<? extends Activity> activity) {
        Intent intent = new Intent(getActivity(), activity);
        // Both extras carry their own key as the value.
        intent.putExtra("redirectInvitation", "redirectInvitation");
        intent.putExtra("skipInvite", "skipInvite");
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Only an empty name, not a null one, means "invite a parent"; a null name matches neither
     * branch and changes nothing.
     */
    private void userResponse(User.Response response) {
        if (response.getUser().getName() != null && response.getUser().getName().isEmpty()) {
            txtRelationStatus.setText("");
            txtPartnerName.setText(getString(R.string.title_invite_parent));
            coParentingActivity = false;
            invite_parent.setClickable(true);

        } else if (response.getUser().getName() != null && !response.getUser().getName().isEmpty()
                && (response.getChatRoom() == null || response.getChatRoom().get_id() == null)) {
            txtPartnerName.setText(response.getUser().getName());
            txtRelationStatus.setText(getString(R.string.pending_invite_status));
            invite_parent.setClickable(true);
            relationType = "Pending";
            if (response.getChatRoom() != null) {
                // Only reached when the chat room exists but its id is null, so this stores null.
                preRelationId = response.getChatRoom().get_id();
            }
            coParentingActivity = true;
            invite_parent.setClickable(true);
        }
    }

    /**
     * "nameOfChild" is the extra EditChildPresenter reads to pre-fill its field and pick the child
     * to change.
     */
    private void goToEditFamilySetting(Child child, int index) {

        Intent intent = new Intent(getActivity(), EditChildActivity.class);
        intent.putExtra("nameOfChild", child.getName());
        intent.putExtra("childIndex", index);
        startActivity(intent);

    }



}
