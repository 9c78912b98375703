/*
 * Drives the family settings screen by connecting FamilySettingsActivity,
 * FamilySettingsInteractor, the local DataBaseManager and the APIManager, and publishes every
 * result into the activity-scoped FamilySettingsViewModel. onCreate shows a loading dialog and
 * asks the interactor for the co-parent. coParentSV then chooses between two paths: the invitation
 * path, or loading family settings together with the professional list. On the invitation path an
 * empty pending result moves on to the invitation list, and an empty list moves on to rejected
 * invitations. The accept, reconnect, deny and disconnect actions each call the API, save the
 * returned professional locally, show a dialog and then navigate with the passed View's
 * NavController.
 */
package com.zenlera.fayr.modules.menu.familySettings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;

import com.zenlera.fayr.R;
import com.zenlera.fayr.apiServices.APIManager;
import com.zenlera.fayr.apiServices.APIManagerListener;
import com.zenlera.fayr.customViews.FayrAlertDialog;
import com.zenlera.fayr.dataBaseManager.DataBaseListener;
import com.zenlera.fayr.dataBaseManager.DataBaseManager;
import com.zenlera.fayr.models.Child;
import com.zenlera.fayr.models.Invitation;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.WebPortalResponse;
import com.zenlera.fayr.models.WebPortalSingle;
import com.zenlera.fayr.models.realmModel.FamilySettingsR;
import com.zenlera.fayr.models.realmModel.WebPortal;
import com.zenlera.fayr.modules.invitations.InvitationActivity;
import com.zenlera.fayr.modules.parent.InviteParentActivity;
import com.zenlera.fayr.utils.Logout;
import com.zenlera.fayr.utils.ToRealmObejcts;
import com.zenlera.fayr.viewmodels.FamilySettingsViewModel;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Receives callbacks both from the interactor and, through api.getAllProfessional(this), the list
 * of professionals. Success callbacks usually run their work inside hideLoadingDialog, so the
 * loading dialog is gone before any new dialog or screen appears.
 */
public class FamilySettingsPresenter implements FamilySettingsInteractor.Output,APIManagerListener.ProfessionalListener{
    FamilySettingsActivity view;
    FamilySettingsViewModel fmsModel;
    public FamilySettingsInteractor interactor;
    ArrayList<String> children;
    DataBaseManager db;
    APIManager api;
    /**
     * Set true only when the stored user has no preRelations, and read only by
     * refreshFamilySettings.
     */
    boolean is_connected=false;
    private ToRealmObejcts toRealmObejcts;

    public FamilySettingsPresenter(FamilySettingsActivity view) {
        this.view = view;
        view.loadHeader(view.getResources().getString(R.string.familysettings));
        this.db = new DataBaseManager();
        this.api = new APIManager();
        // The Realm handed to this callback is closed at the end, so the User object must not be
        // kept or read after the callback returns.
        this.db.userDB(new DataBaseListener.UserDBListener() {
            @Override
            public void userDB(User user, Realm realm) {
                if (user.getPreRelations() != null) {
                }else {
                    // A null preRelations value is what marks the user as connected here; a
                    // non-null value leaves the flag false.
                    is_connected = true;
                }
                if (realm!=null && !realm.isClosed()){
                    realm.close();
                }
            }

            @Override
            public void userDBF(Exception error) {

            }
        });
        children = new ArrayList<>();
        // Passing the activity scopes the ViewModel to it, so anything else that asks for
        // FamilySettingsViewModel from the same activity gets this instance and sees the values
        // set below.
        fmsModel = ViewModelProviders.of(view).get(FamilySettingsViewModel.class);

        // When the extra is absent the model's goto value is left unchanged; when it is present it
        // is stored so the screen can jump straight to the accept/deny-professional flow.
        String goTo = view.getIntent().getStringExtra("fromPremiumToAcceptOrDenyProfessional");
        if (goTo != null) {
            fmsModel.setGoto(goTo);
        }

    }

    /**
     * Must run before any method that uses interactor. The interactor is created only once, so
     * calling onCreate again reuses it and only repeats the co-parent request. The loading dialog
     * shown here is dismissed by whichever callback ends the chain.
     */
    public void onCreate(){
        if (interactor == null) {
            interactor = new FamilySettingsInteractor(this);
        }
        view.showLoadingDialog();
        interactor.coParentSV();
    }

    @Override
    public void childrenDB(RealmList<Child> children) {
        fmsModel.setChildren(children);
    }

    @Override
    public void childrenDBF(Throwable t) {

    }

    @Override
    public void fmDB(FamilySettingsR fm) {
        fmsModel.setFamilysettings(fm);
    }

    /**
     * The invitation is saved only after the dialog is hidden, and the screen change uses the
     * invitation's user id, phone and token; goToInvitationScreen drops any of these that are
     * null.
     */
    @Override
    public void pendingInvitationSV(Invitation invitation) {
        view.hideLoadingDialog(()->{
            db.saveInvitation(invitation);
            goToInvitationScreen(invitation.getUserId(), invitation.getInvitedPhone(), invitation.getToken());
        });

    }

    /**
     * Only two bodies are handled. "Invalid session" forces a logout. "Empty_Pending_Invitation"
     * moves on by asking the interactor for the invitation list. Any other body does nothing and
     * does not hide the loading dialog.
     */
    @Override
    public void pendingInvitationSVF(String title, String body) {
        if (body.equalsIgnoreCase("Invalid session")) {

            view.showErrorDialog(view.getResources().getString(R.string.error_invalide_session), view.getResources().getString(R.string.invalid_session), false, false, () -> {
                view.hideAlertdialog();
                new Logout(view).logout();
            });
        } else if (body.equalsIgnoreCase("Empty_Pending_Invitation")) {
            interactor.getListinvitations();
        }
    }

    /**
     * throwableHandler turns the throwable into a map whose "body" entry selects the reaction.
     * Three bodies are recognised; for any other body the loading dialog is hidden and nothing
     * else happens.
     */
    @Override
    public void error(Throwable th) {
        view.hideLoadingDialog(()->{
            HashMap<String, String> map = view.throwableHandler(th);
            if (map.get("body").equalsIgnoreCase("Invalid session")) {

                view.showErrorDialog(view.getResources().getString(R.string.error_invalide_session), view.getResources().getString(R.string.invalid_session), false, false, () -> {
                    view.hideAlertdialog();
                    new Logout(view).logout();
                });

            } else if (map.get("body").equalsIgnoreCase("preRelations not found")) {
                // FLAG_ACTIVITY_CLEAR_TASK together with NEW_TASK makes InviteParentActivity the
                // root of a fresh task. This screen and the rest of the back stack are removed, so
                // the user cannot go back here.
                Intent intent = new Intent(view, InviteParentActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("redirectInvitationcalendar", "redirectInvitationcalendar");
                view.startActivity(intent);
                view.overridePendingTransition(R.anim.slide_in_up, 0);
            } else if (map.get("body").equalsIgnoreCase("user not found")) {
                view.showErrorDialog(view.getResources().getString(R.string.error), view.getResources().getString(R.string.coParentnotefound), false, false, () -> {
                    view.hideAlertdialog();
                });
            }

        });
    }

    /**
     * Example: an empty name "" takes the first branch. A non-empty name whose chat room has a
     * null _id takes the second. Both of those go to the pending-invitation path. A null name
     * fails both tests and falls to the else branch, as does a named user whose chat room has an
     * id. A null user does nothing, and the loading dialog stays up.
     */
    @Override
    public void coParentSV(User.Response u) {
        if (u.getUser() != null) {
            if (u.getUser().getName() != null && u.getUser().getName().isEmpty()) {
                interactor.getPendingInvitation();
                fmsModel.setUsers(u);
            } else if (u.getUser().getName() != null && !u.getUser().getName().isEmpty() && u.getChatRoom().get_id() == null) {
                interactor.getPendingInvitation();
                fmsModel.setUsers(u);
            } else {
                interactor.familySettingsSV();
                // Runs in parallel with the family settings request; the result arrives in
                // listOfProfessionalSV.
                api.getAllProfessional(this);
            }
        }

    }

    @Override
    public void familySettingsSV(FamilySettingsR family) {
        view.hideLoadingDialog(()->{
            fmsModel.setFamilysettings(family);
        });
    }


    /**
     * The loading dialog is always hidden. Only an "Invalid session" body leads to a dialog and
     * logout; other failures end silently.
     */
    @Override
    public void pendingInvitationRejectedSVF(String title, String body) {
        view.hideLoadingDialog(()->{
            if (body.equalsIgnoreCase("Invalid session")) {
                view.showErrorDialog(view.getResources().getString(R.string.error_invalide_session), view.getResources().getString(R.string.invalid_session), false, false, () -> {
                    view.hideAlertdialog();
                    new Logout(view).logout();
                });
            }
        });


    }

    /**
     * A null invitation only hides the dialog. Otherwise the invitation is saved through the
     * interactor and exposed to observers of the model.
     */
    @Override
    public void pendingInvitationRejectedSV(Invitation invitation) {
        view.hideLoadingDialog(()->{
            if (invitation != null) {
                interactor.saveInvitation(invitation);
                fmsModel.setInviation(invitation);
            }
        });

    }

    @Override
    public void invitationSentSV(Invitation invitation) {
        view.hideLoadingDialog(()->{
            interactor.saveInvitation(invitation);
        });

    }

    /**
     * Mirrors pendingInvitationSVF. "Empty_List_Invitation" is the last fallback in the chain and
     * requests the rejected invitations, whose results come back in the pendingInvitationRejected
     * callbacks.
     */
    @Override
    public void invitationSentSVF(String title, String body) {
        if (body.equalsIgnoreCase("Invalid session")) {
            view.showErrorDialog(view.getResources().getString(R.string.error_invalide_session), view.getResources().getString(R.string.invalid_session), false, false, () -> {
                view.hideAlertdialog();
                new Logout(view).logout();
            });
        } else if (body.equalsIgnoreCase("Empty_List_Invitation")) {
            interactor.getPendingInvitationRejected();
        }
    }

    /**
     * Each nullable argument becomes an extra only when it is non-null. The two marker extras
     * below are always added, so InvitationActivity can tell that it was opened from here.
     */
    public void goToInvitationScreen(@Nullable String userId, @Nullable String phone, @Nullable String token) {
        Intent intent = new Intent(view, InvitationActivity.class);

        if (userId != null) {
            intent.putExtra("userId", userId);
        }
        if (phone != null) {
            intent.putExtra("phone", phone);
        }
        if (token != null) {
            intent.putExtra("token", token);
        }

        intent.putExtra("redirectInvitation", "redirectInvitation");
        intent.putExtra("skipInvite", "skipInvite");

        view.startActivity(intent);
        view.overridePendingTransition(R.anim.right_in, R.anim.left_out);

    }

    /**
     * Skipped when onCreate never ran, because the interactor is then still null.
     */
    public void onDestroy() {
        if (interactor != null) {
            interactor.closeAllRealmInstances();
        }
    }

    /**
     * Reloads the family settings from the local database only for a connected user. The result
     * comes back through fmDB into the model.
     */
    public void refreshFamilySettings() {
        if (is_connected){
            interactor.fmDB();
        }
    }

    /**
     * Pushes the stored professionals into the model as the RealmResults returned by the database.
     * Read failures are ignored.
     */
    public void professionalDB(){
        db.getAllProfessional(new DataBaseListener.ListWebPortal() {
            @Override
            public void webPortalListDB(RealmResults<WebPortal> list, Realm r) {
                fmsModel.setProfessionals(list);
            }

            @Override
            public void wePortalDBF(Throwable t) {

            }
        });
    }

    /**
     * The View parameter shadows the activity field and is used only to find the NavController, so
     * the activity is reached through FamilySettingsPresenter.this.view. id is sent to the API,
     * while profId is passed to the details destination.
     */
    public  void acceptProfessional(View view,String id,String profId){
        this.view.showLoadingDialog();
        api.acceptProfessional(id, new APIManagerListener.AcceptProfessionalListener() {
            @Override
            public void acceptSV(WebPortalSingle professional) {
                FamilySettingsPresenter.this.view.hideLoadingDialog(()->{
                    db.saveProfessional(professional.getResults());
                    // The list is re-read after saving so that the model reflects the accepted
                    // professional before navigation.
                    db.getAllProfessional(new DataBaseListener.ListWebPortal() {
                        @Override
                        public void webPortalListDB(RealmResults<WebPortal> list, Realm r) {
                            fmsModel.setProfessionals(list);
                        }

                        @Override
                        public void wePortalDBF(Throwable t) {

                        }
                    });
                    // The success dialog appears only when the partner is redeemed and has an
                    // accepted date. In every other case the code navigates to the details screen
                    // at once, with the same bundle.
                    if (professional.getResults().isPartnerRedeemed() == true && professional.getResults().getPartnerAcceptedDate() != null){
                        FamilySettingsPresenter.this.view.showSuccessDialog(FamilySettingsPresenter.this.view.getString(R.string.success),FamilySettingsPresenter.this.view.getString(R.string.access_enabled),false,false,() ->{
                            FamilySettingsPresenter.this.view.hideAlertdialog();
                            Bundle bundle = new Bundle();
                            bundle.putString("profId",profId);
                            Navigation.findNavController(view).navigate(R.id.action_acceptOrDenyProfessional_to_professionalDetails,bundle);
                        });
                    }else {
                        Bundle bundle = new Bundle();
                        bundle.putString("profId",profId);
                        Navigation.findNavController(view).navigate(R.id.action_acceptOrDenyProfessional_to_professionalDetails,bundle);
                    }

                });
            }

            @Override
            public void acceptSVF(HashMap<String, String> error) {
                FamilySettingsPresenter.this.view.hideLoadingDialog(()->{
                    // On any API failure the server's title and body are shown, and confirming
                    // pops back from the current destination instead of opening the details
                    // screen.
                    FamilySettingsPresenter.this.view.showErrorDialog(error.get("title"),error.get("body"),"Ok",false, false, new FayrAlertDialog.LoadingListenerAlertDialog() {
                        @Override
                        public void onAlertClicked() {
                            FamilySettingsPresenter.this.view.hideAlertdialog();
                            Navigation.findNavController(view).popBackStack();
                        }
                    });
                });

            }
        });
    }

    /**
     * Unlike acceptProfessional, the list in the model is not refreshed, and the flow ends by
     * popping back rather than opening the details screen. The success dialog follows the same
     * redeemed-and-accepted-date rule.
     */
    public void reconnect(View v, String id) {
        view.showLoadingDialog();
        api.reconnectProfessional(id, new APIManagerListener.AcceptProfessionalListener() {
            @Override
            public void acceptSV(WebPortalSingle professional) {
                FamilySettingsPresenter.this.view.hideLoadingDialog(() -> {
                    db.saveProfessional(professional.getResults());
                    if (professional.getResults().isPartnerRedeemed() == true && professional.getResults().getPartnerAcceptedDate() != null){
                        FamilySettingsPresenter.this.view.showSuccessDialog(FamilySettingsPresenter.this.view.getString(R.string.success),FamilySettingsPresenter.this.view.getString(R.string.access_enabled),false,false,() ->{
                            FamilySettingsPresenter.this.view.hideAlertdialog();
                            Navigation.findNavController(v).popBackStack();
                        });
                    }else {
                        FamilySettingsPresenter.this.view.hideAlertdialog();
                        Navigation.findNavController(v).popBackStack();
                    }
                });
            }

            @Override
            public void acceptSVF(HashMap<String, String> error) {
                FamilySettingsPresenter.this.view.hideLoadingDialog(()->{
                    FamilySettingsPresenter.this.view.showErrorDialog(error.get("title"),error.get("body"),"Ok",false, false, new FayrAlertDialog.LoadingListenerAlertDialog() {
                        @Override
                        public void onAlertClicked() {
                            FamilySettingsPresenter.this.view.hideAlertdialog();
                            Navigation.findNavController(v).popBackStack();
                        }
                    });
                });
            }
        });
    }
    /**
     * The result is saved and the access-denied dialog is always shown on success. Confirming it
     * pops back. The listener type is the same one the accept flow uses, so success still arrives
     * in acceptSV.
     */
    public void denyProfessional(View view,String id){
        this.view.showLoadingDialog();
        api.denyProfessional(id, new APIManagerListener.AcceptProfessionalListener() {
            @Override
            public void acceptSV(WebPortalSingle professional) {
                FamilySettingsPresenter.this.view.hideLoadingDialog(()->{
                    db.saveProfessional(professional.getResults());
                    FamilySettingsPresenter.this.view.showSuccessDialog(FamilySettingsPresenter.this.view.getString(R.string.success),FamilySettingsPresenter.this.view.getString(R.string.access_denied),false,false,() ->{
                        FamilySettingsPresenter.this.view.hideAlertdialog();
                        Navigation.findNavController(view).popBackStack();
                    });

                });
            }

            @Override
            public void acceptSVF(HashMap<String, String> error) {
                FamilySettingsPresenter.this.view.hideLoadingDialog(()->{
                    FamilySettingsPresenter.this.view.showErrorDialog(error.get("title"),error.get("body"),"Ok",false, false, new FayrAlertDialog.LoadingListenerAlertDialog() {
                        @Override
                        public void onAlertClicked() {
                            FamilySettingsPresenter.this.view.hideAlertdialog();
                            Navigation.findNavController(view).popBackStack();
                        }
                    });
                });

            }
        });
    }

    /**
     * Same shape as denyProfessional, but it calls api.disconnect and shows the user-disconnected
     * message before popping back.
     */
    public void disconnectProfessional(View view,String id){
        this.view.showLoadingDialog();
        api.disconnect(id, new APIManagerListener.AcceptProfessionalListener() {
            @Override
            public void acceptSV(WebPortalSingle professional) {
                FamilySettingsPresenter.this.view.hideLoadingDialog(()->{
                    db.saveProfessional(professional.getResults());
                    FamilySettingsPresenter.this.view.showSuccessDialog(FamilySettingsPresenter.this.view.getString(R.string.success),FamilySettingsPresenter.this.view.getString(R.string.user_disconnedted),false,false,() ->{
                        FamilySettingsPresenter.this.view.hideAlertdialog();
                        Navigation.findNavController(view).popBackStack();
                    });

                });
            }

            @Override
            public void acceptSVF(HashMap<String, String> error) {
                FamilySettingsPresenter.this.view.hideLoadingDialog(()->{
                    FamilySettingsPresenter.this.view.showErrorDialog(error.get("title"),error.get("body"),"Ok",false, false, new FayrAlertDialog.LoadingListenerAlertDialog() {
                        @Override
                        public void onAlertClicked() {
                            FamilySettingsPresenter.this.view.hideAlertdialog();
                            Navigation.findNavController(view).popBackStack();
                        }
                    });
                });

            }
        });
    }


    /**
     * The server list is written to the database first and then read back, so the model always
     * receives the stored RealmResults rather than the raw response.
     */
    @Override
    public void listOfProfessionalSV(WebPortalResponse professionals) {
        db.professionalDB(professionals.getResults());
        professionalDB();
    }

    /**
     * A failure leaves the professionals in the model unchanged.
     */
    @Override
    public void listOfProfessionalSVF(HashMap<String, String> error) {

    }

    @Override
    public void fmDBF(Throwable t) {

    }
}
