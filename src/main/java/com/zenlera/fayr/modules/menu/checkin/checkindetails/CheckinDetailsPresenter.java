/*
 * Drives the check-in details screen. It loads the signed-in user and the children from local
 * storage through the interactor, then fills the screen with the user's name, the address and
 * locality passed in the launching intent, and the current time, and lets the user pick children
 * in a horizontal list. On save, addCheckin fills the shared Checkin object. It sends it straight
 * away under the user's pre-relation id, or first resolves a chat room id, locally and then from
 * the server. A successful send is stored locally and shown on a map dialog, and confirming that
 * dialog finishes the activity with RESULT_OK.
 */
package com.zenlera.fayr.modules.menu.checkin.checkindetails;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customAdapter.RecycleViewAdapter.ChildrenRecycleViewerAdapter;
import com.zenlera.fayr.dataBaseManager.DataBaseManager;
import com.zenlera.fayr.models.ChatRoom;
import com.zenlera.fayr.models.Child;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.simpleModel.Checkin;
import com.zenlera.fayr.models.simpleModel.CheckinAdd;
import com.zenlera.fayr.modules.calendar.CalendarUtility;
import com.zenlera.fayr.modules.tutorial.views.RecyclerTouchListener;
import com.zenlera.fayr.utils.Logout;
import com.zenlera.fayr.utils.ToRealmObejcts;
import com.flurry.android.FlurryAgent;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashMap;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;

public class CheckinDetailsPresenter implements CheckinDetailsInteractor.Output {

    /**
     * These stay null until userDB runs, and checkInSV builds its success text from them.
     */
    String name, time, locality, address;
    Checkin checkin;
    User user;
    /**
     * Names of the selected children. The list is replaced from the adapter on every tap and sent
     * as the check-in's children, with "All" added when it is empty at save time.
     */
    ArrayList<String> childrenArrayList;
    CheckinDetailsActivity view;
    CheckinDetailsInteractor interactor;
    DataBaseManager db;
    private CalendarUtility calendarUtility;
    String newaddress;
    /**
     * Read from the intent extras in userDB, defaulting to 0.0 when absent, and passed to the map
     * dialog after a successful check-in.
     */
    Double longitude, laltitude;

    public CheckinDetailsPresenter(CheckinDetailsActivity view) {
        this.view = view;
        view.loadHeaderAndAction(view.getResources().getString(R.string.menu_check_in), view.getResources().getString(R.string.Csave), view);
        calendarUtility = new CalendarUtility();
        interactor = new CheckinDetailsInteractor(this);
        db = new DataBaseManager();
        checkin = new Checkin();
        childrenArrayList = new ArrayList<>();
        // Both lookups report back through the Output callbacks userDB/userDBF and
        // childrenDB/childrenDBF. dateTime then copies the current date and time onto the view.
        interactor.userDB();
        interactor.childrenDB();
        dateTime();

    }

    public void onDestroy() {
        // Releases the Realm instances the interactor opened; the activity should call this when
        // it is destroyed.
        if (interactor != null) interactor.closeRealmInstances();
    }

    @Override
    public void userDB(User user) {
        if (view == null) return;
        // A user without a profile is treated like a missing user and gets the same "User not
        // found" dialog.
        if (user == null || user.getProfile() == null) {
            userDBF(null);
            return;
        }

        this.user = user;
        this.name = user.getProfile().getFullName();
        FlurryAgent.setUserId(user.getProfile().getEmail());

        locality = view.getIntent().getStringExtra("sendLocality");
        // A missing locality becomes an empty string so the header line does not read "null".
        if (locality == null || locality.isEmpty()) locality = "";
        time = calendarUtility.getMDYAMPM();
        address = view.getIntent().getStringExtra("sendAddressLine");
        longitude = view.getIntent().getDoubleExtra("longitude", 0.0);
        laltitude = view.getIntent().getDoubleExtra("laltitude", 0.0);
        // Only the display text uses the cleaned form; addCheckin still sends the raw address.
        newaddress = cleanAddress(address);
        view.txtDetailsCheckin.setText(this.name + " " + view.getResources().getString(R.string.ischeckinat) + "\n" + newaddress + "\n" + locality + ". " + time);
    }

    @Override
    public void userDBF(Throwable throwable) {
        if (view == null) return;
        view.showErrorDialog(view.getResources().getString(R.string.error), "User not found", false, false, () -> {
            view.hideAlertdialog();
        });
    }

    @Override
    public void childrenDB(RealmList<Child> children) {
        // The adapter built here also supplies the initial children selection.
        horizontalRecycleView(children);
    }

    @Override
    public void childrenDBF(Exception throwable) {
        view.showErrorDialog(view.getResources().getString(R.string.error), throwable.toString(), false, false, () -> {
            view.hideAlertdialog();
        });
    }

    @Override
    public void chatRoomDB(ChatRoom chatRoom) {
        // Reached from addCheckin when the user has no pre-relation: the local chat room id
        // becomes the relation id and the check-in is sent.
        checkin.setRelationId(chatRoom.getChatRoomId());
        view.showLoadingDialog();
        interactor.addCheckin(checkin);

    }

    @Override
    public void chatRoomDBF(Throwable throwable) {
        // A failed local lookup falls back to fetching the chat room from the server. The loading
        // dialog shown here is closed later by checkInSV, checkInSVF or chatRoomSVF.
        if (interactor != null) {
            view.showLoadingDialog();
            interactor.chatRoomSV();
        } else {
            view.showErrorDialog(view.getResources().getString(R.string.error), view.getResources().getString(R.string.went_wrong), false, false, () -> {
                view.hideAlertdialog();
            });
        }

    }


    @Override
    public void checkInSV(CheckinAdd checkin) {
        if (view == null || checkin == null) {
            view.hideLoadingDialog(() -> view.showErrorDialog(view.getResources().getString(R.string.error), view.getResources().getString(R.string.checkinfailed), false, false, () -> {
                view.hideAlertdialog();
            }));
            return;
        }
        // The success dialog appears only after the loading dialog closes. The returned check-in
        // is converted to a Realm object and saved locally before the map dialog is shown.
        view.hideLoadingDialog(() -> {
            if (checkin != null) {
                ToRealmObejcts toRealmObejcts = new ToRealmObejcts();
                db.savecheckin(toRealmObejcts.toOneCheckinR(checkin));
            }
            view.showMapAlertDialog(name + ", " + view.getResources().getString(R.string.yourcheckinhasbeenposted), name + " " + view.getResources().getString(R.string.ischeckinat) + " " + newaddress + " " + locality + ".\n" + time, () -> {
                view.hideMapDialog();
                Intent returnIntent = new Intent();
                view.setResult(Activity.RESULT_OK, returnIntent);
                // Confirming the map dialog returns RESULT_OK with an empty intent to the calling
                // activity.
                view.finish();

            }, longitude, laltitude);
        });

    }

    @Override
    public void checkInSVF(Throwable throwable) {
        view.hideLoadingDialog(() -> {
            HashMap<String, String> resultSet = view.throwableHandler(throwable);
            // throwableHandler gives a map with "title" and "body". A body equal to "Invalid
            // session", ignoring case, logs the user out once the dialog is dismissed; any other
            // error is shown as given.
            if (resultSet.get("body").equalsIgnoreCase("Invalid session")) {
                view.showErrorDialog(view.getResources().getString(R.string.error_invalide_session), view.getResources().getString(R.string.invalid_session), false, false, () -> {
                    view.hideAlertdialog();
                    Logout logout = new Logout(view);
                    logout.logout();
                });
            } else {
                view.showErrorDialog(resultSet.get("title"), resultSet.get("body"), false, false, () -> {
                    view.hideAlertdialog();
                });
            }

        });
    }

    @Override
    public void chatRoomSVF(String title, String msg) {
        view.hideLoadingDialog(() -> view.showErrorDialog(title, msg, false, false, () -> {
            view.hideAlertdialog();
        }));
    }

    @Override
    public void chatRoomSV(ChatRoom chatRoom) {
        // The server's chat room id becomes the relation id before sending; a null room sends
        // nothing.
        if (chatRoom != null) {
            checkin.setRelationId(chatRoom.getChatRoomId());
            interactor.addCheckin(checkin);
        }

    }

    public void addCheckin() {
        String note = view.edit_txt_note.getText().toString();
        checkin.setAddress(address);
        // With no child picked, the list gets the single entry "All".
        if (childrenArrayList != null && childrenArrayList.isEmpty()) childrenArrayList.add("All");
        checkin.setChildren(childrenArrayList);
        // The date is the device's current local time, formatted by getStringDateFinal.
        LocalDateTime localTime = new LocalDateTime();
        DateTime dt = localTime.toDateTime();
        checkin.setDate(calendarUtility.getStringDateFinal(dt));
        if (note != null) checkin.setNote(note);
        // A user with a pre-relation sends at once under its id. Otherwise the relation id comes
        // from the chain chatRoomDB, then chatRoomDBF, then chatRoomSV.
        if (user != null && user.getPreRelations() != null) {
            checkin.setRelationId(user.getPreRelations().getPreRelationId());
            view.showLoadingDialog();
            interactor.addCheckin(checkin);
        } else interactor.chatRoomDB();
    }

    public void dateTime() {
        // Index 0 holds the date and index 1 the time; both are stored on the activity's fields.
        String[] datetimeyyyy = calendarUtility.getCurrentDateYYYY();
        view.date = datetimeyyyy[0];
        view.time = datetimeyyyy[1];
    }

    public void horizontalRecycleView(RealmList<Child> childrenList) {
        ChildrenRecycleViewerAdapter horizontalRecycleViewViewerAdaptar = new ChildrenRecycleViewerAdapter(view, childrenList);
        // At first the selection is whatever the adapter reports for position 0, the "all" entry.
        childrenArrayList = horizontalRecycleViewViewerAdaptar.getChildName(0);
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(view.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        view.recycleviewerchildren.setLayoutManager(horizontalLayoutManager);
        view.recycleviewerchildren.setHasFixedSize(true);
        view.recycleviewerchildren.setAdapter(horizontalRecycleViewViewerAdaptar);
        view.recycleviewerchildren.addOnItemTouchListener(
                new RecyclerTouchListener(view, view.recycleviewerchildren, new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        // Position 0 marks the "all" entry checked. Any other position toggles
                        // that child by its flag in arrayListCondition, so tapping a selected
                        // child deselects it. Each branch then reloads the selection from the
                        // adapter.
                        if (position == 0) {
                            horizontalRecycleViewViewerAdaptar.setButtonNamedAllChecked();
                            childrenArrayList = horizontalRecycleViewViewerAdaptar.getChildName(position);
                        } else if (position != 0 && !horizontalRecycleViewViewerAdaptar.arrayListCondition.get(position)) {
                            horizontalRecycleViewViewerAdaptar.changeToClickedButton(position);
                            childrenArrayList = horizontalRecycleViewViewerAdaptar.getChildName(position);
                        } else if (position != 0 && horizontalRecycleViewViewerAdaptar.arrayListCondition.get(position)) {
                            horizontalRecycleViewViewerAdaptar.chageToUnclickedButton(position);
                            childrenArrayList = horizontalRecycleViewViewerAdaptar.getChildName(position);
                        }
                        // The analytics event depends on the tapped position: position 0 is logged
                        // as a tap on "all".
                        if (position == 0) {
                            FlurryAgent.logEvent("Taps on 'all'");
                        } else {
                            FlurryAgent.logEvent("Selects a child");
                        }


                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));

    }

    /**
     * Drops the last part after ", " and joins the rest with "," plus a trailing comma. An address
     * without ", " is returned as is, and null becomes "".
     */
    public String cleanAddress(String addressS) {
        String str = "";
        if (addressS != null && addressS.contains(", ")) {
            String[] adress = addressS.split(", ");
            // Example: "12 Main St, Springfield, USA" splits into three parts, and the loop keeps
            // the first two, giving "12 Main St,Springfield,".
            for (int i = 0; i < adress.length - 1; i++) {
                str += adress[i] + ",";
            }
            addressS = str;
            return addressS;
        } else if (addressS == null) {
            addressS = "";
        }
        return addressS;
    }
}
