/*
 * Reports verification failures in one of two ways: by passing each call on to a tree of
 * reporters, or by turning the call into a status code for a controller. Each public method
 * switches on type. The type-0 branch casts target to VerifyTask and calls the same method on each
 * entry in its listeners list. The other branch picks a code and ends in dispatchError.
 * applyParamFilter also prunes the upload items held in the task's validateParams.
 */
package app.verify.task;

import app.face.callback.FaceVerifyController;
import app.face.sdk.FaceVerifier;
import app.face.sdk.FaceVerifyManager;
import app.face.upload.UploadContext;

import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.log.RecordService;

import faceverify.m;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

// Type 0 forwards every call to the listeners of the VerifyTask held in target;
// any other type reports to the FaceVerifyController held in target.
public final class ErrorReporter {
    /**
     * Only 0 is special-cased, so every other value takes the default branch of each switch.
     */
    public final int type;
    /**
     * Must be a VerifyTask when type is 0 and a FaceVerifyController otherwise; the casts in each
     * method throw ClassCastException if this does not hold.
     */
    public final Object target;

    public ErrorReporter(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Non-zero reporters send the fixed code Z5120 with a null description.
     */
    public final void reportDefaultError() {
        switch (type) {
            case 0: {
                final CopyOnWriteArrayList<ErrorReporter> listeners = ((VerifyTask) target).listeners;

                // The list is a CopyOnWriteArrayList, so this loop walks a snapshot; listeners
                // added or removed while reporting take no part in this pass.
                for (ErrorReporter listener : listeners) {
                    listener.reportDefaultError();
                }
                break;
            }
            default: {
                dispatchError("Z5120", null);
                break;
            }
        }
    }

    /**
     * Non-zero reporters send code 3003 and pass descInfo through as the description.
     */
    public final void reportErrorCode(String descInfo) {
        switch (type) {
            case 0: {
                final CopyOnWriteArrayList<ErrorReporter> listeners = ((VerifyTask) target).listeners;

                for (ErrorReporter listener : listeners) {
                    listener.reportErrorCode(descInfo);
                }
                break;
            }
            default: {
                dispatchError("3003", descInfo);
                break;
            }
        }
    }

    public final void reportCodeError(String code, String callback) {
        switch (type) {
            case 0: {
                final CopyOnWriteArrayList<ErrorReporter> listeners = ((VerifyTask) target).listeners;

                for (ErrorReporter listener : listeners) {
                    listener.reportCodeError(code, callback);
                }
                break;
            }
            default: {
                // Only Z1028 and Z6003 pass through unchanged; any other code, null included,
                // becomes Z1027 (for example Z2000 is sent as Z1027), and callback is sent as the
                // description.
                if ("Z1028".equals(code))
                    dispatchError("Z1028", callback);
                else if ("Z6003".equals(code))
                    dispatchError("Z6003", callback);
                else
                    dispatchError("Z1027", callback);
            }
        }
    }

    public final void reportVerifyError(String errorCode, String ossPath, String rpcResult) {
        switch (type) {
            case 0: {
                final CopyOnWriteArrayList<ErrorReporter> listeners = ((VerifyTask) target).listeners;

                for (ErrorReporter listener : listeners) {
                    listener.reportVerifyError(errorCode, ossPath, rpcResult);
                }
                break;
            }
            default: {
                // Before dispatching, logs the manager's ossPath, or the literal NULL when it is
                // null or empty, as a previewTrace event.
                String tracePath = FaceVerifyManager.getInstance().ossPath;
                RecordService.getInstance().recordEvent(2, "previewTrace", "msg", TextUtils.isEmpty(tracePath) ? "NULL" : tracePath);
                // The code is prefixed, so an errorCode of Z1001 is sent as VerifyError|Z1001,
                // with rpcResult as the description.
                dispatchError("VerifyError|" + errorCode, rpcResult);
                break;
            }
        }
    }

    public final void reportMessage(String code, String descInfo) {
        switch (type) {
            case 0: {
                final CopyOnWriteArrayList<ErrorReporter> listeners = ((VerifyTask) target).listeners;

                for (ErrorReporter listener : listeners) {
                    listener.reportMessage(code, descInfo);
                }
                break;
            }
            default: {
                // Code and description are forwarded unchanged.
                dispatchError(code, descInfo);
                break;
            }
        }
    }

    public final boolean applyParamFilter(VerifyTask task, CopyOnWriteArrayList pairs) {
        switch (type) {
            case 0: {
                // The task argument is replaced by target, and the value returned comes from the
                // last non-null listener in the list.
                task = (VerifyTask) target;

                boolean filtered = false;
                final CopyOnWriteArrayList<ErrorReporter> listeners = task.listeners;
                for (ErrorReporter listener : listeners) {
                    if (listener != null) {
                        filtered = listener.applyParamFilter(task, pairs);
                    }
                }
                return filtered;
            }
            default: {
                // The first pass runs only when extra info exists and stops at the first pair
                // whose second value contains chameleon. It clears chameleonInfo, p and q, sets
                // r's chameleon entry to an empty string (creating an empty JSONObject if r is
                // null), and copies r's JSON text into extraInfoJson.
                m verifyExtraInfo = FaceVerifier.instance.extraInfo;

                if (verifyExtraInfo != null) {
                    UploadContext validateParams = (UploadContext) task.params.get("validateParams");
                    if (validateParams != null && pairs != null) {
                        for (Pair pair : (CopyOnWriteArrayList<Pair>) pairs) {
                            if (pair != null && pair.second != null && ((String) pair.second).contains("chameleon")) {
                                validateParams.chameleonInfo = null;
                                verifyExtraInfo.p.clear();
                                verifyExtraInfo.q.clear();
                                if (verifyExtraInfo.r != null) {
                                    verifyExtraInfo.r.put("chameleon", "");
                                }
                                if (verifyExtraInfo.r == null) {
                                    verifyExtraInfo.r = new JSONObject();
                                }
                                validateParams.extraInfoJson = verifyExtraInfo.r.toJSONString();
                                break;
                            }
                        }
                    }
                }

                final HashMap params = task.params;
                if (params != null) {
                    final UploadContext validateParams = (UploadContext) params.get("validateParams");
                    if (validateParams != null) {
                        ArrayList items = validateParams.uploadItems;
                        if (items != null && pairs != null) {
                            for (Pair pair : (CopyOnWriteArrayList<Pair>) pairs) {
                                if (pair.second != null) {
                                    // Matches are collected first and then removed with removeAll,
                                    // because removing from an ArrayList while iterating it throws
                                    // ConcurrentModificationException. For example, the pair value
                                    // face removes the items face_1 and face_2.
                                    ArrayList cache = new ArrayList();
                                    for (Pair item : (ArrayList<Pair>) items) {
                                        if (item.second != null && ((String) item.second).contains((CharSequence) pair.second)) {
                                            cache.add(item);
                                        }
                                    }
                                    items.removeAll(cache);
                                }
                            }
                            validateParams.uploadItems = items;
                        }
                    }
                }

                // The default branch returns false whatever was removed.
                return false;
            }
        }
    }
    /**
     * Only type 0 acts here, releasing each non-null listener in turn; other types return without
     * effect.
     */
    public final void release() {
        switch (type) {
            case 0: {
                final CopyOnWriteArrayList<ErrorReporter> listeners = ((VerifyTask) target).listeners;

                for (ErrorReporter listener : listeners) {
                    if (listener != null) {
                        listener.release();
                    }
                }
                break;
            }
        }
    }

    private final void clearState() {
    }

    /**
     * Every non-zero branch ends here, which casts target to FaceVerifyController and hands it the
     * code and description.
     */
    public void dispatchError(String code, String descInfo) {
        ((FaceVerifyController) target).sendStatusMessage(code, descInfo);
    }
}
