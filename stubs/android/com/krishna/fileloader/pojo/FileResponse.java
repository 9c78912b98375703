/*
 * Stand-in for com.krishna.fileloader.pojo.FileResponse from the File-Loader library
 * (com.github.kk121:File-Loader).
 */
package com.krishna.fileloader.pojo;

/**
 * The result of a successful load.
 */
public class FileResponse<T> {

    private final T downloadedFile;

    public FileResponse(T downloadedFile) {
        this.downloadedFile = downloadedFile;
    }

    public T getDownloadedFile() {
        return downloadedFile;
    }
}
