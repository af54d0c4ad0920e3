// Stand-in for the Tencent IM SDK (com.tencent.imsdk): an in-process IM service kept in memory.
package com.tencent.imsdk.v2;

import android.graphics.BitmapFactory;

import java.io.File;

public class V2TIMVideoElem extends V2TIMElem {
    String videoPath;
    String videoType;
    int duration;
    String snapshotPath;
    int snapshotWidth;
    int snapshotHeight;

    V2TIMVideoElem(String videoPath, String videoType, int duration, String snapshotPath) {
        this.videoPath = videoPath;
        this.videoType = videoType;
        this.duration = duration;
        this.snapshotPath = snapshotPath;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(snapshotPath, o);
        snapshotWidth = Math.max(o.outWidth, 0);
        snapshotHeight = Math.max(o.outHeight, 0);
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoUUID() {
        return uuidOf(videoPath);
    }

    public int getVideoSize() {
        return (int) new File(videoPath).length();
    }

    public String getVideoType() {
        return videoType;
    }

    public String getVideoUrl() {
        // Unlike the IM SDK, which gives the video's download URL on the server, this stub gives a
        // URI for the local file at videoPath.
        return V2TIMImageElem.Uri.fromFile(videoPath);
    }

    public int getDuration() {
        return duration;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    public String getSnapshotUUID() {
        return uuidOf(snapshotPath);
    }

    public String getSnapshotUrl() {
        return V2TIMImageElem.Uri.fromFile(snapshotPath);
    }

    public int getSnapshotWidth() {
        return snapshotWidth;
    }

    public int getSnapshotHeight() {
        return snapshotHeight;
    }

    public void downloadSnapshot(String path, V2TIMDownloadCallback callback) {
        copyFile(snapshotPath, path, callback);
    }

    public void downloadVideo(String path, V2TIMDownloadCallback callback) {
        // Copies the local file; nothing is downloaded.
        copyFile(videoPath, path, callback);
    }
}
