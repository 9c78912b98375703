/*
 * Screen where the user types a name and phone number, either to save them as a device contact or
 * to invite a co-parent. The activity owns the views and the dialogs, and CreateContactPresenter
 * decides which flow runs from the two intent extras read in onCreate. The contact save path goes
 * from the button through the presenter to checkPermissionbeforAdd, then addContact, and back to
 * the presenter's background write. The invite paths end in goToAddChildrenActivity or in the
 * presenter's listeners.
 */
package com.zenlera.fayr.modules.createContact;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity;
import com.zenlera.fayr.modules.children.AddChildrenActivity;
import com.zenlera.fayr.utils.CheckPermission;
import com.zenlera.fayr.utils.FayrAnimations;

public class CreateContactActivity extends BaseActionbarActivity {

   CreateContactPresenter createContactPresenter;
   /**
    * Holds the "redirectInvitation" extra. When it is non-null, the presenter uses the
    * local-database redirect flow and goToAddChildrenActivity passes the marker on.
    */
   public String redirect;
   /**
    * Selects the presenter's mode: null means add a contact with a right header action,
    * "withoutPermission" (any case) means invite a co-parent, and any other value means add a
    * contact with no right action.
    */
   public String creatContacttoaddFriend;
    @BindView(R.id.edt_addcontactname)
    EditText edt_addcontactname;
    @BindView(R.id.edt_addcontactphone)
    EditText edt_addcontactphone;
    @BindView(R.id.btn_add_contact)
    Button btn_add_contact;
    @BindView(R.id.txt_title)
    TextView txt_title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_contact);

        ButterKnife.bind(this);
        // Both extras are read before the presenter is built, because its constructor branches on
        // them.
        redirect = getIntent().getStringExtra("redirectInvitation");
        creatContacttoaddFriend = getIntent().getStringExtra("creatContacttoaddFriend");
        // Keeps the soft keyboard hidden when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        createContactPresenter = new CreateContactPresenter(this);
    }

    /**
     * The presenter action runs only in onAnimationEnd, so the bounce finishes before validation,
     * dialogs or navigation start.
     */
    @OnClick(R.id.btn_add_contact)
    public void onClick_btn_add_contact(final View view)
    {
        FayrAnimations anim = new FayrAnimations(this);
        anim.scaleLikeBounce(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                createContactPresenter.onActionPressed();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * Request code 3 must match the case handled in onRequestPermissionsResult. If
     * checkMultipleRequest returns true, the contact is added at once. Otherwise addContact is
     * reached only through the permission result callback.
     */
    public void checkPermissionbeforAdd()
    {
        CheckPermission permission = new CheckPermission();
        if(permission.checkMultipleRequest(this, new String[]{Manifest.permission.WRITE_CONTACTS}, 3))
        {
            addContact();
        }
    }


    /**
     * Reads the fields again at call time, so it also works after a delayed permission grant. A
     * name or number made only of spaces is rejected, e.g. "   " trims to length 0 and shows the
     * matching error.
     */
    public void addContact()
    {

        String contactName =  edt_addcontactname.getText().toString();
        String phoneNumber =  edt_addcontactphone.getText().toString();

        if(contactName == null ||contactName.trim().length() == 0){
            showErrorDialog(getResources().getString(R.string.error),getString(R.string.error_empty_name), false, false, () -> {
                hideAlertdialog();
            });
            return;
        }


        if (phoneNumber == null || phoneNumber.trim().length() == 0)
        {
            showErrorDialog(getResources().getString(R.string.error), getString(R.string.error_invalid_phone_number), false, false,
                    ()-> {
                hideAlertdialog();
            });
            return;
        }

        // Passes the untrimmed text; the presenter stores it and writes it on a background thread.
        createContactPresenter.writePhoneContactAsync(contactName, phoneNumber);


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Codes other than 3 fall through with no action. An empty grantResults array, which
        // happens on cancel, is treated as a denial.
        switch (requestCode) {
            case 3: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    addContact();

                } else {

                    showErrorDialog(getResources().getString(R.string.access_contaxt_permission_msg),  () -> {

                        hideAlertdialog();

                    });
                }
                return;
            }
        }
    }

    /**
     * Passes the redirect marker on only when this screen received one. finish() removes this
     * screen from the back stack after the slide transition is set.
     */
    public void goToAddChildrenActivity()
    {
        Intent intent = new Intent(this, AddChildrenActivity.class);
        if(redirect != null)
        {
            intent.putExtra("redirectInvitation","redirectInvitation");
        }
        startActivity(intent);
        this.overridePendingTransition(R.anim.right_in,
                R.anim.left_out);

        finish();

    }
}
