/*
 * Stand-in for com.krishna.fileloader.listener.FileRequestListener from the File-Loader library
 * (com.github.kk121:File-Loader).
 */
package com.krishna.fileloader.listener;

import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;

/**
 * Told on the main thread how a file load ended.
 */
public interface FileRequestListener<T> {

    void onLoad(FileLoadRequest request, FileResponse<T> response);

    void onError(FileLoadRequest request, Throwable t);
}
