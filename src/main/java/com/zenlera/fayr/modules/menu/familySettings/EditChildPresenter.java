/*
 * Runs the edit-child screen: it validates the entered name, rebuilds the family's child-name list
 * and sends it to the server for either a delete or an edit. The constructor reads the
 * "nameOfChild" extra and pre-fills the text field. updateChild then starts a chain of callbacks:
 * chatRoomDB builds the list, userDB or coParentDB picks the relation id, updateChildRequest sends
 * the request, and childrenSV or childrenSVF closes the loading dialog with a result dialog. The
 * task string chooses delete or edit along the whole chain. The children field is the shared list
 * that chatRoomDB clears and refills on each run.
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
import com.zenlera.fayr.utils.Logout;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashMap;

public class EditChildPresenter implements DataBaseListener.ChatRoomDBListener, DataBaseListener.UserDBListener,
        APIManagerListener.ChildrenListener {

    /**
     * Compared case-insensitively against "delete" and "edit"; any other value sends a request but
     * shows no result dialog on success.
     */
    String task = "delete";
    DataBaseManager db;
    APIManager api;
    /**
     * Names that are sent to the server; refilled by prepareDeleteChildren or prepareEditChildren
     * before each request.
     */
    ArrayList<String> children = new ArrayList<>();
    private EditChildActivity view;
    /**
     * Name the child had when the screen opened; updateChild compares the edited text with it.
     */
    private String childName;

    public EditChildPresenter(EditChildActivity view) {

        this.view = view;

        view.loadHeaderAndAction("Edit Child","Save",view);
        this.childName = view.getIntent().getStringExtra("nameOfChild");
        db = new DataBaseManager();
        api=new APIManager();
        setUp();
    }

    /**
     * Both branches finish the activity only after the user dismisses the dialog, and only once
     * the loading dialog is hidden.
     */
    private void childUpdateSuccess() {

        view.hideLoadingDialog(() -> {
            if (task.equalsIgnoreCase("delete")) {
                view.showSuccessDialog(view.getResources().getString(R.string.success), view.getResources().getString(R.string.childremoved), false, false, () -> {
                    view.hideAlertdialog();
                    view.finish();
                });
            } else if (task.equalsIgnoreCase("edit")) {
                view.showSuccessDialog(view.getResources().getString(R.string.success), view.getResources().getString(R.string.childedit), false, false, () -> {
                    view.hideAlertdialog();
                    view.finish();
                });
            }
        });


    }

    /**
     * An "Invalid session" body, matched case-insensitively, replaces the server text with the
     * app's own message and logs the user out once the dialog is dismissed.
     */
    private void childUpdateFailed(String title, String body) {

        view.hideLoadingDialog(() -> {
            if (body.equalsIgnoreCase("Invalid session")) {
                view.showErrorDialog(view.getResources().getString(R.string.error_invalide_session), view.getResources().getString(R.string.invalid_session), false, false, () -> {
                    view.hideAlertdialog();
                    new Logout(view).logout();
                });
            } else {
                view.showErrorDialog(title, body, false, false, () -> {
                    view.hideAlertdialog();
                });
            }

        });

    }


    /**
     * The loading dialog shown here stays up until childrenSV or childrenSVF hides it.
     */
    private void updateChildRequest(String preRelation, String event, String child, boolean isCoParent) {

        view.showLoadingDialog();
        api.childNotification(children, preRelation,event,child, isCoParent, this);
    }

    /**
     * Keeps every name except the edited child. For example, room children [A, B, C] with
     * childName B give [A, C]. The remove call only affects B if an earlier entry had added it.
     */
    public void  prepareDeleteChildren(RealmList<Child> children){
        if (children != null && !children.isEmpty()) {
            for (Child c : children) {
                if (childName.equals(c.getName())) {
                    this.children.remove(childName);
                } else {
                    this.children.add(c.getName());
                }
            }

        }

    }

    /**
     * Drops the old name and appends the field's current text at the end. For example, [A, B, C]
     * with B renamed to D give [A, C, D]. The appended text is not trimmed, unlike the check in
     * updateChild.
     */
    public void prepareEditChildren(RealmList<Child> children){

        String newChild = view.childEdit.getText().toString();
        if (children != null && !children.isEmpty()) {

            for (Child c : children) {
                if (!c.getName().equals(childName)) {
                    this.children.add(c.getName());
                }
            }
        }
        this.children.add(newChild);

    }

    private void setUp() {
        view.loadHeaderAndAction(view.getResources().getString(R.string.editchild),view.getResources().getString(R.string.save),view);
        this.childName = view.getIntent().getStringExtra("nameOfChild");
        if (childName != null) {
            view.childEdit.setText(childName);
            // Places the cursor after the pre-filled name.
            view.childEdit.setSelection(view.childEdit.getText().length());
        }
    }

    public void updateChild() {

        // This local trimmed value hides the field; this.childName below is still the original
        // name.
        String childName = view.childEdit.getText().toString().trim();

        // An empty name is rejected only for edit; a delete goes ahead without reading the field.
        if (childName == null || childName.isEmpty()) {
            if (task.equals("edit")) {
                view.showErrorDialog(view.getResources().getString(R.string.error), view.getResources().getString(R.string.error_empty_child), false, false, () -> {
                    view.hideAlertdialog();
                });
                return;
            }
        }

        // An edit that leaves the name unchanged is refused, so no request is sent for it.
        if (childName.equals(this.childName) && task.equals("edit")) {

            view.showErrorDialog(view.getResources().getString(R.string.error), view.getResources().getString(R.string.pleaseeditchildname), false, false, () -> {
                view.hideAlertdialog();
            });

        } else {

            db.chatRoomDB(EditChildPresenter.this);
        }

    }

    @Override
    public void chatRoomDB(ChatRoom chatRoom, Realm realm) {
        if (chatRoom != null) {
            if (chatRoom.getChildren() != null) {
                RealmList<Child> children = chatRoom.getChildren();
                // If the room has no children, the list is not cleared and keeps its previous
                // contents, but the user lookup still runs.
                if (children != null && !children.isEmpty()) {
                    this.children.clear();
                    if(task.equalsIgnoreCase("delete")){
                        prepareDeleteChildren(children);
                    }else if(task.equalsIgnoreCase("edit")){
                        prepareEditChildren(children);
                    }
                }
                // Runs only when the room and its child list exist; otherwise no request is made
                // and no loading dialog appears.
                db.userDB(EditChildPresenter.this);
            }
        }
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }
    @Override
    public void chatRoomDBF(Exception e) {
        view.showErrorDialog(view.getResources().getString(R.string.error), String.valueOf(e.getMessage()), false, false, () -> {
            view.hideAlertdialog();
        });
    }

    @Override
    public void userDB(User userR, Realm realm) {

        // A pending relation sends its pre-relation id with isCoParent false. Without one, the
        // connected co-parent's id is sent with isCoParent true.
        if (userR != null && userR.getPreRelations() != null) {
            this.updateChildRequest(userR.getPreRelations().getPreRelationId(),task, childName, false);
            userR.removeAllChangeListeners();
        } else {
            if (userR != null) {
                userR.removeAllChangeListeners();
            }
            // Without a pending relation the request goes out for the connected co-parent
            db.coParentDB(new DataBaseListener.UserDBListener() {
                @Override
                public void userDB(User responseR, Realm realm) {

                    if (responseR != null && responseR.isValid()) {
                        updateChildRequest(responseR.getId(), task, childName, true);
                        responseR.removeAllChangeListeners();
                    }
                    if (realm != null && !realm.isClosed()) {
                        realm.close();
                    }
                }

                @Override
                public void userDBF(Exception e) {
                    view.showErrorDialog(view.getResources().getString(R.string.error), String.valueOf(e.getMessage()), false, false, () -> {
                        view.hideAlertdialog();
                    });
                }
            });
        }

        // Closes the realm from this callback; coParentDB hands its own realm to the inner
        // listener, which closes that one itself.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    @Override
    public void userDBF(Exception e) {
        view.showErrorDialog(view.getResources().getString(R.string.error), String.valueOf(e.getMessage()), false, false, () -> {
            view.hideAlertdialog();
        });
    }


    @Override
    public void childrenSV(ArrayList<String> children) {
        // Stores the list the server sent back before the success dialog lets the activity finish.
        db.updatechildrenDB(children);
        childUpdateSuccess();

    }

    @Override
    public void childrenSVF(HashMap<String ,String> message) {
        childUpdateFailed(message.get("title"),message.get("body"));
    }
}
