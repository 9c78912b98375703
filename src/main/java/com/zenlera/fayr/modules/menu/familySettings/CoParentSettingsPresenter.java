/*
 * Drives the co-parent settings screen by reading local Realm data and the server API, then
 * writing the results straight into the activity's widgets. The constructor reads the current
 * user, then shows either a stored or fetched invitation (when the activity has preRelations) or
 * the stored family settings. setUpFamilySettings, setUpPrerelationSettings and setUpInvitation
 * fill the labels and set isPending, and showDisconnect reads that flag to pick between
 * redirecting to the invite screen and opening the disconnect dialog. Block, unblock, disconnect
 * and invitation requests run on the io scheduler and report on the main thread, and failures go
 * through error(). Because isPending starts true, showDisconnect takes the pending path until
 * family settings with a partner have been applied.
 */
package com.zenlera.fayr.modules.menu.familySettings;

import android.content.Intent;
import android.view.View;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.customAlertDialog.FayrDisconnectAlert;
import com.zenlera.fayr.dataBaseManager.DataBaseListener;
import com.zenlera.fayr.models.Block;
import com.zenlera.fayr.models.Invitation;
import com.zenlera.fayr.models.PrerelationSettings;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.realmModel.FamilySettingsR;
import com.zenlera.fayr.modules.FayrApplication;
import com.zenlera.fayr.modules.calendar.CalendarUtility;
import com.zenlera.fayr.modules.parent.InviteParentActivity;
import com.zenlera.fayr.utils.Logout;
import com.zenlera.fayr.utils.SessionHelper;
import com.flurry.android.FlurryAgent;

import io.realm.OrderedCollectionChangeSet;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CoParentSettingsPresenter {

    /**
     * Activity whose widget fields and flags (such as block_unblock and preRelations) this
     * presenter reads and writes directly.
     */
    CoParentSettingsActivity view;
    FayrApplication app;

    /**
     * Stays null until setUpFamilySettings finds a partner; the block and unblock status labels
     * append it.
     */
    private String partnerName;
    /**
     * Read once from the session when the presenter is built; setUpFamilySettings compares it with
     * getBlockedBy() to tell who set the block.
     */
    private String userId = SessionHelper.getInstance().getUserId();
    /**
     * True for the invitation and pre-relation displays and false only after setUpFamilySettings
     * finds a partner; showDisconnect branches on it.
     */
    private Boolean isPending = true;
    private CalendarUtility calendarUtility;

    /**
     * The header is set first, then the current user and either the invitation or the family
     * settings are read asynchronously, so the labels fill in after construction returns.
     */
    public CoParentSettingsPresenter(CoParentSettingsActivity _view) {
        this.view = _view;
        view.loadHeader(view.getResources().getString(R.string.title_activity_co_parent_settings));
        app = (FayrApplication) view.getApplicationContext();
        calendarUtility = new CalendarUtility();

        app.getRDB().userDB(new DataBaseListener.UserDBListener() {
            @Override
            public void userDB(User user, Realm realm) {
                // The analytics user id is the profile email, set only when the Realm user object
                // is still valid.
                if (user != null && user.isValid())
                    FlurryAgent.setUserId(user.getProfile().getEmail());


                // Each database callback receives an open Realm and closes it once its data has
                // been read; Realm objects from it cannot be used after the close.
                if (realm != null && !realm.isClosed())
                    realm.close();

            }

            @Override
            public void userDBF(Exception error) {

            }
        });

        // A non-null preRelations on the activity selects the invitation display instead of the
        // family-settings display.
        if (view.preRelations != null) {
            app.getRDB().invitationDB(new DataBaseListener.InvitationDBListener() {
                @Override
                public void invitationDB(Invitation invitation, Realm realm) {
                    if (invitation != null && invitation.isValid()) {
                        setUpInvitation(invitation);
                    }
                    if (realm != null && !realm.isClosed())
                        realm.close();

                }

                @Override
                public void invitationDBF(Throwable error) {
                    // If the stored invitation cannot be read, the pending invitation is fetched
                    // from the server instead.
                    getPendingInvitation();
                }
            });

        } else {
            app.getRDB().getFamilySettings(new DataBaseListener.FamilySettings() {
                @Override
                public void familySettings(RealmResults<FamilySettingsR> familySettingsRS, Realm realm, OrderedCollectionChangeSet orderedCollectionChangeSet) {

                    // Only the first family settings row is used.
                    if (familySettingsRS != null && familySettingsRS.isValid() && !familySettingsRS.isEmpty()) {
                        setUpFamilySettings(familySettingsRS.get(0));

                        // Listeners are removed and the Realm closed only once a non-empty result
                        // arrives, so empty or invalid updates leave the listener waiting for
                        // data.
                        familySettingsRS.removeAllChangeListeners();

                        if (realm != null && !realm.isClosed())
                            realm.close();
                    }
                }
            });
        }

    }

    /**
     * Shows an invitation that has no partner yet: spouse name, creation date and pending status,
     * with the block button hidden and the disconnect button turned red.
     */
    public void setUpPrerelationSettings(PrerelationSettings preRel) {

        view.txt_parent_name.setText(preRel.getSpouseName());
        view.txt_date_of_invitation.setText(view.getResources().getString(R.string.inviteOn)+" " + calendarUtility.getDayMonthYearSlash(preRel.getCreatedAt()));
        view.txt_acceptance_status.setText(view.getResources().getString(R.string.pending_invite_status));
        view.txt_relation_status.setText(view.getResources().getString(R.string.pending_invite_status));
        view.btn_Block_UnBlock.setVisibility(View.GONE);
        view.txtDisconnectMsg.setText(view.getResources().getString(R.string.pending_disconnect_message));
        view.btn_connect_disconnect.setBackground(view.getResources().getDrawable(R.drawable.round_button_red, null));
        // Marks the screen pending so the disconnect button redirects to the invite screen instead
        // of opening the disconnect dialog.
        isPending = true;

    }

    /**
     * Reads the stored co-parent and, if it has an id, shows the loading dialog and asks the
     * server to block it; with no co-parent or id nothing is shown and no request is sent.
     */
    public void onBlockBtnPressed() {


        app.getRDB().coParentDB(new DataBaseListener.UserDBListener() {
            @Override
            public void userDB(User user, Realm realm) {
                if (user != null && user.getId() != null) {

                    view.showLoadingDialog();
                    // The request runs on the io scheduler and its callbacks on the main thread,
                    // because onBlockSuccess and error() update views.
                    app.getApi().blockUser(user.getId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<Block>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // error() hides the loading dialog itself before showing the
                                    // message.
                                    error(e);
                                    unsubscribe();
                                }

                                @Override
                                public void onNext(Block block) {
                                    // The Block result goes to onBlockSuccess unchecked; that
                                    // method decides from getSuccess() whether anything changes.
                                    CoParentSettingsPresenter.this.onBlockSuccess(block);
                                    unsubscribe();
                                }
                            });
                }

                // The user id has already been read into the request, so the Realm can be closed
                // right after subscribing.
                if (realm != null && !realm.isClosed())
                    realm.close();
            }

            @Override
            public void userDBF(Exception error) {

            }
        });


    }

    /**
     * Same flow as onBlockBtnPressed, but it unblocks. As there, only a Block whose getSuccess()
     * is true changes the stored flag and the labels.
     */
    public void onUnBlockBtnPressed() {

        app.getRDB().coParentDB(new DataBaseListener.UserDBListener() {
            @Override
            public void userDB(User user, Realm realm) {

                if (user != null && user.getId() != null) {
                    view.showLoadingDialog();
                    app.getApi().unBlockUser(user.getId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<Block>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    error(e);
                                    unsubscribe();
                                }

                                @Override
                                public void onNext(Block block) {
                                    // A failed unblock only dismisses the loading dialog, with an
                                    // empty callback, and leaves the labels and the stored flag
                                    // unchanged.
                                    if (block.getSuccess())
                                        CoParentSettingsPresenter.this.unBlockSuccess();
                                    else
                                        view.hideLoadingDialog(() -> {});
                                    unsubscribe();
                                }
                            });

                }

                if (realm != null && !realm.isClosed())
                    realm.close();
            }

            @Override
            public void userDBF(Exception error) {

            }
        });


    }

    /**
     * The UI changes run once the loading dialog is dismissed. The local block flag and the
     * labels change only when block.getSuccess() is true.
     */
    public void onBlockSuccess(Block block) {
        // Sets block_unblock to false together with the Unblock label, matching the pairing
        // setUpFamilySettings uses for a blocked relation.
        view.hideLoadingDialog(() -> {
            if (block.getSuccess()) {
                app.getRDB().updateBlock(true);
                view.btn_Block_UnBlock.setText(view.getResources().getString(R.string.unblock_btn));
                view.txt_acceptance_status.setText(view.getResources().getString(R.string.Blocked));
                view.txt_relation_status.setTextColor(view.getResources().getColor(R.color.transparent_red));
                view.txt_relation_status.setText(view.getResources().getString(R.string.youhaveblocked) + " " + partnerName);
                view.block_unblock = false;
            }

        });
    }

    /**
     * Called only after the server reports success; it stores the unblocked state and restores the
     * Block label, the connected text and block_unblock = true.
     */
    public void unBlockSuccess() {
        view.hideLoadingDialog(() -> {
            app.getRDB().updateBlock(false);
            view.btn_Block_UnBlock.setText(view.getResources().getString(R.string.block_btn));
            view.txt_acceptance_status.setText(view.getResources().getString(R.string.accept_invite_status));
            view.txt_relation_status.setTextColor(view.getResources().getColor(R.color.periwinkle_blue));
            view.txt_relation_status.setText(view.getResources().getString(R.string.youareconnectedto) + " " + partnerName);
            view.block_unblock = true;
        });
    }

    /**
     * Nothing happens while view is null. When pending, it redirects to the invite screen;
     * otherwise it reads the current block status from the stored family settings and passes it to
     * the disconnect dialog.
     */
    public void showDisconnect() {

        if (view != null) {

            if (isPending) {

                onDisconnectPressedWhilePending();


            } else {
                app.getRDB().getFamilySettings(new DataBaseListener.FamilySettings() {
                    @Override
                    public void familySettings(RealmResults<FamilySettingsR> familySettingsRS, Realm realm, OrderedCollectionChangeSet orderedCollectionChangeSet) {

                        if (familySettingsRS != null && familySettingsRS.isValid() && !familySettingsRS.isEmpty()) {

                            // Each dialog callback hides the dialog before acting, so the loading
                            // dialog from the next request is not stacked under it.
                            view.showDisconnect(view.getResources().getString(R.string.disconnect_btn), view.getResources().getString(R.string.AfterDisconnection), familySettingsRS.get(0).getBlockStatus(), new FayrDisconnectAlert.FayrDiconnectListsner() {
                                @Override
                                public void disconnectPressed(View disconnectBtn) {
                                    view.hideDisconnectDialog();
                                    CoParentSettingsPresenter.this.toDisconnect();
                                }

                                @Override
                                public void blockPressed(View block) {
                                    view.hideDisconnectDialog();
                                    // Blocking from the dialog reuses the same flow as the
                                    // screen's block button.
                                    onBlockBtnPressed();
                                }

                                @Override
                                public void cancelPressed(View cancel) {
                                    view.hideDisconnectDialog();
                                }
                            });

                            // The listener is dropped and the Realm closed after the dialog is
                            // built, so later changes to the settings do not reopen it.
                            familySettingsRS.removeAllChangeListeners();
                            if (realm != null && !realm.isClosed())
                                realm.close();
                        }
                    }
                });
            }
        }
    }


    /**
     * Picks the id sent to the disconnect request: the pre-relation id when the user has one,
     * otherwise the user's own id.
     */
    private void toDisconnect() {
        app.getRDB().userDB(new DataBaseListener.UserDBListener() {
            @Override
            public void userDB(User user, Realm realm) {

                if (user.getPreRelations() != null && user.getPreRelations() != null && user.getPreRelations().getPreRelationId() != null) {
                    CoParentSettingsPresenter.this.disconnectSV(user.getPreRelations().getPreRelationId());
                } else
                    CoParentSettingsPresenter.this.disconnectSV(user.getId());

                user.removeAllChangeListeners();

                if (realm != null && !realm.isClosed())
                    realm.close();
            }

            @Override
            public void userDBF(Exception error) {

            }
        });
    }

    /**
     * Shows the loading dialog, calls the disconnect endpoint, and on a successful response chains
     * into resetting local user data; an unsuccessful or null response emits false instead.
     */
    private void disconnectSV(String preRelation) {


        view.showLoadingDialog();
        app.getApi().disconnectCoParent(preRelation)
                .flatMap(response -> {

                    if (response != null && response.isSuccess())
                        return app.getRDB().resetUser();
                    else
                        return Observable.just(false);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        error(e);
                        unsubscribe();
                    }

                    @Override
                    public void onNext(Boolean success) {
                        // Any emitted value, true or false, leads to the invite screen once the
                        // loading dialog is dismissed; only an error stops it.
                        view.hideLoadingDialog(() -> gotoInviteContact());
                        unsubscribe();
                    }
                });
    }

    /**
     * throwableHandler turns the error into a map whose "title" and "body" entries feed the
     * dialog. A body equal to "Invalid session", ignoring case, logs the user out after the dialog
     * is dismissed; with no body a generic message is shown.
     */
    public void error(Throwable e) {

        HashMap map = view.throwableHandler(e);

        view.hideLoadingDialog(() -> {

            if (map.get("body") != null) {

                if (((String) map.get("body")).equalsIgnoreCase("Invalid session")) {
                    view.showErrorDialog(view.getResources().getString(R.string.error_invalide_session), view.getResources().getString(R.string.invalid_session), false, false, () -> {
                        view.hideAlertdialog();
                        new Logout(view).logout();
                    });
                } else
                    view.showErrorDialog((String) map.get("title"), (String) map.get("body"), false, false, () -> {
                        view.hideAlertdialog();
                    });

            } else
                view.showErrorDialog("OOPS", "Server Response Error", false, false, () -> {
                    view.hideAlertdialog();
                });


        });
    }

    /**
     * Fetches the invitations the user has sent, stores the first one locally, and shows it. An
     * empty or null result list is replaced by a fresh empty Response, so onNext finds no results
     * and leaves the view as it is.
     */
    public void getPendingInvitation() {
        app.getApi().invitationSent()
                .flatMap(response1 -> {

                    if (response1.getResults() != null && response1.getResults().size() > 0) {
                        // Only the first result is used; it is saved inside flatMap, so the save
                        // happens on the io scheduler before onNext runs.
                        Invitation invitation = new Invitation((Invitation.Result) response1.getResults().get(0));
                        app.getRDB().saveInvitation(invitation);
                    } else {
                        response1 = new Invitation.Response();
                    }

                    return Observable.just(response1);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Invitation.Response>()

                {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        error(e);
                        unsubscribe();
                    }

                    @Override
                    public void onNext(Invitation.Response response) {


                        if (response.getResults() != null && response.getResults().size() > 0) {
                            setUpInvitation(new Invitation((Invitation.Result) response.getResults().get(0)));
                        }

                        unsubscribe();

                    }
                });
    }

    /**
     * The clear-task flags make the invite screen the only activity, so Back cannot return to
     * these settings after a disconnect.
     */
    public void gotoInviteContact() {
        Intent in;
        in = new Intent(view, InviteParentActivity.class);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        view.startActivity(in);
        view.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Fills the labels from stored family settings. With a partner, a null block status sets
     * neither button branch and falls through to Accepted. With status true and blockedBy equal to
     * userId, the text reads that you blocked the partner and the Unblock button stays; with
     * another blockedBy, the button is hidden. Without a partner, a pre-relation is shown as
     * pending.
     */
    public void setUpFamilySettings(FamilySettingsR familySettingsR) {

        if (familySettingsR != null) {

            if (familySettingsR.getPartner() != null) {
                partnerName = familySettingsR.getPartner().getProfile().getFullName();

                view.txt_parent_name.setText(partnerName);


                if (familySettingsR.getBlockStatus() != null && familySettingsR.getBlockStatus()) {
                    view.block_unblock = false;
                    view.btn_Block_UnBlock.setText(view.getResources().getString(R.string.unblock_btn));
                } else if (familySettingsR.getBlockStatus() != null && !familySettingsR.getBlockStatus()) {
                    view.block_unblock = true;
                    view.btn_Block_UnBlock.setText(view.getResources().getString(R.string.block_btn));
                    view.txt_relation_status.setTextColor(view.getResources().getColor(R.color.periwinkle_blue));
                    view.txt_relation_status.setText(view.getResources().getString(R.string.youareconnectedto) + " " + partnerName);
                }


                if (familySettingsR.getBlockStatus() != null && familySettingsR.getBlockStatus()) {
                    // getBlockedBy() is dereferenced whenever the status is true.
                    if (familySettingsR.getBlockedBy().equals(userId)) {
                        view.txt_relation_status.setText(view.getResources().getString(R.string.youhaveblocked) + " " + partnerName);
                    } else {
                        view.txt_relation_status.setText(partnerName + " " + view.getResources().getString(R.string.hasblockedyou));
                        view.btn_Block_UnBlock.setVisibility(View.GONE);
                    }
                    view.txt_acceptance_status.setText(view.getResources().getString(R.string.Blocked));
                } else {
                    view.txt_acceptance_status.setText(view.getResources().getString(R.string.Accepted));
                }

                // With a chat room the invite date comes from its creation time; without one the
                // relation and acceptance labels are overwritten with connected and Accepted,
                // replacing any blocked text set above.
                if (familySettingsR.getChatRoom() != null) {
                    view.txt_date_of_invitation.setText(view.getResources().getString(R.string.inviteOn) + " " + calendarUtility.getDayMonthYearSlash(familySettingsR.getChatRoom().getCreatedAt()));
                } else {
                    view.txt_relation_status.setText(view.getResources().getString(R.string.connected));
                    view.txt_acceptance_status.setText(view.getResources().getString(R.string.Accepted));
                }
                // A partner exists, so the disconnect button now opens the disconnect dialog
                // instead of redirecting.
                isPending = false;
            } else if (familySettingsR.getPrerelation() != null) {
                setUpPrerelationSettings(familySettingsR.getPrerelation());
            }
        }
    }


    /**
     * While pending there is no connection to end, so disconnect opens the invite screen with the
     * redirectInvitation extra and finishes this activity, without calling the server.
     */
    public void onDisconnectPressedWhilePending()
    {
        Intent in = new Intent(view, InviteParentActivity.class);
        in.putExtra("redirectInvitation","redirectInvitation");
        view.startActivity(in);

        view.overridePendingTransition(R.anim.right_in, R.anim.left_out);
        view.finish();
    }


    /**
     * Shows a sent invitation: spouse name, creation date, and a pending or rejected status, with
     * the block button hidden and the disconnect button labelled and coloured for disconnect.
     */
    public void setUpInvitation(Invitation invitation)
    {
        view.txt_parent_name.setText(invitation.getSpouseName());
        Date date = invitation.getCreatedAt();

        Calendar cal = new GregorianCalendar();
        cal.setTime(date);
        // Calendar.MONTH counts from zero, so one is added; a date with DAY_OF_MONTH 5 and MONTH 2
        // prints as 5/3/ followed by the year.
        int month=cal.get(Calendar.MONTH)+1;
        view.txt_date_of_invitation.setText(view.getResources().getString(R.string.inviteOn)+" " +cal.get(Calendar.DAY_OF_MONTH)+"/"+month+"/"+cal.get(Calendar.YEAR));

        if(!invitation.isRejected()) {
            view.txt_acceptance_status.setText(view.getResources().getString(R.string.pending_invite_status));
        }else
        {
            view.txt_acceptance_status.setText(view.getResources().getString(R.string.rejected));
        }

        view.btn_Block_UnBlock.setVisibility(View.GONE);
        view.txtDisconnectMsg.setText(view.getResources().getString(R.string.pending_disconnect_message));
        view.btn_connect_disconnect.setText(view.getResources().getString(R.string.disconnect));
        view.btn_connect_disconnect.setBackground(view.getResources().getDrawable(R.drawable.round_button_red, null));
        // Keeps the disconnect button on the pending path that redirects to the invite screen.
        isPending = true;
    }

}
