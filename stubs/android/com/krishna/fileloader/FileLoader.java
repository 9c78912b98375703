/*
 * Stand-in for com.krishna.fileloader.FileLoader from the File-Loader library
 * (com.github.kk121:File-Loader). Downloads for real: an HttpURLConnection on a background
 * thread writes the URL's body into a subfolder of the app's files dir, then the listener is
 * called on the main looper with onLoad or onError.
 */
package com.krishna.fileloader;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Builder of one file load: with(context).load(url).fromDirectory(name, type).asFile(listener).
 */
public class FileLoader {

    /** Directory type: a folder inside Context.getFilesDir(). */
    public static final int DIR_INTERNAL = 1;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String url;
    private String directoryName = "";

    private FileLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static FileLoader with(Context context) {
        return new FileLoader(context);
    }

    public FileLoader load(String url) {
        this.url = url;
        return this;
    }

    public FileLoader fromDirectory(String directoryName, int directoryType) {
        // Only DIR_INTERNAL is accepted in this stub, and any other type throws
        // IllegalArgumentException, unlike File-Loader, which also offers cache and external
        // storage directory types.
        if (directoryType != DIR_INTERNAL) {
            throw new IllegalArgumentException("Unsupported directory type: " + directoryType);
        }
        this.directoryName = directoryName;
        return this;
    }

    public void asFile(final FileRequestListener<File> listener) {
        final File directory = new File(context.getFilesDir(), directoryName);
        final FileLoadRequest request = new FileLoadRequest(url, directory);
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = download(url, directory);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoad(request, new FileResponse<>(file));
                        }
                    });
                } catch (final IOException | RuntimeException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(request, e);
                        }
                    });
                }
            }
        }, "FileLoader");
        worker.start();
    }

    /**
     * Saves the body under the URL's last path segment, through a temporary file so a failed
     * download leaves no partial file behind.
     */
    private static File download(String url, File directory) throws IOException {
        if (url == null) {
            throw new IOException("No URL to load");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Cannot create " + directory);
        }
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || name.isEmpty()) {
            name = Integer.toHexString(url.hashCode());
        }
        name = name.replaceAll("[^A-Za-z0-9._-]", "_");
        File target = new File(directory, name);
        File partial = new File(directory, name + ".part");

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException e) {
            partial.delete();
            throw e;
        } finally {
            connection.disconnect();
        }
        if (target.exists() && !target.delete()) {
            partial.delete();
            throw new IOException("Cannot replace " + target);
        }
        if (!partial.renameTo(target)) {
            partial.delete();
            throw new IOException("Cannot write " + target);
        }
        return target;
    }
}
