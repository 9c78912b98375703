/*
 * Drives the screen where the user picks a phone contact to invite as co-parent. The constructor
 * starts the activity's contacts loader only if permission is already held, and
 * setUpContactListViewAndSearch then wires the list adapter, the search filter, row selection and
 * the A–Z fast-scroll bar. Tapping a row fills selectedContact through GetPhoneNumber.
 * onInviteParentClicked then either sends a direct invite or begins a lookup-and-redirect sequence
 * whose results return through the Output callbacks below, several of which call
 * redirectInvitation with the contact's name and phone. Every callback that touches the UI returns
 * early once onDestroy has cleared view.
 */
package com.zenlera.fayr.modules.parent;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FilterQueryProvider;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customAdapter.ListViewAdapter.FayrContactListViewAdapter;
import com.zenlera.fayr.customAdapter.RecycleViewAdapter.FayrRecycleViewFastScrollAdapter;
import com.zenlera.fayr.models.Contact;
import com.zenlera.fayr.models.Invitation;
import com.zenlera.fayr.modules.premium.PremiumActivity;
import com.zenlera.fayr.modules.tutorial.views.RecyclerTouchListener;
import com.zenlera.fayr.utils.CheckPermission;
import com.zenlera.fayr.utils.Logout;

import java.util.HashMap;

@SuppressWarnings({"SpellCheckingInspection", "FieldCanBeLocal", "unused"})
public class InviteContactPresenter implements InviteContactInteractor.Output {

    // Set to null by onDestroy, so interactor callbacks that arrive after the screen is gone must
    // check it before use.
    @Nullable
    private InviteContactActivity view;
    private InviteContactInteractor interactor;
    private String TAG = "InvitationDB";
    // Filled only by GetPhoneNumber when a row is tapped and null until then.
    // onInviteParentClicked refuses to start without it, and the later callbacks read it without a
    // null check because of that.
    Contact selectedContact;
    // Request body for redirectInvitation with the keys spouseName and invitedPhone. The same map
    // is reused, so each put replaces the earlier value. onInviteParentClicked stores the phone
    // with a leading "+", and the callbacks then overwrite it with the number as stored in
    // Contact.
    HashMap<String, String> invitedContact;
    // Columns returned by the search query: row id, lookup key, has-phone flag and display name.
    // The display name uses DISPLAY_NAME_PRIMARY on API 14 and above.
    @SuppressLint("InlinedApi")
    private static final String[] PROJECTION =
            {
                    // The contact's _ID, to construct a content URI
                    ContactsContract.Contacts._ID,
                    // The contact's LOOKUP_KEY
                    ContactsContract.Contacts.LOOKUP_KEY,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER,

                    Build.VERSION.SDK_INT
                            >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ?
                            ContactsContract.Contacts.DISPLAY_NAME_PRIMARY :
                            ContactsContract.Contacts.DISPLAY_NAME
            };
    // One placeholder, filled by runQuery with "%text%". Typing "an" therefore matches "Anna" and
    // "Dan", because SQLite LIKE ignores ASCII case.
    @SuppressLint("InlinedApi")
    private static final String SELECTION = ContactsContract.Contacts.DISPLAY_NAME +
            " LIKE ?";
    // Letters shown in the fast-scroll bar. Bar position 0 is "A" and position 25 is "Z".
    static String[] AD = new String[]{
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"
    };


    /*lifecycle*/
    InviteContactPresenter(InviteContactActivity view) {
        this.view = view;
        // The interactor reports back to this presenter through the InviteContactInteractor.Output
        // methods below.
        this.interactor = new InviteContactInteractor(this);
        this.view.loadheaderAndNextAction(this.view.getResources().getString(R.string.title_invite_contact), this.view.getResources().getString(R.string.invite_), view);
        invitedContact = new HashMap<>();
        // Without permission the loader is not started here, and the list stays empty until
        // initLoader is called.
        if (checkPermission())
            initLoader();
    }

    public void onDestroy() {
        view = null;
    }

    public void initLoader() {

        // Loader id 1 with the activity as callbacks. LoaderManager reuses an existing loader with
        // this id instead of creating a second one.
        view.getSupportLoaderManager().initLoader(1, null, view);
    }

    /*actions*/


    public void filterContacts() {
        // Adds a new watcher on every call. It is called once, from setUpContactListViewAndSearch.
        // Each keystroke runs the adapter's filter, which re-queries through the
        // FilterQueryProvider set there.
        view.edit_search_contact.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // When user changed the Text
                view.fayrContactListViewAdapter.getFilter().filter(cs);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    // Queries every phone row of the given contact id and replaces selectedContact with a new
    // Contact, even when nothing matches. When a contact has several numbers, the last row whose
    // flag does not end in "0" decides the phone. A row that is skipped still writes the phone
    // carried over from earlier rows. Returns "" when no row qualifies.
    public String GetPhoneNumber(String contact_id) {
        String phoneNo = "";

        selectedContact = new Contact();
        Cursor cursor = view.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                new String[]{contact_id}, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // A has-phone value ending in "0" means no number, so phoneNo keeps its previous
                // value for that row.
                if (!cursor.getString(cursor.getColumnIndex(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER : ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER)).endsWith("0")) {
                    phoneNo = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));

                }
                String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                selectedContact.setPhone(phoneNo);
                selectedContact.setName(contactName);
            }
        }
        // The cursor is closed before returning. Later code only reads selectedContact, never the
        // cursor.
        cursor.close();
        return phoneNo;
    }

    public boolean checkPermission() {
        CheckPermission checkPermission = new CheckPermission();
        // Both read and write contact permissions must be held, and 3 is the request code passed
        // along.
        String[] permissions = new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
        return checkPermission.checkMultipleRequest(view, permissions, 3);
    }

    public void setUpContactListViewAndSearch(Cursor cur) {
        // The adapter wraps the loader's cursor, and the list shows the unfiltered contacts until
        // the user types.
        view.fayrContactListViewAdapter = new FayrContactListViewAdapter(view, cur, true);
        view.ls_inv.setAdapter(view.fayrContactListViewAdapter);
        Cursor cursor = cur;
        view.fayrContactListViewAdapter.swapCursor(cursor);
        // Search results come from a fresh Contacts query, not from filtering the loaded cursor in
        // memory. Wrapping the name in UPPER makes the sort ignore case, so "adam" sorts before
        // "Bob".
        view.fayrContactListViewAdapter.setFilterQueryProvider(new FilterQueryProvider() {
            @Override
            public Cursor runQuery(CharSequence constraint) {
                return view.getContentResolver().query(
                        ContactsContract.Contacts.CONTENT_URI,
                        PROJECTION,

                        // Selects only those rows to return
                        SELECTION,

                        // The search string
                        new String[]{"%" + constraint + "%"},

                        // Ensures that results always return with the names sorted in ascending order
                        "UPPER(" + ContactsContract.Contacts.DISPLAY_NAME + ") ASC");
            }
        });


        view.ls_inv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The adapter item is the cursor moved to the tapped row. Reading _ID from it
                // gives the contact id used for the phone lookup.
                Cursor cursor = (Cursor) view.fayrContactListViewAdapter.getItem(position);
                int phoneNameIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                String contact_id = cursor.getString(phoneNameIndex);
                GetPhoneNumber(contact_id);
                // The numeric contact id is stored as the adapter's selection, and
                // notifyDataSetChanged redraws the rows so they reflect the new selection.
                view.fayrContactListViewAdapter.selection = Integer.parseInt(contact_id);
                view.fayrContactListViewAdapter.notifyDataSetChanged();

            }
        });
        filterContacts();
        setUpFastScroll();

    }

    public void setUpFastScroll() {
        FayrRecycleViewFastScrollAdapter adapter = new FayrRecycleViewFastScrollAdapter(AD);
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        view.rc_fast_scroll.setLayoutManager(layoutManager);
        view.rc_fast_scroll.setHasFixedSize(true);
        view.rc_fast_scroll.setAdapter(adapter);
        view.rc_fast_scroll.addOnItemTouchListener(new RecyclerTouchListener(
                view, view.rc_fast_scroll, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View child, int position) {
                // Bar position p is mapped to adapter section p + 1. For example, tapping "A" at
                // position 0 scrolls to the start of section 1.
                view.ls_inv.setSelection(view.fayrContactListViewAdapter.getPositionForSection(position + 1));
            }

            @Override
            public void onLongClick(View child, int position) {
            }
        }));
    }


    public void onInviteParentClicked() {
        // The loading dialog opened here is closed by whichever result callback runs, or directly
        // in the else branch when no contact has been picked.
        if (view == null) return;
        view.showLoadingDialog();
        if (selectedContact != null) {
            invitedContact.put("spouseName", selectedContact.getName());
            invitedContact.put("invitedPhone", "+" + selectedContact.getPhone());
            // A redirect value equal to "redirectInvitation" in any letter case selects the lookup
            // path through interactor.invitationDB(). Any other value, including null, sends a
            // direct invite with the name, the raw phone and a null third argument.
            if (view.redirect != null && view.redirect.equalsIgnoreCase("redirectInvitation")) {
                interactor.invitationDB();
            } else {
                interactor.invite(selectedContact.getName(), selectedContact.getPhone(), null);
            }

        } else {
            view.hideLoadingDialog(() -> {
                view.showErrorDialog(view.getString(R.string.no_contact_selected), () -> {
                    view.hideAlertdialog();

                });
            });

        }
    }

    /*delegates*/

    @Override
    public void onRedirectInvitationSuccess(Invitation invitation) {
        if (view == null) return;
        // Stored invitations are replaced with the new one before navigating. CLEAR_TASK together
        // with NEW_TASK empties the back stack, so PremiumActivity becomes the only screen.
        view.hideLoadingDialog(() -> {
            interactor.delteInvitation();
            interactor.saveInvitationToRealm(invitation);
            Intent intent = new Intent(view, PremiumActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.startActivity(intent);
        });

    }

    @Override
    public void onRedirectInvitationFailed(String error) {
        if (view == null) return;
        view.hideLoadingDialog(() -> {
            if (error != null) {
                if (error.equalsIgnoreCase("Invalid session")) {
                    view.showErrorDialog(view.getResources().getString(R.string.error_invalide_session), view.getResources().getString(R.string.invalid_session), false, false, () -> {
                        view.hideAlertdialog();
                        Logout logout = new Logout(view);
                        logout.logout();
                    });
                } else if (error != null && !error.isEmpty()) {
                    if (error.contains("The string supplied is too long to be a phone number")) {
                        view.showErrorDialog(view.getResources().getString(R.string.numberistolongtobeaphonenumber), () -> {
                            view.hideAlertdialog();
                        });
                    } else if (error.contains("The string supplied did not seem to be a phone number")) {
                        view.showErrorDialog(view.getResources().getString(R.string.notaphonenumber), () -> {
                            view.hideAlertdialog();
                        });
                    } else if (error.contains("Invalid country calling code")) {
                        view.showErrorDialog(view.getResources().getString(R.string.invalid_country_calling_code), () -> {
                            view.hideAlertdialog();
                        });
                    } else {
                        view.showErrorDialog(error, () -> {
                            view.hideAlertdialog();
                        });
                    }
                } else {

                    view.showErrorDialog(view.getResources().getString(R.string.error), view.getResources().getString(R.string.you_cannot_invite_same_coparent), false, false, () -> {
                        view.hideAlertdialog();
                    });
                }
            } else {
                view.showErrorDialog(view.getResources().getString(R.string.error), error, false, false, () -> {
                    view.hideAlertdialog();
                });
            }

        });

    }

    @Override
    public void onNetworkError(String error) {
        if (view == null) return;
        view.hideLoadingDialog(() -> {
            view.showErrorDialog(view.getResources().getString(R.string.error), view.getResources().getString(R.string.error_no_internet), false, false, () -> {
                view.hideAlertdialog();
            });
        });

    }

    @Override
    public void onInvitationSent(Invitation invitation) {
        // Local storage is updated before the null check, so the sent invitation is saved even if
        // the screen has already been destroyed.
        interactor.delteInvitation();
        interactor.saveInvitationToRealm(invitation);
        if (view == null) return;
        view.hideLoadingDialog(() -> {
            view.goToAddChildrenActivity();
        });

    }

    @Override
    public void onInvitationFailed(String error) {
        if (view == null) return;
        view.hideLoadingDialog(() -> {
            if ("Invalid session".equalsIgnoreCase(error)) {
                view.showErrorDialog(view.getResources().getString(R.string.error_invalide_session), view.getResources().getString(R.string.invalid_session), false, false, () -> {
                    view.hideAlertdialog();
                    Logout logout = new Logout(view);
                    logout.logout();
                });
            } else if (error != null && !error.isEmpty()) {
                if (error.contains("The string supplied is too long to be a phone number")) {
                    view.showErrorDialog(view.getResources().getString(R.string.numberistolongtobeaphonenumber), () -> {
                        view.hideAlertdialog();
                    });
                } else if (error.contains("The string supplied did not seem to be a phone number")) {
                    view.showErrorDialog(view.getResources().getString(R.string.notaphonenumber), () -> {
                        view.hideAlertdialog();
                    });
                } else if (error.equalsIgnoreCase("Something went wrong")) {
                    view.showErrorDialog(view.getResources().getString(R.string.went_wrong), () -> {
                        view.hideAlertdialog();
                    });
                } else {
                    view.showErrorDialog(error, () -> {
                        view.hideAlertdialog();
                    });
                }
            }
        });
    }

    @Override
    public void pendingInvitationRejectedSV(Invitation invitation) {
        if (invitation != null) {
            interactor.saveInvitationToRealm(invitation);
            invitedContact.put("spouseName", selectedContact.getName());
            invitedContact.put("invitedPhone", selectedContact.getPhone());
            interactor.redirectInvitation(invitation.get_id(), invitedContact);
        }
    }

    @Override
    public void pendingInvitationRejectedSVF(String failMsg, String error) {
        if (view == null) return;
        view.hideLoadingDialog(() -> {
            view.showErrorDialog(view.getResources().getString(R.string.went_wrong), view.getResources().getString(R.string.went_wrong), false, false, () -> {
                view.hideAlertdialog();
            });
        });
    }

    @Override
    public void invitationSV(Invitation invitation) {
        if (invitation != null) {


            interactor.saveInvitationToRealm(invitation);
            invitedContact.put("spouseName", selectedContact.getName());
            invitedContact.put("invitedPhone", selectedContact.getPhone());
            interactor.redirectInvitation(invitation.get_id(), invitedContact);

        }
    }

    @Override
    public void invitationSVF(String failMsg, String error) {
        if (error.equalsIgnoreCase("Invalid session")) {
            if (view == null) return;
            view.hideLoadingDialog(() -> view.showErrorDialog(view.getResources().getString(R.string.error_invalide_session), view.getResources().getString(R.string.invalid_session), false, false, () -> {
                view.hideAlertdialog();
                Logout logout = new Logout(view);
                logout.logout();
            }));
        } else {
            interactor.getPendingInvitationRejected();
        }


    }

    @Override
    public void invitationDB(Invitation invitation) {

        if (invitation != null) {
            if (invitation.isRejected()) {
                String number = selectedContact.getPhone();
                if (number.contains("+")) {
                    number = number.replace("+", "");
                }
                if (number.equalsIgnoreCase(invitation.getInvitedPhone())) {
                    if (view == null) return;
                    view.hideLoadingDialog(() -> {
                        view.showErrorDialog(view.getResources().getString(R.string.error), invitation.getSpouseName() + " has rejected you", false, false, () -> {
                            view.hideAlertdialog();
                        });
                    });
                } else {
                    invitedContact.put("spouseName", selectedContact.getName());
                    invitedContact.put("invitedPhone", selectedContact.getPhone());
                    interactor.redirectInvitation(invitation.get_id(), invitedContact);
                }

            } else {
                invitedContact.put("spouseName", selectedContact.getName());
                invitedContact.put("invitedPhone", selectedContact.getPhone());
                interactor.redirectInvitation(invitation.get_id(), invitedContact);
            }
        } else {
            interactor.getPendingInvitationSent();
        }

    }

    @Override
    public void invitationDBF() {
        interactor.getPendingInvitationSent();
    }
}
