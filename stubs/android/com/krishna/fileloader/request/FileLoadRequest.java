/*
 * Stand-in for com.krishna.fileloader.request.FileLoadRequest from the File-Loader library
 * (com.github.kk121:File-Loader).
 */
package com.krishna.fileloader.request;

import java.io.File;

/**
 * What was asked for: the URL and the folder it is saved into.
 */
public class FileLoadRequest {

    private final String uri;
    private final File directory;

    public FileLoadRequest(String uri, File directory) {
        this.uri = uri;
        this.directory = directory;
    }

    public String getUri() {
        return uri;
    }

    public File getDirectory() {
        return directory;
    }
}
