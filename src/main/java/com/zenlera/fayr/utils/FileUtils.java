package com.zenlera.fayr.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.pdf.PdfRenderer;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Work on the files the user picks or captures: turning photos upright from their EXIF
 * orientation, checking that a picked document can be read, and drawing the first page of a PDF
 * (local or at a URL) as a bitmap. Slow work runs on the io scheduler.
 */
public class FileUtils {

    private Context context;

    public FileUtils(Context context) {
        this.context = context;
    }

    /**
     * Results of the PDF rendering.
     */
    public interface Output {
        void renderError(Throwable error);

        void renderSuccess(Bitmap bitmap);
    }

    /**
     * Answer of checkFileExistense.
     */
    public interface FileExistence {
        void checked(boolean success);
    }

    //region images

    /**
     * Decodes the photo the camera wrote at path and turns it upright from the file's EXIF
     * orientation; when the path cannot be decoded, both are read from the uri instead.
     */
    public Bitmap rotateImagewithPath(String path, Uri uri) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return rotateImageWithoutPath(uri, context);
        }
        return rotate(bitmap, new ExifInterface(path));
    }

    /**
     * Same for a picked image known only by its uri.
     */
    public Bitmap rotateImageWithoutPath(Uri uri, Context context) throws IOException {
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return rotate(bitmap, new ExifInterface(in));
        }
    }

    /**
     * Writes the bitmap over the file at path as a JPEG. A null bitmap leaves the file as it is.
     */
    public void updateImage(String path, Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            return;
        }
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    /**
     * "photo.jpg" gives "photo_thumbnail.jpg"; a name without extension just gets the suffix.
     */
    public String getThumbnailName(String name) {
        int dot = name.lastIndexOf('.');
        if (dot <= 0) {
            return name + "_thumbnail";
        }
        return name.substring(0, dot) + "_thumbnail" + name.substring(dot);
    }

    private static Bitmap rotate(Bitmap bitmap, ExifInterface exif) {
        if (bitmap == null) {
            return null;
        }
        int degrees;
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            default:
                return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    //endregion

    //region documents

    /**
     * Tells on the main thread whether the picked document can be opened for reading.
     */
    public void checkFileExistense(Uri uri, FileExistence listener) {
        Observable.fromCallable(() -> {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return in != null;
            }
        }).onErrorReturn(error -> false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::checked);
    }

    /**
     * Draws the first page of a PDF, read from file when it is given and otherwise from uri. When
     * onMainThread is true the Output is called on the main thread, so it may touch views.
     */
    public void renderPDF(Uri uri, File file, boolean onMainThread, Output output) {
        Observable<Bitmap> page = Observable.fromCallable(() -> firstPage(file != null
                ? ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
                : context.getContentResolver().openFileDescriptor(uri, "r")))
                .subscribeOn(Schedulers.io());
        if (onMainThread) {
            page = page.observeOn(AndroidSchedulers.mainThread());
        }
        page.subscribe(output::renderSuccess, output::renderError);
    }

    /**
     * Downloads the PDF at url to a cache file, draws its first page and deletes the file. The
     * Output is called on the main thread. A malformed url throws before anything starts.
     */
    public void renderURLPDF(String url, Output output) throws URISyntaxException, IOException {
        URL source = new URI(url).toURL();
        File file = File.createTempFile("pdf", ".pdf", context.getCacheDir());
        Observable.fromCallable(() -> {
            try (InputStream in = source.openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            try {
                return firstPage(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            } finally {
                file.delete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(output::renderSuccess, output::renderError);
    }

    /**
     * Renders page 0 on white at the page's own size, then closes the descriptor.
     */
    private static Bitmap firstPage(ParcelFileDescriptor descriptor) throws IOException {
        try (PdfRenderer renderer = new PdfRenderer(descriptor); PdfRenderer.Page page = renderer.openPage(0)) {
            Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        }
    }

    //endregion
}
