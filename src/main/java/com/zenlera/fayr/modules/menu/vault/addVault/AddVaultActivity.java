/*
 * Screen for building a vault entry from attached files. A horizontal list starts with three
 * placeholder slots, which picked images or PDFs fill in order; later files are appended. The
 * upload button checks camera and storage permissions before it opens a bottom menu, and that
 * menu's picks come back through onImageSelected and onActivityResult. Tapping a slot opens its
 * file either in an external PDF viewer or in VaultLoaderActivity. The delete button plays a
 * bounce animation and then hands off to the presenter. The index field is the shared cursor that
 * onActivityResult and checkFile both use to choose the next placeholder to replace.
 */
package com.zenlera.fayr.modules.menu.vault.addVault;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.VaultMenuBottom;
import com.zenlera.fayr.models.Images;
import com.zenlera.fayr.models.PhotoFayr;
import com.zenlera.fayr.modules.BaseActionbarActivity;
import com.zenlera.fayr.modules.menu.expenses.ImageRecycleViewerAdapter;
import com.zenlera.fayr.modules.menu.vault.vaultLoader.VaultLoaderActivity;
import com.zenlera.fayr.modules.tutorial.views.RecyclerTouchListener;
import com.zenlera.fayr.utils.CheckPermission;
import com.zenlera.fayr.utils.FayrAnimations;
import com.zenlera.fayr.utils.FileUtils;
import com.flurry.android.FlurryAgent;

import io.realm.RealmList;

import java.util.ArrayList;

public class AddVaultActivity extends BaseActionbarActivity implements VaultMenuBottom.Output {

    private static final String TAG = "VaultActivity";
    ArrayList<Bitmap> arrayBitmap = new ArrayList<>();
    @BindView(R.id.rc_vault)
    RecyclerView rc_vault;
    @BindView(R.id.edt_title)
    EditText edt_title;
    @BindView(R.id.edt_vault_note)
    EditText edt_vault_note;
    @BindView(R.id.prog_addvault)
    ProgressBar progressBar;
    ImageRecycleViewerAdapter imageRecycleViewerAdapter;
    VaultMenuBottom vaultMenuBottom;
    RealmList<PhotoFayr> photoFayrs = new RealmList<PhotoFayr>();
    @BindView(R.id.btn_upload)
    Button btn_upload;
    @BindView(R.id.btn_delete_vault)
    Button btn_delete_vault;
    /**
     * Backing list handed to the adapter, seeded with three placeholders in getBitmapImage; every
     * change to it is followed by notifyDataSetChanged.
     */
    ArrayList<Images> imagesArrayList = new ArrayList<>();
    AddVaultPresenter presenter;
    /**
     * photoUri and mcurrentPath hold whatever the bottom menu last reported through
     * onImageSelected.
     */
    Uri photoUri;
    String mcurrentPath;
    /**
     * Next placeholder slot to overwrite, starting at 0; once it reaches 3 the placeholders are
     * used up and new files are appended instead.
     */
    int index;
    Uri uri;

    @Override
    protected void onStop () {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    /**
     * Starts an analytics session each time the screen becomes visible; onStop ends it, so the two
     * calls stay paired across visibility changes.
     */
    @Override
    protected void onStart () {
        super.onStart();
        FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vault);
        ButterKnife.bind(this);
        // getBitmapImage uses the bound RecyclerView, so it has to run after ButterKnife.bind.
        getBitmapImage();

        presenter = new AddVaultPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // presenter is assigned only at the end of onCreate, so it is checked before use here.
        if (presenter != null){
            presenter.onDestroy();
        }

    }

    @OnClick(R.id.btn_upload)
    public void onBtnUploadClicked(View v) {

        // If checkMultipleRequest returns true the menu opens now; otherwise the answer comes back
        // under the same request code 45 in onRequestPermissionsResult, which opens the menu on a
        // grant.
        if (new CheckPermission().checkMultipleRequest(this,new String[]
                {Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 45)) {

            openUpload();
        }

    }

    @OnClick(R.id.btn_delete_vault)
    public void onBtnDeleteClicked(View v) {
        // The presenter's deleteVault runs only once the bounce animation ends, so the tap
        // feedback plays first.
        new FayrAnimations(this).scaleBounce(v, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                presenter.deleteVault();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * Seeds the three placeholders and sets up the horizontal list, plus a touch listener that
     * opens the tapped item according to its kind.
     */
    public void getBitmapImage() {

        // One Images instance fills all three slots; each slot is later replaced with a new object
        // rather than modified here.
        Images images = new Images();
        imagesArrayList.add(images);
        imagesArrayList.add(images);
        imagesArrayList.add(images);

        imageRecycleViewerAdapter = new ImageRecycleViewerAdapter(arrayBitmap, photoFayrs, this, imagesArrayList);
        rc_vault.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayout = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        rc_vault.setHasFixedSize(true);
        rc_vault.setLayoutManager(linearLayout);
        rc_vault.setAdapter(imageRecycleViewerAdapter);

        rc_vault.addOnItemTouchListener(new RecyclerTouchListener(this, rc_vault, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int index) {
                // Routing by item: a Uri named pdf goes to an external viewer; a Uri with no name
                // opens VaultLoaderActivity with the Uri as both imageUri and url; an item with
                // only a remote url opens VaultLoaderActivity with that url. Items with neither a
                // Uri nor a url do nothing.
                final Images image = imageRecycleViewerAdapter.getImage(index);


                if (image != null) {
                    if (image.getUri() != null) {

                        if (image.getName() != null && image.getName().equalsIgnoreCase("pdf")) {
                             openPDFThirdParty(image.getUri().toString());
                        } else {
                            // A Uri whose name is something other than pdf matches neither branch
                            // and the tap is ignored.
                            if (image.getUri() != null && image.getName() == null) {
                                new FayrAnimations(AddVaultActivity.this).scaleLikeBounce(view, new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        Intent intent = new Intent(AddVaultActivity.this, VaultLoaderActivity.class);
                                        intent.putExtra("imageUri",image.getUri().toString());
                                        intent.putExtra("url", image.getUri().toString());
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    } });
                            }
                        }
                    } else if (image.getUrl() != null) {
                        new FayrAnimations(AddVaultActivity.this).scaleLikeBounce(view, new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                                Intent intent = new Intent(AddVaultActivity.this, VaultLoaderActivity.class);
                                intent.putExtra("url", image.getUrl());

                                // The rotate extra is added only when true, so its absence stands
                                // for false.
                                if(image.getRotate()){
                                    intent.putExtra("rotate", true);
                                }

                                startActivity(intent);
                                }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });


                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

    }

    /**
     * VaultMenuBottom calls this through its Output interface; the method only records the values.
     */
    @Override
    public void onImageSelected(Uri uri, String mCurrentPhotoPath) {
        this.photoUri = uri;
        this.mcurrentPath = mCurrentPhotoPath;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning result closes the bottom menu first, whether or not the pick succeeded.
        if (vaultMenuBottom != null && vaultMenuBottom.isShowing())
            vaultMenuBottom.dismiss();
        if (resultCode == Activity.RESULT_OK) {

            // Request 1 returns a content Uri in data, which goes into the next free placeholder.
            if (requestCode == 1) {

                if (data != null) {
                    uri = data.getData();
                    Images images = new Images();
                    images.setCaptured(false);
                    images.setUri(uri);

                    // Example: with index 1, slot 1 is removed and the new item is inserted at 1,
                    // so the list stays three long and index becomes 2; at index 3 the item is
                    // appended as a fourth entry.
                    if(index < 3){
                        imagesArrayList.remove(index);
                        imagesArrayList.add(index, images);
                        index++;
                    }else {
                        imagesArrayList.add(images);
                    }

                }
                imageRecycleViewerAdapter.notifyDataSetChanged();
                // Scrolls to the last entry so that an appended item comes into view.
                rc_vault.scrollToPosition(imagesArrayList.size() - 1);
            } else if (requestCode == 0) {
                // Request 0 is handed to the presenter without reading data.
                presenter.addImageFromCamera();
            } else if (requestCode == 42) {
                Uri uri = data.getData();
                // Only the read and write grant bits carried by the returned intent are kept,
                // because takePersistableUriPermission accepts just those flags.
                final int takeFlags = data.getFlags()
                        & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                // A persistable grant lets the app keep opening this document Uri after the app
                // restarts.
                getContentResolver().takePersistableUriPermission(uri, takeFlags);
                checkFile(uri);
            }
        }
    }

    /**
     * The bottom menu is created once and reused. Touching outside does not close it;
     * onActivityResult dismisses it when a result returns.
     */
    public void openUpload() {

        if (vaultMenuBottom == null)
            vaultMenuBottom = VaultMenuBottom.getInstance(this);
        vaultMenuBottom.setCanceledOnTouchOutside(false);
        vaultMenuBottom.show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {

        // Each case checks only the first entry of grantResults; an empty array, as on a cancelled
        // request, counts as a denial.
        switch (requestCode) {
            case 45: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    openUpload();
                } else {
                    // A denial shows an error, and the screen closes when the dialog's action
                    // runs.
                    showErrorDialog(getResources().getString(R.string.localstoragepermissionalert), ()->{
                        hideAlertdialog();
                        finish();
                    });

                }
                return;
            }

            case 46: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // On a grant for request 46 the presenter loads the vault through
                    // getVaultByIdSV; a denial closes the screen in the same way as case 45.
                    presenter.getVaultByIdSV();

                } else {
                    showErrorDialog(getResources().getString(R.string.localstorageseePermissionAlert), ()->{
                        hideAlertdialog();
                        finish();
                    });

                }


                return;

            }

        }
    }

    /**
     * Opens the Uri in whichever app handles PDFs and grants it read access; when resolveActivity
     * returns null no such app exists and the tap has no effect.
     */
    public void openPDFThirdParty(String filesTobeSent) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getUriFromPath(filesTobeSent),"application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);

        }
    }

    public Uri getUriFromPath(String path) {
        return Uri.parse(path);
    }


    /**
     * Asks FileUtils whether the picked document can be reached, with a loading dialog shown
     * meanwhile. Only after that dialog hides does it either fill the next slot with a pdf item or
     * show an error.
     */
    public void checkFile(Uri uri) {

        showLoadingDialog();
        FileUtils fileUtils = new FileUtils(this);

        fileUtils.checkFileExistense(uri, success -> {
            hideLoadingDialog(()->{

                if(success){
                    Images images = new Images();
                    images.setUri(uri);
                    // The pdf name is what the list's tap handler checks to send the item to the
                    // external viewer.
                    images.setName("pdf");

                    if(index < 3){
                        imagesArrayList.remove(index);
                        imagesArrayList.add(index, images);
                        index++;
                    }else {
                        imagesArrayList.add(images);
                    }

                    imageRecycleViewerAdapter.notifyDataSetChanged();
                } else {

                    showErrorDialog(getResources().getString(R.string.error),getResources().getString(R.string.filenotaccessible),false,false, ()->{
                        hideAlertdialog();
                    });
                }
            });
        });
    }

}
