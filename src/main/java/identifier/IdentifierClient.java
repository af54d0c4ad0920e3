/*
 * Gathers several unrelated callback implementations in one class: device identifier lookup, face
 * verification flow switching, an HTTP PUT uploader, a public-suffix search, and small media and
 * camera helpers. The identifier path starts in getInstance, which builds the shared worker
 * thread, its FinishCallback handler and a ContextStore once, then reads the support flag. getOaid
 * returns the cached oaid or calls query, which posts a request to the worker and blocks on lock
 * for up to two seconds. getOaid also registers an IdentifierObserver so that later provider
 * changes trigger another query. The identifier state is held in static fields and is shared by
 * every instance.
 */
package identifier;

import core.FinishCallback;

import app.face.sdk.FaceVerifyManager;

import app.gift.video.SessionSlot;

import app.grid.CallState2;

import misc.ClickListener;


import camera.CameraCallback;
import app.face.camera.CameraController;

import facemodel.RequestHandler;

import login.LoginStep;

import result.ResultCallback;

import checker.ValueChecker;

import report.ReportListener;

import media.DataSourceSetter;

import com.bumptech.glide.load.Option;

import baseverify.FlowVerifier;

import helper.IdentifierHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetFileDescriptor;
import android.graphics.Path;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.AndroidDocConfig;
import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.verify.IFlowCheck;
import com.brinobex.voice.ui.web.WebActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;

import app.misc.RomHelper;

public class IdentifierClient implements ClickListener, ResultCallback, IFlowCheck, CameraCallback, RequestHandler, LoginStep, ValueChecker, ReportListener, DataSourceSetter, Option.CacheKeyUpdater, RomHelper {

    /**
     * Set by getInstance with type 0, and used by getOaid as the client handed to the observer.
     */
    public static volatile IdentifierClient instance;

    public static Context appContext;

    /**
     * The worker thread and its handler are created together in getInstance, and query posts to
     * handler, so getInstance must have run before query or the post fails on a null handler.
     */
    public static HandlerThread workThread;

    public static FinishCallback handler;

    public static volatile ContextStore contextStore;

    /**
     * Registered at most once, by the first getOaid call that finds no cached oaid.
     */
    public static IdentifierObserver observer;

    /**
     * Answer slot that query reads after its wait; query moves it into oaid for type 0 and clears
     * it for types 1, 2 and 4.
     */
    public static String pendingId;

    /**
     * Cached result returned by getOaid, written only by query for type 0 when the wait ends
     * early, so a null answer can overwrite it.
     */
    public static String oaid;

    public final int type;
    /**
     * Monitor for the wait in query; any wake-up before the two second limit is treated as an
     * answer.
     */
    public static final Object lock = new Object();

    /**
     * Set by checkSupported; getOaid returns null while it is false.
     */
    public static boolean supported;

    public IdentifierClient(int type) {
        this.type = type;
    }

    public static IdentifierClient getInstance(Context context) {
        if (instance == null) {
            synchronized (IdentifierClient.class) {
                // Keeps the application context rather than the caller's, so an Activity passed in
                // is not held in a static field.
                appContext = context.getApplicationContext();
                instance = new IdentifierClient(0);
            }
        }
        // Worker setup is guarded separately with a second check inside the lock, so the thread,
        // handler and store are built once even when several threads arrive together.
        if (contextStore == null) {
            synchronized (IdentifierClient.class) {
                // Another thread finished the setup while this one was waiting for the lock.
                if (contextStore != null) {
                    return instance;
                }
                appContext = context.getApplicationContext();
                HandlerThread handlerThread = new HandlerThread("SqlWorkThread");
                workThread = handlerThread;
                handlerThread.start();
                // query sends its messages to this handler, so they are processed on the worker
                // thread's looper.
                handler = new FinishCallback(workThread.getLooper(), 2);
                Context storeContext = appContext;
                ContextStore store = new ContextStore();
                store.context = storeContext;
                contextStore = store;
                // The flag is read only here, so later getInstance calls do not re-read it.
                checkSupported();
            }
        }
        return instance;
    }

    public static void openWebPage(Context context, String cmsCode, String title) {
        Intent intent = new Intent(context, (Class<?>) WebActivity.class).putExtra("extra_cms_code", cmsCode).putExtra("extra_title", title);
        // Only contexts that are not an Activity get the extra launch flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        context.startActivity(intent);
    }

    /**
     * Builds a Path holding a single straight segment from the start point to the end point.
     */
    public static Path linePath(float startX, float startY, float endX, float endY) {
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        return path;
    }

    @Override
    public String getCurrentFlow() {
        ProtocolContent protocolContent = FaceVerifyManager.getInstance().getProtocolContent();
        if (protocolContent != null) {
            return protocolContent.getCurrentProtocolName();
        }
        // null when no protocol content is loaded.
        return null;
    }

    @Override
    public String getOaid(Context context) {
        String result = null;
        if (context == null) {
            return null;
        }
        // The first call builds the worker and reads the support flag, so an unsupported device
        // returns null before any query is made.
        getInstance(context);
        if (!supported) {
            return null;
        }
        getInstance(context);
        if (supported) {
            result = oaid;
            if (result == null) {
                // On a cache miss this blocks the calling thread for up to two seconds while it
                // waits for the worker.
                query(0);
                // After this one registration, any change at the provider URI runs query(0) again
                // and refreshes oaid without a caller asking.
                if (observer == null) {
                    Context observerContext = appContext;
                    IdentifierClient client = instance;
                    IdentifierObserver identifierObserver = new IdentifierObserver(null);
                    identifierObserver.client = client;
                    identifierObserver.type = 0;
                    observer = identifierObserver;
                    observerContext.getContentResolver()
                            .registerContentObserver(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"),
                            true, observer);
                }
                // Can still be null when the query timed out or the wake-up carried no answer.
                result = oaid;
            }
        }
        return result;
    }

    @Override
    public boolean gotoNextFlow(Context context, String code, String extra, Map map) {
        // Returns false when there is nothing to switch to, and the started flow's result when a
        // flow starts; it returns true after ending the session with error Z1025.
        ProtocolContent protocolContent = FaceVerifyManager.getInstance().getProtocolContent();
        if (protocolContent == null) {
            return false;
        }
        boolean hasNextProtocol = protocolContent.hasNextProtocol();
        Object nextProtocol = protocolContent.getNextProtocol();
        String currentProtocolName = protocolContent.getCurrentProtocolName();
        if (nextProtocol != null) {
            RecordService.getInstance().recordEvent(2, "nextFlowRight", "name", currentProtocolName, "code", code);
            // A document step starts only for NFC documents; otherwise the call returns false
            // without recording an error.
            if (nextProtocol instanceof AndroidDocConfig) {
                if (!FaceVerifyManager.getInstance().isNfcDocument()) {
                    return false;
                }
                return FlowVerifier.startDocFlow(context, map);
            }
            // A next protocol of any other config type counts as an error and ends the session.
            if (!(nextProtocol instanceof AndroidClientConfig)) {
                RecordService.getInstance().recordEvent(2, "nextFlowError", "name", currentProtocolName, "code", code);
                FaceVerifyManager.getInstance().sendErrorAndExit("Z1025", code);
                return true;
            }
            return FlowVerifier.startClientFlow(context, map);
        }
        // When there is no next protocol object but hasNextProtocol still reports one, the call
        // takes the same error path as an unknown type.
        if (!hasNextProtocol) {
            return false;
        }
        RecordService.getInstance().recordEvent(2, "nextFlowError", "name", currentProtocolName, "code", code);
        FaceVerifyManager.getInstance().sendErrorAndExit("Z1025", code);
        return true;
    }

    @Override
    public void handleResult(Object value) {
    }

    @Override
    public Boolean isMatch(Object value) {
        // True for any String and for null, false for everything else.
        return Boolean.valueOf((value instanceof String) || value == null);
    }

    @Override
    public void record(int code, Serializable data) {
    }

    @Override
    public void release() {
    }

    @Override
    public void setDataSource(MediaMetadataRetriever mediaMetadataRetriever, Object source) {
        // The source must be an AssetFileDescriptor or the cast throws; the offset and length
        // limit reading to that asset's slice of the file.
        AssetFileDescriptor assetFileDescriptor = (AssetFileDescriptor) source;
        mediaMetadataRetriever.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
    }

    @Override
    public SessionSlot execute(CallState2 callState2) {
        // Sends the body bytes as a PUT to the URL and returns the status, headers and body text
        // in a SessionSlot; failures are written into message rather than thrown.
        SessionSlot sessionSlot = new SessionSlot();
        StringBuilder sb = new StringBuilder();
        HttpURLConnection httpURLConnection = null;
        BufferedReader bufferedReader = null;
        try {
            // url must be a String and data a byte array; a wrong type throws inside the try and
            // ends up in message as a stack trace.
            httpURLConnection = (HttpURLConnection) new URL((String) callState2.url).openConnection();
            httpURLConnection.setReadTimeout(15000);
            httpURLConnection.setConnectTimeout(15000);
            httpURLConnection.setRequestMethod("PUT");
            httpURLConnection.setDoOutput(true);
            // Content-Type is sent with an empty value.
            httpURLConnection.setRequestProperty("Content-Type", "");
            OutputStream outputStream = httpURLConnection.getOutputStream();
            outputStream.write((byte[]) callState2.data);
            outputStream.flush();
            outputStream.close();
            // statusCode is stored before the body is read, so it is kept even if reading fails;
            // only 200 reads the normal stream, and every other code reads the error stream.
            InputStream responseStream = (sessionSlot.statusCode = httpURLConnection.getResponseCode()) == 200 ? httpURLConnection.getInputStream() : httpURLConnection.getErrorStream();
            bufferedReader = new BufferedReader(new InputStreamReader(responseStream));
            while (true) {
                // Lines are joined with no separator, so line breaks in the response are lost.
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
            Map<String, List<String>> headerFields = httpURLConnection.getHeaderFields();
            if (headerFields != null) {
                // Holds the map's toString text, not a parsed form.
                sessionSlot.headerFields = headerFields.toString();
            }
            bufferedReader.close();
            responseStream.close();
            httpURLConnection.disconnect();
        } catch (Exception exception) {
            // Any partial body already in sb stays in front of the trace.
            sb.append(RecordService.getStackTraceString(exception));
        } finally {
            // Closing and disconnecting here covers the failure path; on success these steps
            // already ran above.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception ignored) {
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        sessionSlot.message = sb.toString();
        return sessionSlot;
    }

    /**
     * Double-checked creation of the shared IdentifierHelper, locking on this client; the second
     * read inside the lock stops two threads that both saw null from creating two helpers.
     */
    public IdentifierHelper getHelper() {
        IdentifierHelper identifierHelper = IdentifierHelper.instance;
        if (identifierHelper == null) {
            synchronized (this) {
                identifierHelper = IdentifierHelper.instance;
                if (identifierHelper == null) {
                    identifierHelper = new IdentifierHelper();
                    IdentifierHelper.instance = identifierHelper;
                }
            }
        }
        return identifierHelper;
    }

    public Signature[] getSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException when no package with that name is installed; the flags
        // value decides which fields of the package info are filled.
        return packageManager.getPackageInfo(packageName, 64).signatures;
    }

    @Override
    public void onFailure(int code, String message) {
    }

    @Override
    public void onResult(Object result) {
        // The result must be a CameraController; the cast sits outside the try, so any other type
        // throws to the caller.
        CameraController cameraController = (CameraController) result;
        if (cameraController == null || cameraController.getCamera() == null) {
            return;
        }
        try {
            cameraController.stopCamera();
        } catch (Throwable th) {
            // Errors from stopping the camera are recorded as a cameraException event and not
            // rethrown.
            RecordService.getInstance().recordEvent(4, "cameraException", "errMsg", RecordService.getStackTraceString(th));
        }
    }

    @Override
    public void onSuccess(String message) {
    }

    @Override
    public String toString() {
        // Only type 12 has its own name; getInstance builds type 0, which falls back to Object's
        // text.
        switch (this.type) {
            case 12:
                return "EmptyAction";
            default:
                return super.toString();
        }
    }

    @Override
    public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
    }

    // Asks the worker thread for an id and waits up to two seconds for the answer.
    public static void query(int type) {
        // Holding lock across the send and the wait keeps one query in flight at a time; wait
        // releases the monitor while blocked so the answering side can take it and notify.
        Object monitor = lock;
        synchronized (monitor) {
            Message message = handler.obtainMessage();
            message.what = 11;
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            // Types 1 and 2 also carry an appid key, set to null here.
            if (type == 1 || type == 2) {
                bundle.putString("appid", null);
            }
            message.setData(bundle);
            handler.sendMessage(message);
            long uptimeMillis = SystemClock.uptimeMillis();
            try {
                // Returns after two seconds or on an earlier notify on lock; an interrupt is
                // printed and falls through to the elapsed-time check.
                monitor.wait(2000L);
            } catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
            }
            // Elapsed time under 2000 ms counts as an answer: a wake after 300 ms with type 0
            // copies pendingId into oaid, while a full 2000 ms wait logs a timeout and leaves oaid
            // and pendingId unchanged.
            if (SystemClock.uptimeMillis() - uptimeMillis < 2000) {
                if (type != 0) {
                    if (type != 1) {
                        if (type != 2) {
                            // Type 4 just drops the answer; any type other than 0, 1, 2 or 4
                            // leaves pendingId untouched.
                            if (type == 4) {
                                pendingId = null;
                            }
                        } else {
                            // Types 1 and 2 discard the answer and log when none arrived; the
                            // value is not stored anywhere.
                            if (pendingId != null) {
                                pendingId = null;
                            } else {
                                Log.e("VMS_IDLG_SDK_Client", "get aaid failed");
                            }
                            pendingId = null;
                        }
                    } else if (pendingId != null) {
                        pendingId = null;
                    } else {
                        Log.e("VMS_IDLG_SDK_Client", "get vaid failed");
                    }
                } else {
                    // Only type 0 keeps its answer, which can be null if the wake carried none.
                    oaid = pendingId;
                    pendingId = null;
                }
            } else {
                Log.d("VMS_IDLG_SDK_Client", "query timeout");
            }
        }
    }

    // Binary search over newline-separated, sorted rules for the one matching the labels from labelIndex on.
    public static final String findPublicSuffix(byte[] rules, byte[][] labels, int labelIndex) {
        // rules must hold rules sorted bytewise, each ending in a newline (byte 10), the last one
        // included, because the end scan below reads forward until it finds one.
        int low = 0;
        int high = rules.length;
        while (low < high) {
            int mid = (low + high) / 2;
            // Moves mid back to the newline before the rule it falls in, or to -1 for the first
            // rule, so start always lands on a rule's first byte.
            while (mid > -1 && rules[mid] != 10) {
                mid--;
            }
            int start = mid + 1;
            // offset starts at 1, so each rule is taken to be at least one byte long.
            int offset = 1;
            int end;
            while (true) {
                end = start + offset;
                if (rules[end] == 10) {
                    break;
                }
                offset++;
            }
            int ruleLength = end - start;
            // Compares the labels from labelIndex on, joined with dots, against the rule byte by
            // byte without building the joined string.
            int currentLabel = labelIndex;
            boolean expectDot = false;
            int labelByte = 0;
            int ruleByte = 0;
            int compare;
            while (true) {
                int left;
                if (expectDot) {
                    // After a label runs out, a dot (byte 46) is compared next, as if the labels
                    // had been joined.
                    left = 46;
                    expectDot = false;
                } else {
                    left = labels[currentLabel][labelByte] & 0xff;
                }
                compare = left - (rules[start + ruleByte] & 0xff);
                if (compare != 0) {
                    break;
                }
                ruleByte++;
                labelByte++;
                if (ruleByte == ruleLength) {
                    // Stops when the whole rule has matched as a prefix, or further down when the
                    // last label runs out.
                    break;
                }
                if (labels[currentLabel].length != labelByte) {
                    continue;
                }
                if (currentLabel == labels.length - 1) {
                    break;
                }
                currentLabel++;
                expectDot = true;
                // Set to -1 because labelByte is incremented right after the dot is compared, so
                // the next label starts at 0.
                labelByte = -1;
            }
            // compare > 0 means the labels sort after this rule, so the search moves past its end;
            // compare < 0 falls through to high = mid.
            if (compare >= 0) {
                if (compare > 0) {
                    low = end + 1;
                    continue;
                }
                // On an equal prefix the leftover lengths decide: labels co and uk against rule
                // co.uk match through k, leaving 0 bytes on both sides, so co.uk is returned.
                int ruleRemaining = ruleLength - ruleByte;
                int labelRemaining = labels[currentLabel].length - labelByte;
                int labelCount = labels.length;
                for (int index = currentLabel + 1; index < labelCount; index++) {
                    // Sums the remaining label bytes; the dots between labels are not counted.
                    labelRemaining += labels[index].length;
                }
                // More label bytes left than rule bytes means the labels sort after the rule;
                // fewer means they sort before it.
                if (labelRemaining >= ruleRemaining) {
                    if (labelRemaining <= ruleRemaining) {
                        return new String(rules, start, ruleLength, StandardCharsets.UTF_8);
                    }
                    low = end + 1;
                    continue;
                }
            }
            high = mid;
        }
        // null when no rule equals the labels.
        return null;
    }

    public static void checkSupported() {
        // Stays 0, and so unsupported, when the reflective lookup fails.
        String value = "0";
        try {
            try {
                Class<?> cls = Class.forName("android.os.SystemProperties");
                // Reads a system property through reflection; a missing property yields unknown,
                // which also counts as unsupported.
                value = (String) cls.getMethod("get", String.class, String.class).invoke(cls, "persist.sys.identifierid.supported", "unknown");
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } catch (Throwable ignored) {
        }
        // Only the exact string 1 turns support on.
        supported = "1".equals(value);
    }
}
