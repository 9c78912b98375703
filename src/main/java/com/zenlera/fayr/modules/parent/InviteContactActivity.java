/*
 * Lists device contacts that have a display name and a phone number, with a search field, and
 * offers two actions: start an invite through the presenter, or open CreateContactActivity. A
 * CursorLoader queries the Contacts provider with PROJECTION and SELECTIONA, sorted by name, and
 * each open cursor it returns goes to the presenter to build the list. Both actions depend on
 * WRITE_CONTACTS, requested under code 3. A grant starts the loader through presenter.initLoader,
 * and a contact created through request code 101 makes the list reload.
 */
package com.zenlera.fayr.modules.parent;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customAdapter.ListViewAdapter.FayrContactListViewAdapter;
import com.zenlera.fayr.customViews.FayrAlertDialog;
import com.zenlera.fayr.modules.BaseActionbarActivity;
import com.zenlera.fayr.modules.MainActionListener;
import com.zenlera.fayr.modules.children.AddChildrenActivity;
import com.zenlera.fayr.modules.createContact.CreateContactActivity;
import com.zenlera.fayr.utils.CheckPermission;
import com.zenlera.fayr.utils.FayrAnimations;

public class InviteContactActivity extends BaseActionbarActivity implements FayrAlertDialog.LoadingListenerAlertDialog, MainActionListener, LoaderManager.LoaderCallbacks<Cursor>{

    /**
     * Columns read for each contact. The display-name column is chosen by SDK level:
     * DISPLAY_NAME_PRIMARY from Honeycomb on, DISPLAY_NAME before it.
     */
    @SuppressLint("InlinedApi")
    private static final String[] PROJECTION =
            {
                    ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.LOOKUP_KEY,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER,
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) ? ContactsContract.Contacts.DISPLAY_NAME_PRIMARY : ContactsContract.Contacts.DISPLAY_NAME
            };


    @BindView(R.id.ls_inv)
    ListView ls_inv;

    @BindView(R.id.edit_search_contact)
    EditText edit_search_contact;

    /**
     * Assigned outside this class; onLoaderReset uses it, so it must be set before the loader can
     * be reset.
     */
    public FayrContactListViewAdapter fayrContactListViewAdapter;

    @BindView(R.id.rc_fast_scroll)
    RecyclerView rc_fast_scroll;

    private InviteContactPresenter presenter;

    //check permissin manager
    CheckPermission checkPermission;

    /**
     * Value of the "redirectInvitation" extra. Only whether it is non-null matters, and then the
     * same extra is passed on to AddChildrenActivity or CreateContactActivity.
     */
    String redirect;
    /**
     * Set by the add-contact button so that a later grant for request code 3 opens
     * CreateContactActivity. It is cleared after every result for that code.
     */
    boolean isFromAddContact = false;

    /**
     * Keeps rows that have a non-null primary display name and a phone number. The last clause
     * only tests that _ID is non-zero.
     */
    String SELECTIONA = "((" + ContactsContract.Contacts.DISPLAY_NAME_PRIMARY + " NOTNULL) AND ("
            + ContactsContract.Contacts.HAS_PHONE_NUMBER + "=1)  AND ("
            + ContactsContract.Contacts._ID + "))";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because requesting a window feature after content is
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_contact);
        ButterKnife.bind(this);

        checkPermission = new CheckPermission();
        redirect = getIntent().getStringExtra("redirectInvitation");
        presenter = new InviteContactPresenter(this);

    }

    /**
     * Same path as invite(): presenter.onInviteParentClicked runs only when checkMultipleRequest
     * returns true. A result for code 3 arrives later in onRequestPermissionsResult, which loads
     * contacts but does not repeat the invite.
     */
    @Override
    public void onActionPressed() {

        String[] PERMISSIONA = {Manifest.permission.WRITE_CONTACTS};

        if (checkPermission.checkMultipleRequest(this, PERMISSIONA, 3))
            presenter.onInviteParentClicked();

    }


    /**
     * invite runs only when the bounce animation ends, so the tap feedback finishes first.
     */
    @OnClick(R.id.btnInviteParent)
    public void onInviteParentClicked(final View view) {

        new FayrAnimations(this).scaleLikeBounce(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

               invite();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });



    }

    /**
     * Clears the search text after the bounce on ACTION_DOWN. Returning true consumes every touch
     * event on this view, not only ACTION_DOWN.
     */
    @OnTouch(R.id.txt_inv_clear)
    public boolean txt_clear_on_touch(final View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            new FayrAnimations(this).scaleLikeBounce(view, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    edit_search_contact.setText("");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        return true;
    }
    /**
     * isFromAddContact is set before branching, so a later grant for code 3 also leads to the
     * add-contact screen. If presenter.checkPermission is true, CreateContactActivity opens for a
     * result; if not, it opens without one.
     */
    @OnClick(R.id.auto_add_contact)
    public void on_auto_add_contact_click(final View view) {

        new FayrAnimations(this).scaleLikeBounce(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                isFromAddContact = true;
                if (presenter.checkPermission())
                    goToAddContact(true);
                else
                    goToAddContact(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Focuses the field, shows its cursor and opens the keyboard by hand. Returning true consumes
     * the touch, so the EditText's own touch handling does not run.
     */
    @OnTouch(R.id.edit_search_contact)
    public boolean onSearchTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            edit_search_contact.requestFocus();
            edit_search_contact.setCursorVisible(true);
            showKeyBoard(view);

        }
        return true;

    }

    @Override
    public void onAlertClicked() {
        hideAlertdialog();
    }

    @Override
    public void onBackButtonPressed() {

    }

    /**
     * SHOW_IMPLICIT asks for the keyboard as an implicit request rather than a forced one.
     */
    public void showKeyBoard(View view){

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);

    }


    /**
     * Finishes this screen after starting AddChildrenActivity, so pressing back does not return
     * here.
     */
    public void goToAddChildrenActivity() {
        Intent intent = new Intent(this, AddChildrenActivity.class);
        if (redirect != null)
            intent.putExtra("redirectInvitation", "redirectInvitation");
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        finish();
    }

    public void invite(){
        String[] PERMISSIONA = {Manifest.permission.WRITE_CONTACTS};

        if (checkPermission.checkMultipleRequest(this, PERMISSIONA, 3))
            presenter.onInviteParentClicked();

    }
    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Only grantResults[0] is read, which matches the single WRITE_CONTACTS permission asked for.
     * On a grant the contacts load, and CreateContactActivity opens for a result only if the
     * add-contact button started the flow. On a denial CreateContactActivity opens without a
     * result, whichever action started the flow.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 3) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                presenter.initLoader();
                if (isFromAddContact)
                    goToAddContact(true);
            } else {
                goToAddContact(false);
            }
            isFromAddContact = false;
        }

    }

    /**
     * The id and bundle are ignored, so every loader runs the same query, sorted by primary
     * display name in locale collation order.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        return new CursorLoader(this, ContactsContract.Contacts.CONTENT_URI,
                PROJECTION,
                SELECTIONA,
                null,
                ContactsContract.Contacts.DISPLAY_NAME_PRIMARY + " COLLATE LOCALIZED ASC");
    }

    /**
     * A closed cursor cannot be read, so the loader is restarted with id 1 to get a fresh one
     * instead of passing this one to the presenter.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        if (!data.isClosed()) presenter.setUpContactListViewAndSearch(data);
        else
            getSupportLoaderManager().restartLoader(1, null, this);

    }

    /**
     * Swapping in null drops the adapter's reference to the cursor the loader is about to release.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

        fayrContactListViewAdapter.swapCursor(null);
    }

    /**
     * Code 101 is only used by goToAddContact. After a successful result the contacts reload so
     * the new entry appears.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 101 && resultCode == RESULT_OK)
             getSupportLoaderManager().restartLoader(1, null, this);

    }


    /**
     * true starts CreateContactActivity for result 101, which triggers a reload on success. false
     * starts it plainly with "creatContacttoaddFriend" set to "withoutPermission". Both forward
     * the redirect flag when present.
     */
    private void goToAddContact(boolean isShouldRecieveDate) {

        Intent intent = new Intent(InviteContactActivity.this, CreateContactActivity.class);
        if (redirect != null)
            intent.putExtra("redirectInvitation", "redirectInvitation");

        if (isShouldRecieveDate)
            startActivityForResult(intent, 101);

        else{
            intent.putExtra("creatContacttoaddFriend", "withoutPermission");
            startActivity(intent);
        }
        overridePendingTransition(R.anim.right_in, R.anim.left_out);

    }
}
