/*
 * Runs as a foreground service that uploads picked PDFs, images and camera captures through
 * UploadKit, shows progress in notification 101, and then saves the vault on the server. The
 * starting intent carries the notification text under "fayr_upload", the vault as JSON under
 * "vault", and three lists of URI strings under "pdf", "images" and "captured". Each completed
 * transfer adds a PhotoFayr with the file's URL to the vault's photo list. When succeeded plus
 * failed transfers reach the file count, sendBroadCast creates or updates the vault through
 * APIManager. On success it sends a local FAYRSERVICE broadcast, and on success or error it leaves
 * the foreground state.
 */
package com.zenlera.fayr.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.zenlera.fayr.R;
import com.zenlera.fayr.apiServices.APIManager;
import com.zenlera.fayr.models.PhotoFayr;
import com.zenlera.fayr.models.simpleModel.ObjectVault;
import com.zenlera.fayr.models.simpleModel.UploadStatus;
import com.zenlera.fayr.models.simpleModel.Vault;
import com.zenlera.fayr.modules.menu.vault.fileVault.VaultActivity;
import com.zenlera.fayr.utils.SessionHelper;
import com.zenlera.fayr.utils.UploadKit;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadService extends Service {

    /**
     * Obtained in onCreate and used only by sendBroadCast to announce that the vault was saved.
     */
    LocalBroadcastManager broadcaster;
    /**
     * Read from the session when the service object is constructed. It is used both in the
     * uploaded file URLs and as the vault's owner.
     */
    private String userId = SessionHelper.getInstance().getUserId();
    public UploadService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Shown as the text of the progress notification.
        String input = intent.getStringExtra("fayr_upload");

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channel for the upload progress notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The id "Fayr_Upload" must match the channel id given to NotificationCompat.Builder
            // below, or the notification has no channel on API 26 and later.
            NotificationChannel serviceChannel = new NotificationChannel("Fayr_Upload",
                    "File_Vault_Uploader", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(serviceChannel);
        }


        // Opens VaultActivity when the notification is tapped
        Intent intent2 = new Intent(this, VaultActivity.class);
        // Request code 0 and flags 0; tapping the progress notification opens VaultActivity.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, intent2, 0);


        // Converting the JSON extra back to the vault
        Gson gson = new Gson();
        // getPhotos can be null on a vault that has no photos yet, and vault_end_point below
        // handles that case.
        Vault vault = gson.fromJson(intent.getStringExtra("vault"), Vault.class);

        // URI strings of the PDFs, images and captured images to upload
        List<String> uri_string_pdf = intent.getStringArrayListExtra("pdf");
        List<Uri> uriListPdf = new ArrayList<>();

        List<String> uri_string_images = intent.getStringArrayListExtra("images");
        List<Uri> uriListImages = new ArrayList<>();

        List<String> uri_string_captured = intent.getStringArrayListExtra("captured");
        List<Uri> uriListCaptured = new ArrayList<>();

        // Starts from the vault's existing photos, or an empty list when there are none, so new
        // URLs are added after any existing ones.
        ArrayList<PhotoFayr>  vault_end_point = vault.getPhotos() == null ?new ArrayList<>():vault.getPhotos();


        // Converting the URI strings back to URIs
        for (String s: uri_string_pdf) {
            uriListPdf.add(Uri.parse(s));
        }


        for (String s: uri_string_images) {
            uriListImages.add(Uri.parse(s));
        }


        for (String s: uri_string_captured) {
            uriListCaptured.add(Uri.parse(s));
        }


        // Ongoing progress notification for the upload
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this , "Fayr_Upload")
                .setContentTitle("File Vault")
                .setSmallIcon(R.drawable.ic_fayr_logo)
                .setContentText(input)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setOngoing(true)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        // Instantiating the upload kit
        UploadKit uploadKit = new UploadKit(getApplicationContext());

        // Uploading all URIs with the kit
        try {
            // multipleUpload calls transferReport on each transfer event. The single builder is
            // reused, so each report replaces notification 101 in place instead of adding a new
            // one.
            uploadKit.multipleUpload(uriListPdf, uriListImages, uriListCaptured, new UploadKit.UploadKitListener() {
                @Override
                public void transferReport(UploadStatus uploadStatus, TransferState state) {

                    // Progress is the sum of the per-file values in uploadStatus.metrics against a
                    // maximum of 100. For example, values of 30 and 40 show 70.
                    mBuilder.setProgress(100, (int)uploadStatus.metrics.values().stream().reduce(0, Integer::sum), false);
                    // Updated notification
                    notificationManager.notify(101, mBuilder.build());

                    // Adding the uploaded file's URL once its transfer completes
                    if (state.equals(TransferState.COMPLETED)) {
                        // Only transfers that reach COMPLETED add a photo, so failed files leave
                        // no entry in the vault.
                        PhotoFayr photo = new PhotoFayr();
                        // The URL is the base from the system property fayr.files.baseUrl, or the
                        // default shown, followed by "users/<userId>/<fileName>". This matches the
                        // users/<uid>/<name> key layout that AmazonS3Util uploads to.
                        photo.setUrl(System.getProperty("fayr.files.baseUrl", "https://uploads.example/") + "users/"+userId+"/"+uploadStatus.fileName);
                        vault_end_point.add(photo);
                    }


                    // Once every file has succeeded or failed, saving the vault
                    if ((uploadStatus.totalItemSucceed + uploadStatus.totalItemFailed) >= uploadStatus.files.size()) {
                            // Runs once the finished count reaches the file count. For example,
                            // with 3 files, 2 succeeded and 1 failed gives 3 ≥ 3, and the vault is
                            // saved with the 2 new photos.
                            vault.setPhotos(vault_end_point);
                            vault.setUserId(userId);
                            // Sets off the server call; the service stays in the foreground until
                            // that call returns.
                            sendBroadCast(vault);
                    }

                }

                @Override
                public void onError(Exception e) {

                }
            });

        } catch (IOException e) {
            // The exception is only printed. startForeground below still runs, and the
            // notification stays up because no server call will end it.
            e.printStackTrace();
        }

        // Called after the uploads are started. A service started with startForegroundService on
        // API 26 and later must call startForeground shortly after starting.
        startForeground(101, mBuilder.build());

        // If the system kills the service, it is not restarted, so an interrupted batch is not
        // resumed.
        return START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs before onStartCommand, so broadcaster is set before any upload can finish.
        broadcaster = LocalBroadcastManager.getInstance(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A vault without an _id is created with addVault; one with an _id is updated with
     * updateVault. Both paths remove the ongoing notification with stopForeground(true) in onNext
     * and in onError, so progress disappears only after the server responds.
     */
    private void sendBroadCast(Vault id_){
        APIManager api = new APIManager();

        // If we are creating the vault
        if (id_.get_id() == null)
            api.addVault(id_)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Vault>() {
                        @Override
                        public void onCompleted() {
                            // The create path unsubscribes again on completion; onNext has already
                            // done so on success.
                            unsubscribe();
                        }
                        @Override
                        public void onError(Throwable e) {
                            // leave the foreground state, so the ongoing notification goes
                            stopForeground(true);
                            unsubscribe();
                        }
                        @Override
                        public void onNext(Vault objectVault) {
                            //create intent to be received
                            Intent intent = new Intent("FAYRSERVICE");
                            intent.putExtra("FILEVAULTCREATED", intent);
                            // send the broadcast locally
                            broadcaster.sendBroadcast(intent);
                            // leave the foreground state
                            stopForeground(true);
                            // unsubscribe after sending the intent
                            unsubscribe();
                        }
                    });
        else
            // Updating the existing vault
             api.updateVault(id_.get_id(),id_)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ObjectVault>() {
                        // The update path does nothing on completion; its onNext and onError
                        // handle the teardown.
                        @Override
                        public void onCompleted() {
                        }
                        @Override
                        public void onError(Throwable e) {
                            // leave the foreground state, so the ongoing notification goes
                            stopForeground(true);
                            unsubscribe();
                        }
                        @Override
                        public void onNext(ObjectVault objectVault) {
                            Intent intent = new Intent("FAYRSERVICE");
                            intent.putExtra("FILEVAULTCREATED", intent);
                            // send the broadcast locally
                            broadcaster.sendBroadcast(intent);
                            // leave the foreground state
                            stopForeground(true);
                            // unsubscribe after sending the intent
                            unsubscribe();
                            unsubscribe();
                        }

                    });
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is used only by starting it; returning null means no client can bind to it.
        return null;
    }
}
