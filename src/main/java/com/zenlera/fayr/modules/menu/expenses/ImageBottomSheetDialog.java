/*
 * Bottom sheet that offers a camera photo, a gallery pick, or cancel. Its context must be an
 * Activity that also implements Output. The camera path first reports the target file's content
 * URI and path through onImageSelected, then starts the capture. Both pickers deliver their
 * results to that activity's onActivityResult, with request code 0 for the camera and 1 for the
 * gallery. getInstance keeps one dialog per context.
 */
package com.zenlera.fayr.modules.menu.expenses;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.zenlera.fayr.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageBottomSheetDialog extends BottomSheetDialog implements View.OnClickListener {
    @SuppressLint("StaticFieldLeak")
    private static ImageBottomSheetDialog instance;
    private Context context;
    private Activity activity;
    private Button cancelBtn,cameraBtn,takePhotoBtn;
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    SharedPreferences sharedPreferences;
    public static final String MyPREFERENCES = "MyPrefs" ;
    String mCurrentPhotoPath;
    private Uri photoURI;
    public Output output;

    public ImageBottomSheetDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        // Both casts throw ClassCastException unless the context is an Activity that implements
        // Output.
        activity = (Activity) context;
        output = (Output) this.context;
        create();
    }

    public static ImageBottomSheetDialog getInstance(@NonNull Context context) {
        // A different context builds a new dialog, so getInstance does not hand back a dialog tied
        // to an earlier activity.
        if (instance == null || instance.context != context) {
            instance = new ImageBottomSheetDialog(context);
        }
        return instance;
    }


    @Override
    public void create() {
        View view = getLayoutInflater().inflate(R.layout.bottom_image_dialog, null);
        setContentView(view);
        BottomSheetBehavior<View> mBehavior = BottomSheetBehavior.from((View) view.getParent());
        BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback =
                new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View view, int newState) {

                    }

                    @Override
                    public void onSlide(@NonNull View view, float slideOffset) {

                    }
                };

        // The three buttons live in the layout set just above, so findViewById must run after
        // setContentView.
        cancelBtn = findViewById(R.id.btnPhotoCancel);
        takePhotoBtn = findViewById(R.id.btnTakePhoto);
        cameraBtn = findViewById(R.id.btnCamera);
        cancelBtn.setOnClickListener(this);
        takePhotoBtn.setOnClickListener(this);
        cameraBtn.setOnClickListener(this);
        sharedPreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

    }

    @Override
    public void onClick(View view) {
        // btnCamera starts the capture and btnTakePhoto starts the gallery pick; each choice
        // dismisses the sheet after launching.
        switch (view.getId()){
            case R.id.btnCamera:
                dispatchTakePictureIntent();
                dismiss();
                break;
            case R.id.btnTakePhoto:
                galleryIntent();
                dismiss();
                break;
            case R.id.btnPhotoCancel:
                dismiss();
                break;
        }
    }

    private void galleryIntent()
    {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The chooser lets the user choose a gallery app; the picked image comes back to the
        // activity under SELECT_FILE.
        activity.startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
// Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
// Create the File where the photo should go
            File photoFile = null;
            try {
                // An IOException leaves photoFile null, so the camera is not started.
                photoFile = createImageFile();
            } catch (IOException ex) {
            }
// Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority must match a FileProvider declared in the app manifest; the
                // content URI lets the camera app write into the app's own file.
                photoURI = FileProvider.getUriForFile(activity,
                        "com.zenlera.fayr.provider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // Reported before launch, so the host knows where the photo will be written before
                // the camera returns.
                output.onImageSelected(photoURI, mCurrentPhotoPath);
                activity.startActivityForResult(takePictureIntent,REQUEST_CAMERA);
            }

        }
    }


    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // App-specific external pictures directory; if it is null, createTempFile falls back to
        // the system temp directory.
        File storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

// Save a file: path for use with ACTION_VIEW intents
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Implemented by the hosting activity, which receives the content URI and the absolute file
     * path of the photo about to be taken.
     */
    public interface Output {
            void onImageSelected(Uri uri, String path);
    }

}
