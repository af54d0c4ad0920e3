/*
 * Implements APICallback with one class whose behavior is chosen by kind, and lock and payload are
 * read as different types for each kind. Kind 0 writes a "result" flag, plus any error message,
 * into a HashMap and wakes the threads waiting on lock. Kind 1 forwards a Message to a
 * FaceLoadingActivity's handler and marks errors in arg1. Any other kind, on success, turns (code,
 * file type) pairs into a list of file ids, wraps it with the capture info and asks
 * ToygerFaceService for a collection signature. On error it logs and executes the first VerifyTask
 * in payload.
 */
package app.face.verify;

import app.face.sdk.FaceVerifier;

import app.face.controller.FaceLoadingActivity;

import app.face.callback.SignatureCallBack;
import app.face.callback.FaceVerifyController;

import app.verify.task.VerifyTask;

import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.utils.ClientConfigUtil;
import com.veldavan.toyger.base.face.ToygerFaceService;

import faceverify.h_2;
import faceverify.i;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MultiCallback implements APICallback {
    /**
     * Selects the branch in both callbacks; lock and payload must have the types that branch casts
     * to, or a ClassCastException is thrown.
     */
    public final int kind;
    public final Object lock;
    public final Object payload;

    public MultiCallback(int kind, Object lock, Object payload) {
        this.kind = kind;
        this.lock = lock;
        this.payload = payload;
    }

    // kind 0
    public MultiCallback(HashMap payload, Object lock) {
        this.kind = 0;
        this.payload = payload;
        this.lock = lock;
    }

    @Override
    public void onSuccess(Object o) {
        switch (kind) {
            case 0: {
                Map<String, Object> response = (Map) o;
                HashMap<String, Object> result = (HashMap<String, Object>) payload;
                // The flag goes into the shared map before lock is notified; the response body
                // itself is not kept.
                result.put("result", true);
                // notifyAll needs the monitor of lock, hence the synchronized block; any Throwable
                // it throws is swallowed.
                synchronized (lock) {
                    try {
                        lock.notifyAll();
                    } catch (Throwable ignored) {
                    }
                    return;
                }
            }
            case 1: {
                String responseText = (String) o;
                FaceLoadingActivity activity = (FaceLoadingActivity) lock;
                Message message = (Message) payload;
                // On success the Message is sent unchanged; only onError sets arg1.
                activity.handler.sendMessage(message);
                break;
            }
            default: {
                List<Pair<Integer, String>> uploadResults = (List) o;
                ArrayList<String> successfulFiles = null;

                // When the lookup for DISABLE_RESIGN_ON_UPLOAD_FAILED is true, successfulFiles
                // stays null and no id list is built.
                boolean enabled = ClientConfigUtil.g("DISABLE_RESIGN_ON_UPLOAD_FAILED");
                if (!enabled) {
                    // Handle null/empty upload results safely
                    if (uploadResults != null && !uploadResults.isEmpty()) {
                        successfulFiles = new ArrayList<>();
                        for (Pair<Integer, String> item : uploadResults) {
                            String eventKey = item.second;
                            // Upload keys map to file ids: colorvideo and colorinfo map to fixed
                            // names, verifyvideo maps to toyger_verify_video, preceded by the
                            // channel's id when that id is non-empty, and any other key is used as
                            // is.
                            String fileId = eventKey;
                            if ("colorvideo".equals(eventKey)) {
                                fileId = "photinusVideoFileId";
                            } else if ("colorinfo".equals(eventKey)) {
                                fileId = "photinusMetadataFileId";
                            } else if ("verifyvideo".equals(eventKey)) {
                                FaceVerifier manager = FaceVerifier.INSTANCE;
                                String verifyFileId = null;
                                i channel = manager.verifyChannel;
                                if (channel != null) {
                                    h_2 info = channel.c();
                                    if (info != null && !TextUtils.isEmpty(info.d)) {
                                        verifyFileId = info.d;
                                    }
                                }
                                if (!TextUtils.isEmpty(verifyFileId) && !successfulFiles.contains(verifyFileId)) {
                                    successfulFiles.add(verifyFileId);
                                }
                                fileId = "toyger_verify_video";
                            }

                            // Duplicates are skipped, so two colorvideo entries give one
                            // photinusVideoFileId.
                            if (!successfulFiles.contains(fileId)) {
                                successfulFiles.add(fileId);
                            }
                        }
                    }
                }

                FaceVerifier manager = FaceVerifier.INSTANCE;
                // Called even when successfulFiles is null, in which case the capture info is
                // passed on without being rewritten.
                String captureInfo = manager.getCaptureCollectInfo(successfulFiles);
                // With a non-empty list, captureInfo becomes {"videoMd5": parsed captureInfo,
                // "excludeFiles": [ids]}; if parsing throws, the exception is recorded and the
                // original captureInfo is kept.
                if (successfulFiles != null && !successfulFiles.isEmpty()) {
                    FaceVerifyController controller = (FaceVerifyController) lock;
                    if (captureInfo != null && !captureInfo.isEmpty() && !successfulFiles.isEmpty()) {
                        try {
                            JSONObject json = new JSONObject();
                            JSONObject videoMd5Json = JSON.parseObject(captureInfo);
                            json.put("videoMd5", videoMd5Json);
                            JSONArray array = new JSONArray();
                            for (String file : successfulFiles) {
                                array.add(file);
                            }
                            json.put("excludeFiles", array);
                            captureInfo = json.toString();
                        } catch (Exception ex) {
                            RecordService.getInstance().recordException(ex);
                        }
                    }
                    RecordService.getInstance().recordEvent(2, "resignOnUploadFailed", "msg", successfulFiles.toString());
                }

                // Count the results whose code is 0
                int successCount = 0;
                // Example: the pairs (1, colorvideo) and (0, verifyvideo) give successCount 1, so
                // SignatureCallBack receives true; null codes are not counted.
                if (uploadResults != null) {
                    for (Pair<Integer, String> result : uploadResults) {
                        Integer code = result.first;
                        if (code != null && code == 0) {
                            successCount++;
                        }
                    }
                }

                manager = FaceVerifier.INSTANCE;
                SignatureCallBack callback = new SignatureCallBack(this, successfulFiles, successCount > 0);
                ToygerFaceService service = manager.toygerFaceService;
                // Without a ToygerFaceService no signature is requested, and this callback ends
                // without any further call.
                if (service != null) {
                    service.getCollectionSig(captureInfo, callback);
                }
                break;
            }
        }
    }

    @Override
    public void onError(String code, String msg, String type) {
        switch (kind) {
            case 0: {
                boolean success = false;
                HashMap<String, Object> result = (HashMap<String, Object>) payload;
                result.put("result", success);
                // A null or empty message is left out, so a reader must treat a missing msg key as
                // no message.
                if (!TextUtils.isEmpty(msg)) {
                    result.put("msg", msg);
                }
                synchronized (lock) {
                    try {
                        lock.notifyAll();
                    } catch (Throwable ignored) {
                    }
                    return;
                }
            }
            case 1: {
                FaceLoadingActivity activity = (FaceLoadingActivity) lock;
                Message message = (Message) payload;
                // arg1 encodes the error: 2 when msg is exactly MOUTH, and 1 for anything else,
                // including null.
                if ("MOUTH".equals(msg)) {
                    message.arg1 = 2;
                } else {
                    message.arg1 = 1;
                }
                activity.handler.sendMessage(message);
                return;
            }
            default:
                // Null or empty fields are logged as the text NULL, so each of the three keys gets
                // a value.
                String safeCode = TextUtils.isEmpty(code) ? "NULL" : code;
                String safeMsg = TextUtils.isEmpty(msg) ? "NULL" : msg;
                String safeType = TextUtils.isEmpty(type) ? "NULL" : type;
                // After logging, payload is cast to a VerifyTask array and its first task is
                // executed.
                RecordService.getInstance().recordEvent(4, "faceVerifyRequestError", "errCode", safeCode, "errMsg", safeMsg, "errType", safeType);
                ((VerifyTask[]) payload)[0].execute();
        }
    }
}
