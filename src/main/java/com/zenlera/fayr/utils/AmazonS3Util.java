/*
 * Moves user files to and from the S3 bucket "fayr-images-production", under keys of the form
 * users/<uid>/<name>, using the AWS TransferUtility. Images are first re-encoded as JPEG into
 * app-private storage by persistImage. Documents are copied from a content URI into a
 * FayrDocuments folder on external storage. Thumbnails are scaled by Glide and saved under
 * Pictures/FayrPic. Every transfer builds its own client through s3Client from credentials held in
 * string resources, and attaches user metadata mapping the file name to its local path. Results
 * reach callers through UploadListener, UploadListenerV1, DownloadListner or a raw
 * TransferListener. The Rx-based methods do the file work on the io scheduler and start the
 * transfer on the main thread.
 */
package com.zenlera.fayr.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.bumptech.glide.Glide;
import com.zenlera.fayr.R;
import com.zenlera.fayr.models.Images;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AmazonS3Util {

    /**
     * The bucket used by every upload and download in this class.
     */
    private static final String FAYR_IMAGES_PRODUCTION = "fayr-images-production";

    /**
     * Used for the content resolver, the credential resources and the TransferUtility context in
     * most methods, so it must be non-null.
     */
    private  Context activity;
    /**
     * Read from the session when the object is constructed. upload_thumbnail and uploadPDF use it
     * as the key prefix, while uploadImage and uploadImageV3 take the uid from the caller.
     */
    private String userId = SessionHelper.getInstance().getUserId();

    /**
     * The S3 client for the bucket. The endpoint is the setting fayr.s3.endpoint, by default
     * Amazon's, addressed path-style.
     */
    static AmazonS3Client s3Client(AWSCredentials credentials) {
        AmazonS3Client s3 = new AmazonS3Client(credentials);
        s3.setEndpoint(System.getProperty("fayr.s3.endpoint", "https://s3.amazonaws.com"));
        s3.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
        return s3;
    }

    public AmazonS3Util(Context activity) {

        this.activity = activity;
    }


    /**
     * Writes the image as a quality-100 JPEG into getFilesDir, named after the base of its display
     * name. Captured images, and all images on API 23 and below, are decoded directly from the
     * content resolver; other images go through FileUtils.rotateImageWithoutPath. The file keeps
     * its original name even though the content is JPEG. On an I/O error the partial file is
     * deleted but still returned, so callers check exists() to detect failure.
     */
    private File persistImage(Images image, String filename, Context activity, boolean isCaptured) {

        FileUtils fileUtils;
        File filesDir = activity.getFilesDir();
        // baseName removes any directory part, so a display name such as "a/b.png" becomes "b.png"
        // and the file stays directly inside filesDir.
        File imageFile = new File(filesDir, baseName(filename));

        Bitmap bitmap;
        OutputStream os;
        try {

            if(isCaptured)
            {
                bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), image.getUri());
            }
            else
            {
                fileUtils = new FileUtils(this.activity);

                if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.M) {
                    bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), image.getUri());
                } else {
                    bitmap = fileUtils.rotateImageWithoutPath(image.getUri(),activity);

                }

            }


            os = new FileOutputStream(imageFile);
            // Quality 100 keeps the most detail, at the cost of a larger file to upload.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            imageFile.delete();
        } catch (IOException e) {
            e.printStackTrace();
            imageFile.delete();
        }

        return imageFile;
    }

    public void uploadImage(Images image, int position, String uid, UploadListener uploadImageTets) {

        if (image.getName() == null) {

            Uri imageUri = image.getUri();
            if (imageUri != null) {
                Cursor cursor =
                        activity.getContentResolver().query(imageUri, null, null, null, null);
                // The display name comes from the first row of the query; the method assumes the
                // provider returns a cursor with at least one row.
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                cursor.moveToFirst();

                File file_name = persistImage(image, cursor.getString(nameIndex), activity.getApplicationContext(), image.isCaptured());
                cursor.close();

                // For example, uid "42" and the file photo.jpg give the key users/42/photo.jpg.
                String path = "users/" + uid;
                path += "/" + file_name.getName();


                AWSCredentials credentials =
                        new BasicAWSCredentials(activity.getResources().getString(R.string.s_to_k), activity.getResources().getString(R.string.s_to_sk));

                AmazonS3Client s3 = s3Client(credentials);

                // Metadata mapping the file name to its local path
                ObjectMetadata myObjectMetadata = new ObjectMetadata();

                // The only metadata entry maps the local file name to its absolute path on this
                // device.
                Map<String, String> userMetadata = new HashMap<String, String>();
                userMetadata.put(file_name.getName(), file_name.getAbsolutePath());
                myObjectMetadata.setUserMetadata(userMetadata);

                // exists() is false when persistImage failed. In that case FAILED is reported at
                // once with id -1, and no transfer is made.
                if (file_name.exists()) {
                    TransferUtility transferUtility =
                            new TransferUtility(s3, activity.getApplicationContext());


                    // The listener below adds the file name and position to each TransferUtility
                    // callback before passing it on.
                    TransferObserver transferObserver = transferUtility.upload(FAYR_IMAGES_PRODUCTION, path, file_name, myObjectMetadata);

                    transferObserver.setTransferListener(new TransferListener() {

                        @Override
                        public void onStateChanged(int id, TransferState state) {

                            uploadImageTets.onStateChanged(id, file_name.getName(), position, state);

                        }

                        @Override
                        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                            uploadImageTets.onProgressChanged(id, position, bytesCurrent, bytesTotal);

                        }

                        @Override
                        public void onError(int id, Exception ex) {

                            uploadImageTets.onError(ex, file_name.getName(), position);
                        }

                    });
                } else {
                    // Id -1 tells the caller that no real transfer exists for this position.
                    uploadImageTets.onStateChanged(-1, file_name.getName(), position, TransferState.FAILED);
                }
            }
        }

    }

    /**
     * Follows the same flow as uploadImage, but has no position argument and reports through
     * UploadListenerV1, whose callbacks carry the file name instead.
     */
    public void uploadImageV3(Images image, String uid, UploadListenerV1 uploadImageTets) {

        if (image.getName() == null) {

            Uri imageUri = image.getUri();
            if (imageUri != null) {
                Cursor cursor =
                        activity.getContentResolver().query(imageUri, null, null, null, null);
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                cursor.moveToFirst();

                File file_name = persistImage(image, cursor.getString(nameIndex), activity.getApplicationContext(), image.isCaptured());
                cursor.close();

                // Builds the same users/<uid>/<name> key as uploadImage, in a single expression.
                String path = "users/" + uid + "/" + file_name.getName();


                AWSCredentials credentials =
                        new BasicAWSCredentials(activity.getResources().getString(R.string.s_to_k), activity.getResources().getString(R.string.s_to_sk));

                AmazonS3Client s3 = s3Client(credentials);

                // Metadata mapping the file name to its local path
                ObjectMetadata myObjectMetadata = new ObjectMetadata();

                Map<String, String> userMetadata = new HashMap<String, String>();
                userMetadata.put(file_name.getName(), file_name.getAbsolutePath());
                myObjectMetadata.setUserMetadata(userMetadata);

                if (file_name.exists()) {
                    TransferUtility transferUtility =
                            new TransferUtility(s3, activity.getApplicationContext());


                    // The listener goes in with the upload, so it is registered before the transfer
                    // starts: one set afterwards misses a transfer that ends at once.
                    transferUtility.upload(FAYR_IMAGES_PRODUCTION, path, file_name, myObjectMetadata, null, new TransferListener() {

                        @Override
                        public void onStateChanged(int id, TransferState state) {

                            uploadImageTets.onStateChanged(id, state, file_name.getName());

                        }

                        @Override
                        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                            uploadImageTets.onProgressChanged(id, file_name.getName(), bytesCurrent, bytesTotal);

                        }

                        @Override
                        public void onError(int id, Exception ex) {

                            uploadImageTets.onError(ex);
                        }

                    });
                } else {
                    // As in uploadImage, a missing local file produces one FAILED event with id -1
                    // and no transfer.
                    uploadImageTets.onStateChanged(-1, TransferState.FAILED, file_name.getName());
                }
            }
        }

    }



    /**
     * Glide's get() blocks the calling thread, so the decode and the save run inside fromCallable
     * on the io scheduler. The upload then starts in onNext on the main thread, under the name
     * given by FileUtils.getThumbnailName. The transfer listener is empty and onError only
     * unsubscribes, so the caller learns nothing about the outcome.
     */
    public void upload_thumbnail(Uri uri)
    {
        Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                File file_name;
                // getFileName falls back to ".pdf" when the provider gives no display name.
                String name = getFileName(uri);

                Bitmap bitmap =
                        Glide.with(activity)
                                .load(uri) // Uri of the picture
                                .asBitmap()
                                .into(120,120)
                                .get();

                // saveImage returns null when the folder cannot be created. new File(null) then
                // throws a NullPointerException, which ends up in onError below.
                String file_path = saveImage(bitmap,name);
                file_name = new File(file_path);
                return file_name;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {


                        unsubscribe();
                    }

                    @Override
                    public void onNext(File s) {

                        FileUtils fileUtils = new FileUtils(activity);
                        String name  = fileUtils.getThumbnailName(s.getName());
                        // The thumbnail key uses this object's userId, not a caller-supplied uid.
                        String path_aws_ = "users/" + userId + "/" + name;

                        AWSCredentials credentials =
                                new BasicAWSCredentials(activity.getResources().getString(R.string.s_to_k), activity.getResources().getString(R.string.s_to_sk));

                        AmazonS3Client s3 = s3Client(credentials);


                        // Metadata mapping the file name to its local path
                        ObjectMetadata myObjectMetadata = new ObjectMetadata();

                        Map<String, String> userMetadata = new HashMap<String, String>();
                        userMetadata.put(s.getName(), s.getAbsolutePath());
                        myObjectMetadata.setUserMetadata(userMetadata);

                        // If saving failed, the file does not exist and no upload is started.
                        if (s.exists()) {
                            TransferUtility transferUtility =
                                    new TransferUtility(s3, activity.getApplicationContext());


                            TransferObserver transferObserver = transferUtility.upload(FAYR_IMAGES_PRODUCTION, path_aws_, s, myObjectMetadata);

                            transferObserver.setTransferListener(new TransferListener() {

                                @Override
                                public void onStateChanged(int id, TransferState state) {

                                }

                                @Override
                                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {


                                }

                                @Override
                                public void onError(int id, Exception ex) {

                                }

                            });
                        }

                        // Unsubscribing does not stop the transfer, which TransferUtility runs on
                        // its own.
                        unsubscribe();
                    }
                });
    }

    /**
     * Writes a quality-100 JPEG into the public Pictures/FayrPic folder and creates the folder
     * when it is missing. Returns the intended path even when writing fails, and returns null only
     * when the folder cannot be created.
     */
    private String saveImage(Bitmap finalBitmap, String image_name) {

        File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/FayrPic");
        String pathSaved = null;
        boolean success = true;
        if (!myDir.exists()) {
            success = myDir.mkdirs();
        }
        if (success) {
            File file = new File(myDir, baseName(image_name));
            pathSaved = file.getAbsolutePath();
            try {
                FileOutputStream out = new FileOutputStream(file);
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return pathSaved;
    }


    // Copies the picked document to local storage, then uploads it
    public void uploadPDF(Uri uri, Context context, TransferListener transferListener)
    {
        // The copy to local storage runs on the io scheduler. The upload then starts on the main
        // thread with the caller's listener attached directly.
        Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                File file_name;
                String name = getFileName(uri,context);

                file_name = getFileFromUri(uri,name,context);

                return file_name;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A copy failure reaches the caller as onError with id -1. A Throwable
                        // that is not an Exception is wrapped in one first.
                        transferListener.onError(-1, e instanceof Exception ? (Exception) e : new Exception(e));
                        unsubscribe();
                    }

                    @Override
                    public void onNext(File s) {

                        // The key uses the field userId, so the document goes under the session
                        // user captured when this object was constructed.
                        upload(userId, s, context, transferListener);
                        unsubscribe();
                    }
                });
    }

    /**
     * Uploads the file with all whitespace removed from the key only. For example, "my file.pdf"
     * is stored as users/<id>/myfile.pdf, while the local file keeps its spaces. Unlike the image
     * paths, this overload does not check exists().
     */
    private void upload(String userId, File file_n, int position, UploadListener output)
    {

        String path_aws_ = "users/" + userId + "/" + (file_n.getName().replaceAll("\\s+",""));

        AWSCredentials credentials =
                new BasicAWSCredentials(activity.getResources().getString(R.string.s_to_k), activity.getResources().getString(R.string.s_to_sk));

        AmazonS3Client s3 = s3Client(credentials);




        // Metadata mapping the file name to its local path
        ObjectMetadata myObjectMetadata = new ObjectMetadata();

        Map<String, String> userMetadata = new HashMap<String, String>();
        // The metadata key uses the same whitespace-free name as the S3 key.
        userMetadata.put((file_n.getName().replaceAll("\\s+","")), file_n.getAbsolutePath());
        myObjectMetadata.setUserMetadata(userMetadata);


        TransferUtility transferUtility =
                new TransferUtility(s3, activity.getApplicationContext());


        TransferObserver transferObserver = transferUtility.upload(FAYR_IMAGES_PRODUCTION, path_aws_, file_n, myObjectMetadata);

        // Each callback carries the unchanged local file name and the caller's position.
        transferObserver.setTransferListener(new TransferListener() {

            @Override
            public void onStateChanged(int id, TransferState state) {

                output.onStateChanged(id, file_n.getName(), position, state);

            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                output.onProgressChanged(id, position, bytesCurrent, bytesTotal);

            }

            @Override
            public void onError(int id, Exception ex) {

                output.onError(ex, file_n.getName(), position);
            }

        });

    }

    /**
     * Same key and metadata as the position overload, but it uses the given context instead of the
     * stored one. The caller's TransferListener is attached directly, so it sees TransferUtility's
     * own ids and states.
     */
    private void upload(String userId, File file_n, Context cxt, TransferListener transferListener)
    {
        String path_aws_ = "users/" + userId + "/" + (file_n.getName().replaceAll("\\s+",""));

        AWSCredentials credentials =
                new BasicAWSCredentials(cxt.getResources().getString(R.string.s_to_k), cxt.getResources().getString(R.string.s_to_sk));

        AmazonS3Client s3 = s3Client(credentials);


        // Metadata mapping the file name to its local path
        ObjectMetadata myObjectMetadata = new ObjectMetadata();

        Map<String, String> userMetadata = new HashMap<String, String>();
        userMetadata.put((file_n.getName().replaceAll("\\s+","")), file_n.getAbsolutePath());
        myObjectMetadata.setUserMetadata(userMetadata);


        TransferUtility transferUtility =
                new TransferUtility(s3, cxt);


        TransferObserver transferObserver =
                transferUtility.upload(FAYR_IMAGES_PRODUCTION, path_aws_, file_n, myObjectMetadata);

        transferObserver.setTransferListener(transferListener);


    }

    /**
     * Returns ".pdf" when the cursor is null or empty. Square brackets and parentheses are then
     * removed, so "scan (1).pdf" becomes "scan 1.pdf".
     */
    private String getFileName(Uri uri) {
        String result = ".pdf";
        Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            }
        } finally {

            if (cursor != null) {
                cursor.close();
            }

        }

        result = result.replaceAll("[\\[\\]\\(\\)]", "");

        return result;
    }


    /**
     * Same as the other getFileName, but queries through the given context instead of the stored
     * one.
     */
    private String getFileName(Uri uri , Context context) {
        String result = ".pdf";
        Cursor cursor =context.getContentResolver().query(uri, null, null, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));

            }
        } finally {

            if (cursor != null) {
                cursor.close();
            }
        }

        result = result.replaceAll("[\\[\\]\\(\\)]", "");
        return result;
    }



    /**
     * Copies in 1 KB chunks and closes both streams on success. On failure it closes what it can,
     * deletes the partial file, and rethrows as a RuntimeException, so the calling Rx chain
     * receives the error in onError.
     */
    private void copyInputStreamToFile( InputStream in, File file ) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int len;
            while((len=in.read(buf))>0){
                out.write(buf,0,len);
            }
            out.close();
            in.close();

        } catch (Exception e) {


            e.printStackTrace();
            try {
                if (out != null) out.close();
                in.close();
            } catch (IOException ignored) {
            }
            file.delete();
            throw new RuntimeException(e);
        }
    }

    /**
     * For example, "dir/sub/name.pdf" gives "name.pdf"; any directory part of a provider-supplied
     * name is dropped.
     */
    private static String baseName(String filename) {
        return new File(filename).getName();
    }

    /**
     * Copies the content URI into the FayrDocuments folder at the root of external storage,
     * creating the folder when it is missing, and returns the new file.
     */
    private File getFileFromUri(Uri uri, String filename) throws IOException{

        File destinationFilename = null;

        InputStream input = activity.getContentResolver().openInputStream(uri);
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/FayrDocuments/";
        File file = new File(path);
        if (!file.exists()) {

            file.mkdirs();

        }

        destinationFilename = new File(path, baseName(filename));

        copyInputStreamToFile(input ,destinationFilename);
        input.close();



        return destinationFilename;
    }


    /**
     * Same copy as the other getFileFromUri, but resolves the URI through the given context.
     */
    private File getFileFromUri(Uri uri, String filename,Context context) throws IOException{

        File destinationFilename = null;

        InputStream input = context.getContentResolver().openInputStream(uri);
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/FayrDocuments/";
        File file = new File(path);

        boolean canW = file.canWrite();
        boolean canR = file.canRead();

        if (!file.exists()) {

            file.mkdirs();

        }

        // A file already in FayrDocuments with the same base name is overwritten by the copy.
        destinationFilename = new File(path, baseName(filename));

        copyInputStreamToFile(input ,destinationFilename);
        input.close();

        return destinationFilename;
    }

    /**
     * Downloads users/<uid>/<filename> into FayrDocuments/<filename> on external storage, creating
     * the folder when it is missing. Progress events are forwarded as they come, and onComplete is
     * called only on COMPLETED.
     */
    public void downloadFromAmazon(String filename, String uid, DownloadListner downloadListner)
    {
        AWSCredentials credentials =
                new BasicAWSCredentials(activity.getResources().getString(R.string.s_to_k), activity.getResources().getString(R.string.s_to_sk));

        AmazonS3Client s3 = s3Client(credentials);

        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/FayrDocuments/";
        File file = new File(path);
        if (!file.exists()) {

            file.mkdirs();
        }

        File file2 = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/FayrDocuments/" + filename);

        TransferUtility transferUtility =
                new TransferUtility(s3, activity.getApplicationContext());

        // Despite its name, this is the object key inside the bucket, not a bucket name.
        String bucket_name = "users/" + uid + "/" + filename;

        TransferObserver observer = transferUtility.download(FAYR_IMAGES_PRODUCTION, bucket_name, file2);


        observer.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {

                // Other states, such as FAILED or CANCELED, do not reach the listener through this
                // branch.
                if(state == TransferState.COMPLETED)
                {
                    try {
                        downloadListner.onComplete(file2);
                    } catch (IOException e) {
                        // An IOException thrown by the caller's onComplete is passed back to the
                        // same listener's onError.
                        e.printStackTrace();
                        downloadListner.onError(e);
                    }
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                downloadListner.onProgressChange(bytesCurrent, bytesTotal );

            }

            @Override
            public void onError(int id, Exception ex) {

                downloadListner.onError(ex);

            }
        });



    }

    /**
     * Receives upload events tagged with the caller's position and, for state changes and errors,
     * the file name. An id of -1 means the file could not be prepared.
     */
    public interface UploadListener {

        void onStateChanged(int id, String filename, int position, TransferState state);

        void onProgressChanged(int id, int position, long bytesCurrent, long bytesTotal);

        void onError(Exception e, String filename, int position);

    }

    /**
     * A variant of UploadListener without a position, used by uploadImageV3.
     */
    public interface UploadListenerV1{

        void onStateChanged(int id, TransferState state, String filename);

        void onProgressChanged(int id, String filename, long bytesCurrent, long bytesTotal);

        void onError(Exception e);

    }

    /**
     * onComplete may throw IOException; downloadFromAmazon catches it and forwards it to onError.
     */
    public interface DownloadListner
    {
        void onComplete(File file) throws IOException;
        void onProgressChange(long bytesCurrent, long bytesTotal);
        void onError(Exception e);

    }

}
