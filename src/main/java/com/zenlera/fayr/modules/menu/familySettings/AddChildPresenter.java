/*
 * Drives adding a child, acting as the action-bar listener for AddChildActivity. On save,
 * addChildren rejects a duplicate or empty name and otherwise loads the chat room. The chat-room
 * callback collects the existing child names plus the new one, then loads the user. If the user
 * has pre-relations, the request goes to that relation; if not, the co-parent is looked up and the
 * request goes to that co-parent instead. The API result either updates the local child list and
 * shows a success dialog, or shows an error. After either dialog is dismissed the screen finishes,
 * except an invalid session, which logs the user out instead.
 */
package com.zenlera.fayr.modules.menu.familySettings;

import com.zenlera.fayr.R;
import com.zenlera.fayr.apiServices.APIManager;
import com.zenlera.fayr.apiServices.APIManagerListener;
import com.zenlera.fayr.dataBaseManager.DataBaseListener;
import com.zenlera.fayr.dataBaseManager.DataBaseManager;
import com.zenlera.fayr.models.ChatRoom;
import com.zenlera.fayr.models.Child;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.modules.MainActionListener;
import com.zenlera.fayr.utils.Logout;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashMap;

public class AddChildPresenter implements
        MainActionListener,
        DataBaseListener.ChatRoomDBListener,
        DataBaseListener.UserDBListener {


    @Override
    public void onBackButtonPressed() {

    }



    private AddChildActivity view;
    DataBaseManager db;
    APIManager api;
    /**
     * The names sent to the server: the existing children first, then the new name.
     */
    ArrayList<String> children;
    /**
     * The Realm handed over by chatRoomDB, kept so onDestroy can close it if it is still open.
     */
    Realm r_children;


    public AddChildPresenter(AddChildActivity view) {
        this.view = view;
        // Passing this to loadHeaderAndAction is what routes the save button to onActionPressed.
        this.view.setNextButtonColor(R.color.report_gray);
        this.view.loadHeaderAndAction(view.getResources().getString(R.string.add_another_child), view.getResources().getString(R.string.action_bar_save), this);
        db = new DataBaseManager();
        api = new APIManager();
        children = new ArrayList<>();

    }


    public void onDestroy() {

        if (r_children != null && !r_children.isClosed()) r_children.close();
    }


    public void addChildren() {
        String name = view.editChildrenName.getText().toString().trim();
        // The duplicate check runs before the empty check, so an empty name is first looked up as
        // a child.
        if (db.isChildExsit(name)) {
            view.showErrorDialog(view.getResources().getString(R.string.error), view.getResources().getString(R.string.childalreadyadded), false, false, () -> {
                view.hideAlertdialog();
            });

        } else if (name == null || name.isEmpty()) {
            view.showErrorDialog(view.getResources().getString(R.string.error), view.getResources().getString(R.string.error_empty_child), false, false, () -> {
                view.hideAlertdialog();
            });

        } else {
            // Continues asynchronously in chatRoomDB or chatRoomDBF.
            db.chatRoomDB(this);
        }


    }


    @Override
    public void onActionPressed() {
        addChildren();
    }

    @Override
    public void chatRoomDB(ChatRoom room, Realm r_children) {
        this.r_children = r_children;
        String name = view.editChildrenName.getText().toString().trim();

        // For example, a room with Ana and Leo and a typed Mia gives [Ana, Leo, Mia].
        if (room != null && room.getChildren() != null && !room.getChildren().isEmpty()) {
            RealmList<Child> c_list = room.getChildren();
            if (c_list != null || !c_list.isEmpty()) {

                for (Child child : c_list) {
                    children.add(child.getName());
                }
            }

        }

        children.add(name);

        // The names are already copied into plain strings, so the Realm can be closed before the
        // next lookup.
        if (r_children != null && !r_children.isClosed()) r_children.close();

        // The loading dialog shown here is dismissed through hideLoadingDialog in both
        // addChildSuccess and addChildFailed.
        view.showLoadingDialog();
        db.userDB(this);

    }

    @Override
    public void chatRoomDBF(Exception e) {
        // This runs before any loading dialog is shown, so it only shows the error and leaves the
        // screen open.
        view.showErrorDialog(view.getResources().getString(R.string.error), String.valueOf(e.getMessage()), false, false, () -> {
            view.hideAlertdialog();
        });
    }

    @Override
    public void userDB(User user, Realm realm) {
        // With pre-relations, the target is the preRelationId and toCopartent is false; without
        // them, it is the co-parent's user id and toCopartent is true.
        if (user != null && user.getPreRelations() != null) {

            addChildrenRequest(children, user.getPreRelations().getPreRelationId(), "add", view.editChildrenName.getText().toString(), false);
        } else {
            db.coParentDB(new DataBaseListener.UserDBListener() {
                @Override
                public void userDB(User user, Realm realm) {
                    if (user != null && user.isValid()) {
                        addChildrenRequest(children, user.getId(), "add", view.editChildrenName.getText().toString(), true);
                        // Listeners on the co-parent object are removed once its id has been read.
                        user.removeAllChangeListeners();
                    } else {
                        addChildFailed(view.getResources().getString(R.string.error), view.getResources().getString(R.string.coParentnotefound));
                    }

                    if (realm != null && !realm.isClosed()) realm.close();
                }

                @Override
                public void userDBF(Exception e) {
                    addChildFailed(view.getResources().getString(R.string.error), String.valueOf(e.getMessage()));
                }
            });
        }

        // The outer Realm is closed right away and does not wait for the co-parent lookup, which
        // closes its own Realm.
        if (realm != null && !realm.isClosed()) realm.close();
    }

    @Override
    public void userDBF(Exception e) {
        addChildFailed(view.getResources().getString(R.string.error), String.valueOf(e.getMessage()));
    }


    private void addChildFailed(String title, String body) {
        view.hideLoadingDialog(() -> {

            // The text "Invalid session" is matched in any letter case, and that case logs the
            // user out after the dialog.
            if (body.equalsIgnoreCase("Invalid session")) {
                view.showErrorDialog(view.getResources().getString(R.string.error_invalide_session), view.getResources().getString(R.string.invalid_session), false, false, () -> {
                    view.hideAlertdialog();
                    new Logout(view).logout();
                });
            } else {
                // Every other error finishes the activity once OK is pressed.
                view.showErrorDialog(view.getResources().getString(R.string.error), body, view.getResources().getString(R.string.ok), false, false, () -> {
                    view.hideAlertdialog();
                    view.finish();
                });
            }
        });

    }

    private void addChildSuccess() {
        view.hideLoadingDialog(() -> {
            view.showSuccessDialog(view.getResources().getString(R.string.success), view.getResources().getString(R.string.childadd), false, false, () -> {
                view.hideAlertdialog();
                view.finish();
            });
        });

    }

    private void addChildrenRequest(ArrayList<String> children, String relationId, String action, String newChildName, boolean toCopartent) {
        api.childNotification(children, relationId, action, newChildName.trim(), toCopartent, new APIManagerListener.ChildrenListener() {
            @Override
            public void childrenSV(ArrayList<String> children) {


                // The list the server returns is written to the local database before the success
                // dialog appears.
                AddChildPresenter.this.db.updatechildrenDB(children);
                addChildSuccess();
            }

            @Override
            public void childrenSVF(HashMap<String, String> failure) {
                addChildFailed(failure.get("title"), failure.get("body"));
            }
        });
    }
}
