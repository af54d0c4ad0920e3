// Stand-in for the Tencent IM SDK (com.tencent.imsdk): an in-process IM service kept in memory.
package com.tencent.imsdk.v2;

import java.io.File;

public class V2TIMFileElem extends V2TIMElem {
    String path;
    String fileName;

    V2TIMFileElem(String path, String fileName) {
        this.path = path;
        this.fileName = fileName;
    }

    public String getPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUUID() {
        return uuidOf(path);
    }

    /**
     * Read from disk on each call; the SDK gives the size stored with the message.
     */
    public int getFileSize() {
        return (int) new File(path).length();
    }

    public String getUrl() {
        return V2TIMImageElem.Uri.fromFile(path);
    }

    public void downloadFile(String target, V2TIMDownloadCallback callback) {
        copyFile(path, target, callback);
    }
}
