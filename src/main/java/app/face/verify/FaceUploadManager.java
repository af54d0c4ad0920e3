/*
 * Tracks the files of one face verification upload, starts upload batches by file type, and turns
 * the outcome into either resuming the owning VerifyTask or a failure hand-off. uploadFilesByType
 * picks one list and resets its failure record. It then either reports an empty batch straight to
 * the caller's callback or runs a ValidateUploadTask over the list through AppHelper.
 * validateUpload logs counts and failures and reads the result pairs and error codes from the
 * LantaRenHelper. With no errors it executes the owner task; otherwise it may let the owner's
 * ErrorReporter take over, or it passes the results to the MultiCallback held in the helper's
 * buffer.
 */
package app.face.verify;

import app.face.task.DispatchRunnable;

import app.face.state.LantaRenHelper;

import app.face.upload.ValidateUploadTask;

import app.face.executor.AppHelper;

import app.face.upload.UploadContext;

import app.verify.task.ErrorReporter;
import app.verify.task.VerifyTask;

import app.face.sdk.FaceVerifyManager;

import app.dispatch5.MultiTypeCallback;

import app.util.StringFormatter;

import android.text.TextUtils;
import android.util.Pair;

import com.veldavan.face.config.OssDomain;
import com.veldavan.face.log.RecordService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

public final class FaceUploadManager {
    /**
     * Single shared instance, so every caller works on the same lists, locks and domain.
     */
    public static final FaceUploadManager INSTANCE = new FaceUploadManager();

    /**
     * Its size is logged as the file count when an upload succeeds in validateUpload.
     */
    public ArrayList cachedFiles = new ArrayList();
    /**
     * These lists are not final so clearLists can swap in fresh ones; uploadFilesByType takes
     * retryFiles for type 0, requiredFiles for type 1 and optionalFiles for any other type.
     */
    public ArrayList retryFiles = new ArrayList();
    public ArrayList requiredFiles = new ArrayList();
    public ArrayList optionalFiles = new ArrayList();
    public final AtomicInteger uploadCounter = new AtomicInteger(1000);
    public final Object listLock = new Object();
    public final Object domainLock = new Object();
    public int uploadState = 0;
    /**
     * Per-batch failure records: each one is cleared when a batch of its type starts, and it is
     * logged as the literal string "null" when empty.
     */
    public final ArrayList failedRequiredFiles = new ArrayList();
    public final ArrayList failedOptionalFiles = new ArrayList();
    /**
     * Read under domainLock; a null value is treated as MAIN.
     */
    public com.veldavan.face.config.OssDomain ossDomain = com.veldavan.face.config.OssDomain.MAIN;
    public final MultiTypeCallback uploadCallback = new MultiTypeCallback(14, this);

    public final void validateUpload(LantaRenHelper uploadHelper, String ossBucket) {
        String domainValue;
        synchronized (domainLock) {
            com.veldavan.face.config.OssDomain domain = ossDomain;
            if (domain == null) domain = com.veldavan.face.config.OssDomain.MAIN;
            domainValue = domain.getValue();
        }

        String failedRequired = failedRequiredFiles.size() == 0 ? "null" : failedRequiredFiles.toString();
        String failedOptional = failedOptionalFiles.size() == 0 ? "null" : failedOptionalFiles.toString();
        // Alternating keys and values: five keys, each followed by its value.
        String[] eventArgs = {
            "optionalsCount", String.valueOf(optionalFiles.size()),
            "requiredsCount", String.valueOf(requiredFiles.size()),
            "failedRequiredFiles", failedRequired,
            "failedOptionalFiles", failedOptional,
            "ossDomain", domainValue
        };
        int totalFiles = cachedFiles.size();
        uploadHelper.getClass();
        RecordService.getInstance().recordEvent(2, "uploadFilesForValidate", eventArgs);

        // A null or empty bucket falls back to the manager's configured bucket, and the chosen
        // bucket is stored as lastResult either way.
        if (TextUtils.isEmpty(ossBucket)) {
            ossBucket = FaceVerifyManager.getInstance().ossBucket;
        }
        FaceVerifyManager.getInstance().lastResult = ossBucket;

        // holder is read as a list of (code, file type) pairs; an empty list is taken as success.
        CopyOnWriteArrayList<Pair<Integer, String>> uploadResults = (CopyOnWriteArrayList) uploadHelper.holder;
        boolean noError = uploadResults.isEmpty();
        VerifyTask owner = (VerifyTask) uploadHelper.state;
        if (noError) {
            RecordService.getInstance().recordEvent(2, "ossUploadFileSuccess", "count", StringFormatter.concat(totalFiles, ""));
            ErrorReporter reporter = owner.errorReporter;
            // Success path: it releases the reporter, sets the retry flag to false and resumes the
            // owner task, skipping all of the failure handling below.
            if (reporter != null) reporter.release();
            ((UploadContext) owner.config.tertiary).getClass();
            HashMap params = owner.params;
            if (params != null) params.put("ossErrorRetry", false);
            owner.execute();
            return;
        }

        ErrorReporter reporter = owner.errorReporter;
        // If a reporter's applyParamFilter returns true, it takes over the failure, and nothing
        // further is logged or passed on.
        boolean filtered = reporter != null ? reporter.applyParamFilter(owner, uploadResults) : false;
        if (filtered) {
            return;
        }
        CopyOnWriteArraySet<String> errorCodes = (CopyOnWriteArraySet<String>) uploadHelper.cache;
        // Only the code Z6004 in the helper's cache sets the retry flag to true; other codes leave
        // any earlier value in place.
        if (errorCodes.contains("Z6004")) {
            ((UploadContext) owner.config.tertiary).getClass();
            HashMap params = owner.params;
            if (params != null) params.put("ossErrorRetry", true);
        }

        // Keeps distinct non-null file types in first-seen order; for example, types [colorvideo,
        // null, colorvideo, colorinfo] are logged as [colorvideo, colorinfo].
        ArrayList failedTypes = new ArrayList();
        for (Pair<Integer, String> item : uploadResults) {
            if (item.second != null && !failedTypes.contains(item.second)) {
                failedTypes.add(item.second);
            }
        }
        // After logging, the raw pairs, duplicates included, go to the MultiCallback held in the
        // helper's buffer.
        RecordService.getInstance().recordEvent(3, "ossUploadFail", "failFileTypes", failedTypes.toString());
        ((MultiCallback) uploadHelper.buffer).onSuccess(uploadResults);
    }

    /**
     * Replaces the four lists instead of clearing them, so a list already passed to an upload task
     * is not altered by this call.
     */
    public final void clearLists() {
        synchronized (listLock) {
            cachedFiles = new ArrayList();
            retryFiles = new ArrayList();
            requiredFiles = new ArrayList();
            optionalFiles = new ArrayList();
        }
    }

    public final void uploadFilesByType(int fileType, MultiTypeCallback returnCallback, LantaRenHelper uploadHelper) {
        ArrayList filesToUpload = this.optionalFiles;
        // Example: fileType 1 uploads requiredFiles and empties failedRequiredFiles, while
        // fileType 2 uploads optionalFiles and empties failedOptionalFiles; type 0 clears neither
        // record.
        if (fileType == 0) {
            filesToUpload = this.retryFiles;
        } else if (fileType == 1) {
            filesToUpload = this.requiredFiles;
            failedRequiredFiles.clear();
        } else {
            failedOptionalFiles.clear();
        }

        // A null or empty list starts no task; the callback's retryUpload is called at once with
        // two zero arguments.
        if (filesToUpload == null || filesToUpload.size() == 0) {
            returnCallback.retryUpload(fileType, 0, 0, uploadHelper);
        } else {
            ValidateUploadTask task = new ValidateUploadTask(this, uploadHelper, fileType, returnCallback);
            // Scheduling runs while holding listLock, the same monitor that clearLists uses when
            // swapping lists.
            synchronized (listLock) {
                AppHelper.executeTask(new DispatchRunnable(17, filesToUpload, task));
            }
        }
    }
}
