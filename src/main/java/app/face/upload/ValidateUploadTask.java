package app.face.upload;

import android.util.Log;

import app.dispatch5.MultiTypeCallback;
import app.face.state.LantaRenHelper;
import app.face.verify.FaceUploadManager;
import app.face.verify.UploadFileInfo;

import java.util.ArrayList;

/**
 * One upload round of a file list (fileType 0 retry, 1 required, else optional). The files go to
 * the object storage the protocol names; no object storage client is part of this build, so no
 * file is sent and each one is counted failed: required and optional files land in the manager's
 * failure lists. The round then reports its counts to the manager's callback
 * (MultiTypeCallback.retryUpload: fileType, uploaded, total), which retries on the next domain or
 * moves on.
 */
public final class ValidateUploadTask {
    public final FaceUploadManager manager;
    public final LantaRenHelper uploadHelper;
    public final int fileType;
    public final MultiTypeCallback returnCallback;

    public ValidateUploadTask(FaceUploadManager manager, LantaRenHelper uploadHelper, int fileType, MultiTypeCallback returnCallback) {
        this.manager = manager;
        this.uploadHelper = uploadHelper;
        this.fileType = fileType;
        this.returnCallback = returnCallback;
    }

    /** Uploads the files (a copy of the list is read, under the manager's list lock). */
    public void uploadAll(ArrayList files) {
        ArrayList snapshot;
        synchronized (manager.listLock) {
            snapshot = new ArrayList(files);
        }
        int uploaded = 0;
        for (Object item : snapshot) {
            UploadFileInfo file = (UploadFileInfo) item;
            Log.w("FaceUpload", "no object storage client here; " + file.name + " not uploaded");
            synchronized (manager.listLock) {
                if (fileType == 1) {
                    manager.failedRequiredFiles.add(file);
                } else if (fileType != 0) {
                    manager.failedOptionalFiles.add(file);
                }
            }
        }
        returnCallback.retryUpload(fileType, uploaded, snapshot.size(), uploadHelper);
    }
}
