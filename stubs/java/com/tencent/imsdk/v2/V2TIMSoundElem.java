// Stand-in for the Tencent IM SDK (com.tencent.imsdk): an in-process IM service kept in memory.
package com.tencent.imsdk.v2;

import java.io.File;

public class V2TIMSoundElem extends V2TIMElem {
    String path;
    int duration;

    V2TIMSoundElem(String path, int duration) {
        this.path = path;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public String getUUID() {
        return uuidOf(path);
    }

    public int getDataSize() {
        return (int) new File(path).length();
    }

    public int getDuration() {
        return duration;
    }

    public String getUrl() {
        return V2TIMImageElem.Uri.fromFile(path);
    }

    public void downloadSound(String target, V2TIMDownloadCallback callback) {
        copyFile(path, target, callback);
    }

    /** No speech recognizer is on hand here: the text is always refused. */
    public void convertVoiceToText(String language, V2TIMValueCallback<? super String> callback) {
        V2TIMManager.post(() -> callback.onError(6014, "voice to text is not available"));
    }
}
