package com.zenlera.fayr.customViews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Bottom menu of the file vault: take a photo, pick a photo, pick a PDF document, or cancel. The
 * hosting activity receives the results in onActivityResult with request code 0 (camera), 1
 * (gallery) or 42 (document); it must implement Output, which gets the camera file before the
 * camera starts.
 */
public class VaultMenuBottom extends BottomSheetDialog {

    private static final int REQUEST_CAMERA = 0, SELECT_FILE = 1, SELECT_DOCUMENT = 42;

    private final Activity activity;
    private final Output output;

    public VaultMenuBottom(@NonNull Context context) {
        super(context);
        this.activity = (Activity) context;
        this.output = (Output) context;
    }

    public static VaultMenuBottom getInstance(@NonNull Context context) {
        return new VaultMenuBottom(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_vault_menu);
        // Binding must follow setContentView: the buttons are looked up in the window's views.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_take_photo)
    public void onBtnTakePhoto(View view) {
        dispatchTakePictureIntent();
    }

    @OnClick(R.id.btn_upload_photo)
    public void onBtnUploadPhoto(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    /**
     * Opens the document picker for PDFs. The activity keeps a persistable grant for the result.
     */
    @OnClick(R.id.btn_upload_file)
    public void onBtnUploadFile(View view) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        activity.startActivityForResult(intent, SELECT_DOCUMENT);
    }

    @OnClick(R.id.btn_cancel)
    public void onBtnCancel(View view) {
        dismiss();
    }

    /**
     * The camera writes into a new file of the app's Pictures folder. Without a camera app or a
     * file, nothing starts.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) == null) {
            return;
        }
        File photoFile;
        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            photoFile = File.createTempFile("JPEG_" + timeStamp + "_", ".jpg",
                    activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        } catch (IOException e) {
            return;
        }
        Uri photoURI = FileProvider.getUriForFile(activity, "com.zenlera.fayr.provider", photoFile);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        output.onImageSelected(photoURI, photoFile.getAbsolutePath());
        activity.startActivityForResult(takePictureIntent, REQUEST_CAMERA);
    }

    /**
     * Implemented by the hosting activity: the content Uri and path of the photo about to be taken.
     */
    public interface Output {
        void onImageSelected(Uri uri, String path);
    }
}
