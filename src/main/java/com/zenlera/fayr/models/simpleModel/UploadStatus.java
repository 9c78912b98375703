/*
 * Tracks upload progress: the files being sent, total and current byte counts, succeeded and
 * failed item counts, the current file name and a metrics map.
 */
package com.zenlera.fayr.models.simpleModel;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class UploadStatus {
    public List<File> files;
    public int totalItemSucceed;
    public long bytesTotal;
    public long bytesCurrent;
    public String fileName;
    public int totalItemFailed;
    /**
     * metrics starts as an empty map for each instance, so entries can be added without a null
     * check.
     */
    public HashMap<String, Integer> metrics = new HashMap<>();

    /**
     * Only files and bytesTotal are set here, so the counters start at zero and fileName at null.
     */
    public UploadStatus(List<File> files, long bytesTotal) {
        this.files = files;
        this.bytesTotal = bytesTotal;
    }
}
