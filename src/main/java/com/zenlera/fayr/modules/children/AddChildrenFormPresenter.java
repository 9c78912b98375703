/*
 * Runs the add-children form: names typed into the edit field, or entered through the list rows,
 * are collected in childrenadded and shown in the RecyclerView. The header's next action submits
 * them. Submission first asks the interactor for a stored invitation and falls back to fetching
 * invitations. The children are then sent one of two ways, chosen by whether the invitation has a
 * spouse name. Both ways end in the chat room call, which leads to PremiumActivity, while any
 * "Invalid session" error logs the user out.
 */
package com.zenlera.fayr.modules.children;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customAdapter.RecycleViewAdapter.ChildRecycleViewAdapter;
import com.zenlera.fayr.models.Invitation;
import com.zenlera.fayr.models.simpleModel.InviteRequest;
import com.zenlera.fayr.modules.MainActionListener;
import com.zenlera.fayr.modules.premium.PremiumActivity;
import com.zenlera.fayr.utils.Logout;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AddChildrenFormPresenter implements AddChildrenFormInteractor.Output, MainActionListener {

    AddChildrenFormActivity view;
    private AddChildrenFormInteractor interactor;
    private ChildRecycleViewAdapter childFormRecycleViewAdapter;//Recycle View Adapter
    /**
     * Names in entry order; the adapter is built over this list in childRec(), and each add or
     * remove here is followed by the matching notify call so the rows stay in step with it.
     */
    private ArrayList<String> childrenadded;


    /**
     * Registering this presenter as the next-action listener routes the header button to
     * onActionPressed(); the list is created before childRec() so the adapter is built with a
     * non-null list.
     */
    public AddChildrenFormPresenter(AddChildrenFormActivity view) {
        this.view = view;
        view.loadheaderAndNextAction(view.getResources().getString(R.string.title_children),
                view.getResources().getString(R.string.next),this);
        view.editChildrenName.setOnEditorActionListener(view);
        view.editChildrenName.setOnKeyListener(view);
        interactor = new AddChildrenFormInteractor(this);
        childrenadded = new ArrayList<>();
        childRec();
    }

    //Response
    @Override
    public void chatRoomSV() {
        // Final success step: once the loading dialog is gone a success dialog shows, and 2000 ms
        // later it is hidden and PremiumActivity replaces the task.
        view.hideLoadingDialog(() -> {
            view.showSuccessDialog(view.getResources().getString(R.string.success),
                    view.getResources().getString(R.string.childrenaddsuccessfully), true, true, null);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.hideAlertdialog();
                    //Navigate to calendar
                    goToCalendar();

                }
            }, 2000);

        });
    }

    @Override
    public void chatRoomSVF(String errorCode, String errorMessage) {
        // Only an errorCode equal to "Invalid session", ignoring case, is handled as a failure and
        // logs out; any other code takes the same success dialog and delayed navigation as
        // chatRoomSV().
        view.hideLoadingDialog(() -> {
            if (errorCode.equalsIgnoreCase("Invalid session")) {
                view.showErrorDialog(view.getResources().getString(R.string.error_invalide_session),
                        view.getResources().getString(R.string.invalid_session), false, false, () -> {
                            view.hideAlertdialog();
                            new Logout(view).logout();
                        });

            } else {
                view.showSuccessDialog(view.getResources().getString(R.string.success),
                        view.getResources().getString(R.string.childrenaddsuccessfully), true, true, null);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.hideAlertdialog();
                        //Navigate to calendar
                        goToCalendar();

                    }
                }, 2000);

            }

        });
    }

    @Override
    public void childrenAddedWithoutCoParent(Invitation invitation) {
        // Both add paths converge on interactor.chatRoomSV(); only this one first passes the
        // invitation from the response to invitationToDB.
        interactor.invitationToDB(invitation);
        interactor.chatRoomSV();
    }

    @Override
    public void childrenAddedWithCoParent() {
        interactor.chatRoomSV();
    }

    @Override
    public void addchildrenwithCoParentFailed(String errorMessage) {
        view.hideLoadingDialog(() -> {
            // Here the session check compares the message text, not a code; any other message is
            // shown as-is in an error dialog that only dismisses.
            if (errorMessage.equalsIgnoreCase("Invalid session")) {
                view.showErrorDialog(view.getResources().getString(R.string.error_invalide_session),
                        view.getResources().getString(R.string.invalid_session), false, false, () -> {
                            view.hideAlertdialog();
                            new Logout(view).logout();
                        });

            } else {
                view.showErrorDialog(view.getResources().getString(R.string.error), errorMessage, false, false, () -> {
                    view.hideAlertdialog();
                });
            }
        });
    }

    @Override
    public void childrenAddedWithoutCoParentFailed(String errorCode, String errorMessage) {
        // Guards on view before the dialogs are touched.
        if (view != null) {
            view.hideLoadingDialog(() -> {
                if (errorMessage.equalsIgnoreCase("Invalid session")) {
                    view.showErrorDialog(view.getResources().getString(R.string.error_invalide_session),
                            view.getResources().getString(R.string.invalid_session), false, false, () -> {
                                view.hideAlertdialog();
                                new Logout(view).logout();
                            });

                } else {
                    view.showErrorDialog(view.getResources().getString(R.string.error), errorMessage, false, false, () -> {
                        view.hideAlertdialog();
                    });
                }
            });
        }
    }

    @Override
    public void onNetworkError(String title, String message) {
        // Shows the caller's title and message with an OK button; nothing is resent from here, so
        // the user must press next again to retry.
        view.hideLoadingDialog(() -> {
            view.showErrorDialog(title, message, view.getResources().getString(R.string.ok), false, false, () -> {
                view.hideAlertdialog();
            });
        });
    }

    //If Empty DB
    @Override
    public void invitationDBF() {
        // With no stored invitation the list is requested instead; invitationSentSV() feeds its
        // invitation into the same addChildrenSV() step a stored one takes.
        interactor.getListinvitations();
    }

    @Override
    public void invitationSentSVF(String errocode, String errorMessage) {
        view.hideLoadingDialog(() -> {
            if (errorMessage.equalsIgnoreCase("Invalid session")) {
                view.showErrorDialog(view.getResources().getString(R.string.error_invalide_session),
                        view.getResources().getString(R.string.invalid_session), false, false, () -> {
                            view.hideAlertdialog();
                            new Logout(view).logout();
                        });

            } else {
                view.showErrorDialog(view.getResources().getString(R.string.error), errorMessage, false, false, () -> {
                    view.hideAlertdialog();
                });
            }

        });
    }

    @Override
    public void invitationSentSV(Invitation invitation) {
        //InvitationSent successfully
        //all decision made based invitation value
        addChildrenSV(invitation);

    }

    //onAddChildren + Check If Empty

    public void onAddChildren() {
        // Submission is blocked only when both the list and the field are empty. Otherwise a
        // pending name is added first: an empty list with "Sam " in the field becomes ["Sam "],
        // because the emptiness test trims but the stored text does not.
        if ((childrenadded != null) && (childrenadded.size() == 0) &&
                (view.editChildrenName.getText().toString().trim().isEmpty())) {
            view.showErrorDialog(view.getResources().getString(R.string.error),
                    view.getResources().getString(R.string.addatleasonechild), false, false, () -> {
                        view.hideAlertdialog();
                    });
        } else {
            if (!view.editChildrenName.getText().toString().trim().isEmpty()) {
                childrenadded.add(view.editChildrenName.getText().toString());
                childFormRecycleViewAdapter.notifyItemInserted(childrenadded.size() - 1);
                view.editChildrenName.setText("");
            }
            //next


            interactor.invitationDB();//check if Empty
        }
    }

    /////////////////////////////////////////////////////////////
    @Override
    public void onActionPressed() {
        // Next action registered in the constructor.
        onAddChildren();
    }


    /////////////////////////////////////////////////////////////
    public void onAddChild() {
        // Reached from the adapter's onNameAdded callback; an empty or whitespace-only field shows
        // an error instead of adding a row.
        if (view.editChildrenName.getText().toString().trim().length() == 0) {
            view.showErrorDialog(view.getResources().getString(R.string.addachild), () -> {
                view.hideAlertdialog();
            });
        } else {
            onEnterChild();
        }
    }

    public void onEnterChild() {
        view.inputChildrenName.setVisibility(View.VISIBLE);
        String addedchild = view.editChildrenName.getText().toString();
        view.editChildrenName.setText("");

        view.editChildrenName.requestFocus();


        childrenadded.add(addedchild);


        childFormRecycleViewAdapter.notifyItemInserted(childrenadded.size() - 1);
        // The scroll is delayed by 20 ms and posted to the UI thread, since TimerTask runs on a
        // background thread; fullScroll(FOCUS_DOWN) brings the bottom, where the new row sits,
        // into view, and the timer cancels itself after its single run.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                view.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.src_child_form.fullScroll(View.FOCUS_DOWN);
                        view.editChildrenName.requestFocus();
                        timer.cancel();
                    }
                });
            }
        }, 20);
        view.editChildrenName.setText("");
    }

    public void childRec() {
        //RecycleView

        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getApplicationContext());
        // Top-to-bottom order, so index 0 is the first row and new names appear at the bottom,
        // matching notifyItemInserted(size - 1).
        layoutManager.setReverseLayout(false);
        layoutManager.setStackFromEnd(false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        childFormRecycleViewAdapter = new ChildRecycleViewAdapter(this.view,
                childrenadded, new ChildRecycleViewAdapter.OnItemClick() {
            @Override
            public void onNameAdded(View v, int position, String iteminput) {
                onAddChild();

            }

            @Override
            public void onEditButtonClick(View v, String item, int position) {

                // Row edits are written back into the list at the same index, so a later submit
                // sends the edited name.
                childrenadded.set(position, item);
            }


            @Override
            public void onDeleteItemClick(View view, final int position) {
                // The list entry is removed before notifying, so the adapter sees the new count
                // when it handles the removal.
                childrenadded.remove(position);
                childFormRecycleViewAdapter.notifyItemRemoved(position);
                // When one name remains, the adapter is swapped for itself with existing views
                // removed, which rebinds the remaining row from scratch.
                if (childrenadded.size() == 1) {
                    AddChildrenFormPresenter.this.view.rc_child.swapAdapter(childFormRecycleViewAdapter, true);

                }

            }

            @Override
            public void onNext(int position) {
                // Moves focus down one row: with three names, next on row 0 sets
                // requestFocusPosition to 1 and rebinds that row, while next on row 2, the last,
                // returns focus to the main name field.
                if (position < childrenadded.size() - 1) {
                    childFormRecycleViewAdapter.requestFocusPosition = position + 1;
                    childFormRecycleViewAdapter.notifyItemChanged(childFormRecycleViewAdapter.requestFocusPosition);
                } else {
                    AddChildrenFormPresenter.this.view.editChildrenName.requestFocus();

                }

            }
        });

        view.rc_child.setLayoutManager(layoutManager);

        view.rc_child.setHasFixedSize(false);

        view.rc_child.setAdapter(childFormRecycleViewAdapter);

    }


    /**
     * Empty, so a back press triggers no presenter action.
     */
    @Override
    public void onBackButtonPressed() {

    }

    @Override
    public void invitationDB(Invitation invitation) {

        //add children
        if (invitation != null) {
            // A null invitation leaves the flow here without sending anything.
            addChildrenSV(invitation);
        }
    }

    public void goToCalendar() {
        // CLEAR_TASK together with NEW_TASK drops the whole back stack, so back from
        // PremiumActivity does not return to this form.
        Intent i = new Intent(view, PremiumActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.startActivity(i);
        view.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    private void addChildrenSV(Invitation invitation) {
        if (invitation != null) {
            // A null spouse name marks an invitation without a co-parent: the children travel with
            // the invitation id inside an InviteRequest; otherwise they go with the pre-relation
            // id. Both branches show the loading dialog that the result callbacks hide.
            if (invitation.getSpouseName() == null) {
                //add childrens but first add the ChildrenInvite
                InviteRequest inviteRequest = new InviteRequest();
                inviteRequest.setInvitationId(invitation.get_id());
                inviteRequest.setChildren(childrenadded);

                view.showLoadingDialog();
                interactor.addChildrenForNoCoParent(inviteRequest);
            } else {
                view.showLoadingDialog();
                interactor.addChildren(childrenadded, invitation.getPreRelationId());
            }
        }
    }

}
