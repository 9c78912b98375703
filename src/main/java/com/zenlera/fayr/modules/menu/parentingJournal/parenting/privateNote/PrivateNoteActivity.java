/*
 * Shows and edits one private note, binding its views and passing date, upload and delete taps to
 * PrivateNotePresenter. Upload first asks for camera and storage permissions with request code 45
 * and opens the picker either at once or from onRequestPermissionsResult. Picked or captured
 * images come back through onActivityResult, which writes them into the presenter's images and
 * _u_images lists and refreshes its adapter. For camera shots, onImageSelected stores the file Uri
 * and path on the presenter beforehand. Edits in the note field keep presenter.userEdit in step
 * with whether the text is non-blank.
 */
package com.zenlera.fayr.modules.menu.parentingJournal.parenting.privateNote;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.zenlera.fayr.R;
import com.zenlera.fayr.models.Images;
import com.zenlera.fayr.modules.BaseActionbarActivity;
import com.zenlera.fayr.modules.menu.expenses.ImageBottomSheetDialog;
import com.zenlera.fayr.utils.CheckPermission;
import com.zenlera.fayr.utils.FayrAnimations;
import com.flurry.android.FlurryAgent;

public class PrivateNoteActivity extends BaseActionbarActivity implements ImageBottomSheetDialog.Output {
    @BindView(R.id.rc_private_note)
    RecyclerView rc_parenting_journal;

    @BindView(R.id.txt_journal_date_picked)
    TextView txt_journal_date_picked;

    @BindView(R.id.edt_private_note)
    EditText edt_private_note;

    @BindView(R.id.btn_delete_private_note)
    Button btn_delete_private_note;

    PrivateNotePresenter presenter;
    /**
     * Counts picks that overwrote a slot in presenter.images; it stops at 3, and later picks are
     * appended.
     */
    int index = 0;

    @BindView(R.id.prog_add_private_note)
    ProgressBar progressBar;


    @BindView(R.id.txt_prog_note)
    TextView txt_prog_note;

    // Uri of the last picked image.
    Uri uri;

    @Override
    protected void onStart() {
        super.onStart();
        // The analytics session spans onStart to onStop of this screen.
        FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_journal);
        // Binding fills the @BindView fields, so it must run before the presenter or any handler
        // reads them.
        ButterKnife.bind(this);
        presenter = new PrivateNotePresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    //set Date picked
    @OnClick(R.id.txt_journal_date_picked)
    public void ontxt_journal_date_picked(View v) {
        presenter.onDateClicked();

    }

    @OnClick(R.id.btn_upload)
    public void onBtnUpload(View v) {
        // Request code 45 must match the check in onRequestPermissionsResult. When
        // checkMultipleRequest returns true the picker opens at once; otherwise it opens only when
        // that callback reports a grant.
        String stringPermissions[] = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (new CheckPermission().checkMultipleRequest(this, stringPermissions, 45))
            presenter.pickImage();

    }

    @OnClick(R.id.btn_delete_private_note)
    public void removePrivateNote(View view) {
        // Deletion runs only after the bounce animation ends.
        new FayrAnimations(this).scaleBounce(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                presenter.removeNote();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    //pick image from storage once permission is granted
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 45) {
            // Only the first grant result, for CAMERA, decides. A denial shows an alert whose
            // dismissal closes this screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                presenter.pickImage();
            } else {
                this.showErrorDialog(getResources().getString(R.string.localstoragepermissionalert), () -> {
                    hideAlertdialog();
                    this.finish();
                });
            }
        }
    }


    //result Image
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker is dismissed for every result, including cancelled ones.
        presenter.dimissImagePicker();
        if (resultCode == RESULT_OK) {
            //get result from image picker
            if (requestCode == 1) {
                if (data != null) {
                    uri = data.getData();
                    // The first three picks replace slots 0, 1 and 2, so presenter.images must
                    // already hold at least three entries, or set throws. The fourth pick is
                    // appended as item 3.
                    if (index < 3) {
                        presenter.images.set(index, uri.toString());
                        index += 1;
                    } else
                        presenter.images.add(uri.toString());

                    //Add object to presenter
                    Images images = new Images();
                    images.setCaptured(false);
                    images.setUri(uri);
                    presenter._u_images.add(images);

                    // Scrolling to the last index brings the newest image into view.
                    presenter.photosRecycleViewAdapter.notifyDataSetChanged();
                    rc_parenting_journal.scrollToPosition(presenter.images.size() - 1);

                }

            } else if (requestCode == 0) {
                // addImageFromCamera relies on cameraURI and mcurrentPath set earlier by
                // onImageSelected.
                presenter.addImageFromCamera();

            }
        }
    }

    @OnTextChanged(value = R.id.edt_private_note, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterEmailInput(Editable input) {
        // Whitespace-only text counts as no edit.
        if (!input.toString().trim().isEmpty())
            presenter.userEdit = true;
        else
            presenter.userEdit = false;

    }

    @Override
    public void onImageSelected(Uri uri, String currentPath) {
        presenter.cameraURI = uri;
        presenter.mcurrentPath = currentPath;
    }

}
