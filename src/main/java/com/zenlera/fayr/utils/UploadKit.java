/*
 * Uploads picked videos, documents and images to an S3 bucket under a per-user key. multipleUpload
 * gets the files from FileKit on an IO thread, starts one transfer per file through upload, and
 * reports progress, completion and failure to an UploadKitListener. All transfers from one
 * emission share a single UploadStatus object, whose counters and byte totals the transfer
 * callbacks update in place before each report.
 */
package com.zenlera.fayr.utils;

import android.content.Context;
import android.net.Uri;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.zenlera.fayr.R;
import com.zenlera.fayr.models.simpleModel.UploadStatus;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class UploadKit {
    Context context;
    private static final String FAYR_IMAGES_PRODUCTION = "fayr-images-production";
    /**
     * Taken from the session when the kit is built and used as the folder in every object key.
     */
    private String userId = SessionHelper.getInstance().getUserId();

    public UploadKit(Context context){
        this.context = context;
    }

    /**
     * Handles only the first UploadStatus emitted: after its files are started, unsubscribe stops
     * further emissions. FileKit errors that are not Exceptions are wrapped, so the listener
     * always receives an Exception.
     */
    public void multipleUpload(List<Uri>videosListUri, List<Uri>documentListUri, List<Uri>imagesListUri, final UploadKitListener uploadKitListener) throws IOException {
        new FileKit().getFiles(videosListUri, documentListUri, imagesListUri,context)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<UploadStatus>() {
                    @Override
                    public void onCompleted() {
                        unsubscribe();
                    }

                    @Override
                    public void onError(Throwable e) {
                        uploadKitListener.onError(e instanceof Exception ? (Exception) e : new Exception(e));
                        unsubscribe();
                    }

                    @Override
                    public void onNext(final UploadStatus uploadStatus) {
                        for (final File file : uploadStatus.files) {
                            upload(userId, file, context, new TransferListener() {
                                @Override
                                public void onStateChanged(int id, TransferState state) {
                                    // Each terminal state bumps one counter; on success fileName
                                    // holds the whitespace-free name, which matches the last part
                                    // of the S3 key.
                                    if (state.equals(TransferState.FAILED)) {
                                        uploadStatus.totalItemFailed++;
                                    } else if(state.equals(TransferState.COMPLETED)){
                                        uploadStatus.totalItemSucceed++;
                                        uploadStatus.fileName = file.getName().replaceAll("\\s+","");
                                    }
                                    uploadKitListener.transferReport(uploadStatus, state);
                                }

                                @Override
                                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                                    // A callback with zero bytes sent is taken as a transfer
                                    // starting, so its size is added to the shared total.
                                    // Percentages are measured against that running total: with
                                    // files of 100 and 300 bytes both started, 50 bytes of the
                                    // first gives 50*100/400 = 12 under integer division, stored
                                    // under the transfer id.
                                    if(bytesCurrent == 0){
                                        uploadStatus.bytesCurrent = 0;
                                        uploadStatus.bytesTotal = uploadStatus.bytesTotal + bytesTotal;
                                    } else if (uploadStatus.bytesTotal > 0) {
                                        uploadStatus.metrics.put(id+"", (int) ((bytesCurrent*100)/(uploadStatus.bytesTotal)));
                                    }
                                    uploadKitListener.transferReport(uploadStatus, TransferState.IN_PROGRESS);
                                }

                                @Override
                                public void onError(int id, Exception ex) {
                                    uploadKitListener.onError(ex);
                                }
                            });
                        }
                        unsubscribe();
                    }
                });
    }

    /**
     * Strips all whitespace from the file name and uses it in the key users/<userId>/<name>. A new
     * S3 client and TransferUtility are built on each call, with credentials read from string
     * resources. The metadata maps the stripped name to the local absolute path.
     */
    private void upload(String userId, File inputFile, Context context, TransferListener listener) {
        // Set key
        String name = inputFile.getName();
        name = name.replaceAll("\\s+","");
        String fileKey = "users/" + userId + "/" + name;

        // Initialize S3 client
        AWSCredentials credentials = new BasicAWSCredentials(context.getResources().getString(R.string.s_to_k),
                context.getResources().getString(R.string.s_to_sk));
        AmazonS3Client s3Client = AmazonS3Util.s3Client(credentials);
        TransferUtility transferUtility = new TransferUtility(s3Client, context);

        ObjectMetadata objectMetadata = new ObjectMetadata();
        Map<String, String> fileNamesMap = new HashMap<>();
        fileNamesMap.put(name, inputFile.getAbsolutePath());
        objectMetadata.setUserMetadata(fileNamesMap);

        // The listener goes in with the upload, so it is registered before the transfer starts
        // and gets its state updates and progress notifications even when it ends at once
        transferUtility.upload(
                        FAYR_IMAGES_PRODUCTION,
                        fileKey,
                        inputFile,
                        objectMetadata,
                        null,
                        listener);
    }

    /**
     * transferReport is called on every state change and progress callback with the shared status;
     * onError receives both the FileKit error and per-transfer errors.
     */
    public interface UploadKitListener{
        void transferReport(UploadStatus uploadStatus, TransferState state);
        void onError(Exception ex);
    }
}
