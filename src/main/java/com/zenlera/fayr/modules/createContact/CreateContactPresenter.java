/*
 * Drives the create-contact screen in three modes chosen at construction: save a device contact,
 * invite a co-parent by phone, or redirect an existing invitation to a new co-parent. Contact
 * saves validate in the activity, then run writePhoneContact on a new thread and report through
 * WritePhoneContactSubscriber. Direct invites go to api.invite with this presenter as listener.
 * Redirects try the local database first, then pending sent invitations, then pending rejected
 * ones, each stage handing off to a small listener class. The listener classes read and write
 * contactName, phoneNumber, invitedContact, db and view directly, so those fields must be set
 * before their callbacks fire.
 */
package com.zenlera.fayr.modules.createContact;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.apiServices.APIManager;
import com.zenlera.fayr.apiServices.APIManagerListener;
import com.zenlera.fayr.dataBaseManager.DataBaseListener;
import com.zenlera.fayr.dataBaseManager.DataBaseManager;
import com.zenlera.fayr.models.Invitation;
import com.zenlera.fayr.modules.MainActionListener;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class CreateContactPresenter implements MainActionListener, APIManagerListener.InvitationListener, DataBaseListener.InvitationDBListener {

    private static final String TAG = "KITKAT";

    CreateContactActivity view;
    APIManager api;
    DataBaseManager db;
    /**
     * Set only in the "withoutPermission" branch; it routes onActionPressed to the invite flows.
     */
    boolean invite = false;
    /**
     * Set by onActionPressed or writePhoneContactAsync, and read later by the database and
     * pending-invitation callbacks.
     */
    String contactName ,phoneNumber;
    /**
     * Request body for redirectInvitation, with "spouseName" and "invitedPhone" keys. It is reused
     * across attempts, so later puts overwrite earlier values.
     */
    HashMap<String, String> invitedContact;

    /**
     * The view's views and intent extras must be ready before this runs, since it reads
     * creatContacttoaddFriend and sets hints and texts on the bound fields.
     */
    public CreateContactPresenter(CreateContactActivity view){
        this.view = view;
        api = new APIManager();
        db = new DataBaseManager();
        invitedContact = new HashMap<>();
        if(view.creatContacttoaddFriend == null) {
            view.loadheaderAndNextAction(view.getResources().getString(R.string.txt_add_Contact), view.getResources().getString(R.string.add), this);
        }
        else if(view.creatContacttoaddFriend.equalsIgnoreCase("withoutPermission"))
        {
            invite = true;
            view.loadheaderAndNextAction(view.getResources().getString(R.string.title_invite_contact), view.getResources().getString(R.string.invite_), this);
            view.txt_title.setText(view.getResources().getString(R.string.invite_without_permission));
            view.edt_addcontactname.setHint(view.getResources().getString(R.string.co_parents_name));
            view.edt_addcontactphone.setHint(view.getResources().getString(R.string.hint_add_contact_phone));
            view.btn_add_contact.setText(view.getResources().getString(R.string.title_invite_parent));
        }
        else
        {
            view.loadheaderWithNoRightAction(view.getResources().getString(R.string.txt_add_Contact));
        }
    }

    @Override
    public void onActionPressed() {
         contactName = view.edt_addcontactname.getText().toString();
         phoneNumber = view.edt_addcontactphone.getText().toString();
        if (!invite) {
            view.checkPermissionbeforAdd();
        }
        else if(view.redirect == null)
        {

            if (contactName == null || contactName.isEmpty()) {
                view.showErrorDialog(view.getResources().getString(R.string.error), view.getResources().getString(R.string.please_enter_your_co_parent_name),false,false, ()-> view.hideAlertdialog());
                return ;
            }


            if (phoneNumber == null || phoneNumber.isEmpty()) {
                view.showErrorDialog(view.getResources().getString(R.string.error), view.getResources().getString(R.string.invalid_phone),false,false, ()-> view.hideAlertdialog());
                return;
            }

            // isGlobalPhoneNumber accepts only dial characters such as digits and a leading plus.
            // For example, "+15551234567" passes, while "555-ABC" fails and shows the invalid
            // phone error.
            if(!phoneNumber.isEmpty() && !PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber))
            {
                view.showErrorDialog(view.getResources().getString(R.string.error), view.getResources().getString(R.string.invalid_phone), false, false, () -> view.hideAlertdialog());
            }
            else {


                view.showLoadingDialog();
                api.invite(contactName, phoneNumber,null,this);
            }
        }
        else
        {
            if (contactName == null || contactName.isEmpty()) {
                view.showErrorDialog(view.getResources().getString(R.string.error), view.getResources().getString(R.string.please_enter_your_co_parent_name),false,false, ()-> view.hideAlertdialog());
                return ;
            }
            // Here an empty number fails isGlobalPhoneNumber, so one check covers both empty and
            // malformed input.
            if (phoneNumber == null || !PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
                view.showErrorDialog(view.getResources().getString(R.string.error), view.getResources().getString(R.string.invalid_phone),false,false, ()-> view.hideAlertdialog());
                return;
            }
            // The answer arrives in invitationDB, or in invitationDBF on failure.
            db.invitationDB(this);

        }
    }

    @Override
    public void onBackButtonPressed() {

    }

    /**
     * Builds three inserts applied as one batch: a raw contact, then a name row and a phone row.
     * Both data rows take their RAW_CONTACT_ID from the first insert's result. It returns false
     * only when applyBatch throws RemoteException or OperationApplicationException. Any other
     * exception propagates to the caller.
     */
    public boolean writePhoneContact(String contactName, String phoneNumber)
    {
        boolean added = true;
        Context context = view.getBaseContext();
        ArrayList<ContentProviderOperation> cows = new ArrayList<ContentProviderOperation>();
        // Equals 0 because the list is empty, which is the index of the raw contact insert used by
        // both back references.
        int rawContactInsertIndex = cows.size();
        cows.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());

        //Insert contact name
        cows.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, contactName)
                .build());

        //Insert phone number
        cows.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(
                        ContactsContract.Data.RAW_CONTACT_ID,
                        rawContactInsertIndex)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNumber)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                .build());


        try {
            ContentResolver contentResolver = context.getContentResolver();
            contentResolver.applyBatch(ContactsContract.AUTHORITY, cows);

        } catch (RemoteException | OperationApplicationException e) {
            added = false;
        }


        return added;
    }

    /**
     * The arguments are also stored in the fields. defer delays the write until subscription, so
     * it runs on the new thread, and the subscriber's callbacks run on the main thread where
     * dialogs can be touched.
     */
    public  void  writePhoneContactAsync(String contactName, String phoneNb)
    {
        this.contactName= contactName;
        this.phoneNumber= phoneNb;
        view.showLoadingDialog();
        Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                return Observable.just(writePhoneContact(contactName, phoneNb));
            }
        }).subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new WritePhoneContactSubscriber(this, contactName, phoneNb));
    }

    /**
     * Returns the saved name and number to the calling activity as a RESULT_OK result, then closes
     * this screen.
     */
    public void goBackToContact(String name, String phone)
    {

        Intent output = new Intent();
        output.putExtra("name", name);
        output.putExtra("phone", phone);
        view.setResult(Activity.RESULT_OK, output);
        view.finish();
    }


    /**
     * Success of the direct invite: the invitation is stored locally before moving on to adding
     * children, once the loading dialog is gone.
     */
    @Override
    public void invitationSV(Invitation invitation) {
        view.hideLoadingDialog(() ->  {
            db.saveInvitation(invitation);
            view.goToAddChildrenActivity();

        });
    }

    /**
     * Maps known server phone-number messages to localized strings and shows any other body as is.
     * A missing or empty body only hides the loading dialog.
     */
    @Override
    public void invitationSVF(HashMap<String, String> error) {
        view.hideLoadingDialog(() -> {
            if(error.get("body") != null && !error.get("body").isEmpty())
            {
                String body = error.get("body");
                if(body.contains("The string supplied is too long to be a phone number"))
                {
                    view.showErrorDialog(view.getResources().getString(R.string.numberistolongtobeaphonenumber), () -> view.hideAlertdialog());
                }
                else if(body.contains("The string supplied did not seem to be a phone number"))
                {
                    view.showErrorDialog(view.getResources().getString(R.string.notaphonenumber), () -> view.hideAlertdialog());
                }
                else if (body.equalsIgnoreCase("Something went wrong"))
                {
                    view.showErrorDialog(view.getResources().getString(R.string.went_wrong), () -> view.hideAlertdialog());

                }
                else
                {
                    view.showErrorDialog(body, () -> view.hideAlertdialog());
                }

            }
        });
    }

    /**
     * A rejected invitation whose invited phone equals the typed number with every "+" removed
     * shows a rejection error. For example, "+15551234567" becomes "15551234567" and is matched
     * against getInvitedPhone. Any other found invitation is redirected to the typed contact. A
     * null invitation falls back to the server's pending sent invitations.
     */
    @Override
    public void invitationDB(Invitation invitation, Realm realm) {
        if(invitation != null)
        {
            if(invitation.isRejected())
            {
                String numberwithoutplus = phoneNumber;
                if(numberwithoutplus.contains("+"))
                {
                    numberwithoutplus = numberwithoutplus.replace("+", "");
                }

                if(numberwithoutplus.equalsIgnoreCase(invitation.getInvitedPhone()))
                {
                    view.hideLoadingDialog(() ->  view.showErrorDialog(view.getResources().getString(R.string.error),invitation.getSpouseName()+ " has rejected you", false,false , () -> {
                        view.hideAlertdialog();
                    }));
                }
                else {
                    invitedContact.put("spouseName", contactName);
                    invitedContact.put("invitedPhone", phoneNumber);
                    view.showLoadingDialog();
                    redirectInvitation(invitation);
                }
            }
            else
            {
                invitedContact.put("spouseName", contactName);
                invitedContact.put("invitedPhone", phoneNumber);
                view.showLoadingDialog();
                redirectInvitation(invitation);
            }
        }
        else
        {
            view.showLoadingDialog();
            getPendingInvitationSent();
        }
    }

    @Override
    public void invitationDBF(Throwable error) {
        // no result in Database but need to check with the server
        getPendingInvitationSent();
    }

    /**
     * The server result goes to RedirectInvitationListener, which opens PremiumActivity or shows
     * the error.
     */
    final  void redirectInvitation(Invitation invitation) {
        api.redirectInvitation(invitation.get_id(),invitedContact, new RedirectInvitationListener(this));
    }

    /**
     * Last fallback, reached from PendingInvitationSentListener when the server reports no pending
     * sent invitation.
     */
    final void getPendingInvitationRejected() {
        api.getPendingInvitationRejected(new PendingInvitationRejectedListener(this));

    }

    private void getPendingInvitationSent() {

        api.getPendingInvitationSent(new PendingInvitationSentListener(this));
    }
}
