/*
 * Holds many unrelated callbacks and helpers in one class, with three instance fields: kind,
 * payload and target. Each constructor sets kind and stores the objects that a later callback
 * casts payload and target back to, so a method only works on an instance built by the constructor
 * that matches it. The helpers cover JSON string escaping into an okio Options, SVG path-data
 * parsing into an android Path, an int position table with gap insert and remove, stream caching
 * to disk, picture-selector setup, the WebSocket upgrade response, follow and room callbacks, and
 * keyset reading from SharedPreferences. The static cachedValue and PATH_POINTS are shared by
 * every instance.
 */
package app.shared;

import kotlin.collections.CollectionsKt;

import kotlin.collections.EmptyList;

import app.ui.dispatch.DispatchLambda;

import app.face.state.LantaRenHelper;

import app.media.ContactsUploadJob;

import app.media.ThreadPools;

import app.face.task.DispatchRunnable;

import app.bridge.MultiTypeHolder;

import app.dispatch.RunnableTask;

import app.dispatch2.CallbackDispatcher;

import app.core2.TaggedDispatcher;

import app.livekit.VideoLiveManager;

import app.barrage.ResultCallback;

import kotlinx.coroutines.flow.Flow;

import kotlinx.coroutines.flow.FlowCollector;


import app.clicks.SeatPermissionCollector;

import app.clicks.LiveDialogFragment;

import app.report.AppUtils2;

import app.report.ReportUtils;

import app.report.ConfigUtils;

import app.beltavex.SeatCompletionHandler;

import app.lantaren.ui.RoomStateLambda;

import app.lantaren.ui.AcceptInvitationAction;

import app.lantaren.ui.RoomInboxFragment;

import app.lantaren.ui.RoomInboxPeer;

import app.callbacks.DynamicHolder;

import app.callbacks2.ObvaRiaLambda;

import app.callbacks2.IndexedActionRunnable;

import app.callbacks2.SeatCache;

import app.tornerix.ErrorReporter;

import app.tornerix.ErrorCodeConstants;

import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import com.luck.picture.lib.config.SelectorProviders;

import app.ranges.VoiceUtils;

import app.ranges.ClosedIntRange;

import app.belmenex.BelmeNexCoreManager;

import archive.ErrorFormatter;

import kotlin.Pair;

import kotlin.Unit;

import okio.Buffer;

import okio.ByteString;

import okio.Options;

import image.loader.ImageDiskCache;

import callbacks.ListResultListener;

import callbacks.ValueListener;

import app.task.CommonUtils;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import download.DownloadCallback;

import facadeverify.VerifyCallback;

import app.live2.FollowManager;

import kotlin.jvm.functions.Function1;

import app.config.GameConfig;

import gamecore.GameCoreManager;

import com.luck.picture.lib.utils.DoubleUtils;

import handlers.CodeRunnable;

import reporting.RequestConfig;

import okhttp3.Callback;

import okhttp3.Headers;

import okhttp3.Call;

import okhttp3.Request;

import okhttp3.Response;

import okhttp3.internal.connection.Exchange;

import okhttp3.internal.ws.RealWebSocket;

import okhttp3.internal.Util;

import json.JsonEscapes;

import androidx.constraintlayout.core.SolverVariable;

import loading.LoadResultListener;

import logging.Logger2;

import paydata.ResourceInfo;

import paylog.PayLogger;

import com.luck.picture.lib.entity.MediaExtraInfo;


import packagetype.PreloadPackageType;

import results.AsyncResult;

import reporting.RetryTimerUnused;

import strings.StringConcat;

import sudreport.ReportEvent;

import android.graphics.PointF;

import com.luck.picture.lib.utils.SdkVersionUtils;

import app.util5.NumericParser;

import app.util5.StringUtils;

import app.util5.StringUtils2;

import utgame.UtGameCoreManager;

import webpay.LocalWebPayManager;

import okhttp3.internal.ws.WebSocketExtensions;

import okhttp3.WebSocketListener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.cardview.widget.CardView;
import androidx.cardview.widget.CardShadows;
import androidx.constraintlayout.core.SolverVariables;
import app.preload.GamePreloader;
import app.stat.StatContext;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.FullSpanItems;

import com.veldavan.face.network.APICallback;
import com.google.gson.Gson;
import com.luck.picture.lib.R;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.tencent.cloud.tuikit.engine.extension.internal.SmallJobRunnable;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.YouthModeGuard;

import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfoCompletionHandler;

import java.io.CharConversionException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Collections;
import java.util.WeakHashMap;

import tech.sud.gip.core.GameInfo;
import tech.sud.gip.logger.SudLogger;
import tech.sud.logger.LogUtils;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

// Multi-purpose callback and state holder; the behaviour of each member depends on kind.
public final class TaggedTask implements Flow, ListResultListener, OnResultCallbackListener<LocalMedia>, Callback, DownloadCallback, VerifyCallback, LiveInfoCompletionHandler, LoadResultListener, ValueListener, V2TIMValueCallback, ResultCallback
{
    /**
     * Written and read only by fetchPlatformName. Once it holds a non-empty string, every instance
     * returns it without resolving again; volatile makes the write visible to other threads.
     */
    public static volatile String cachedValue;
    public static String lastPath;
    public static String lastUrl;
    public static int sequence = 1;
    // Per path: current point x, y, then the start x, y of the current subpath.
    private static final Map<Path, float[]> PATH_POINTS = Collections.synchronizedMap(new WeakHashMap<Path, float[]>());
    /**
     * Picks the branch taken by the callbacks that switch on it: onDownloadSuccess, both onError
     * overloads, onSuccess(Object) and toString.
     */
    public final int kind;
    /**
     * Its type depends on the constructor, for example a Fragment for kind 3, an int[] table for
     * the gap methods, or a RealWebSocket for the WebSocket callbacks.
     */
    public Object payload;
    /**
     * Usually the object that receives the result, for example a callback, a Handler, a cached
     * Path or a list of full-span items.
     */
    public Object target;

    /**
     * Leaves payload and target null; only the methods that create their own state, such as
     * ensureCapacity, work on such an instance.
     */
    public TaggedTask(int kind) {
        this.kind = kind;
    }

    public TaggedTask(int kind, Object payload, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Stores the arguments crosswise: the second parameter goes to target and the third to
     * payload. The boolean is never read and only selects this overload.
     */
    public TaggedTask(int kind, Object payload, Object target, boolean ignored) {
        this.kind = kind;
        this.target = payload;
        this.payload = target;
    }

    /**
     * Only target is set, so payload stays null.
     */
    public TaggedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public static TaggedTask jsonQuoteStrings(String... strings) {
        try {
            ByteString[] encoded = new ByteString[strings.length];
            Buffer buffer = new Buffer();
            for (int index = 0; index < strings.length; index++) {
                String value = strings[index];
                String[] replacements = JsonEscapes.REPLACEMENT_CHARS;
                // 34 is the ASCII double quote, written before and after each string.
                buffer.writeByte(34);
                int length = value.length();
                int last = 0;
                for (int position = 0; position < length; position++) {
                    char ch = value.charAt(position);
                    String replacement;
                    // ASCII characters look up their escape in the table, and a null entry means
                    // the character is copied as is. Above ASCII, only U+2028 and U+2029 are
                    // escaped; every other character falls through to the continue.
                    if (ch < '\u0080') {
                        replacement = replacements[ch];
                        if (replacement == null) {
                            continue;
                        }
                    } else if (ch == '\u2028') {
                        replacement = "\\u2028";
                    } else {
                        if (ch != '\u2029') {
                            continue;
                        }
                        replacement = "\\u2029";
                    }
                    // The unescaped run from last up to this character is flushed first, so the
                    // output keeps the input order. last then points past the escaped character.
                    if (last < position) {
                        buffer.writeUtf8(value, last, position);
                    }
                    buffer.writeUtf8(replacement);
                    last = position + 1;
                }
                // Copies the tail after the last escape, or the whole string when nothing needed
                // escaping.
                if (last < length) {
                    buffer.writeUtf8(value, last, length);
                }
                buffer.writeByte(34);
                // drop the leading quote so each entry holds the escaped text and its closing quote
                buffer.readByte();
                // Reading size() bytes drains the Buffer, so the next string starts from an empty
                // Buffer.
                encoded[index] = buffer.readByteString(buffer.size());
            }
            return new TaggedTask(29, (String[]) strings.clone(), Options.of(encoded));
        } catch (IOException e) {
            // A Buffer works only in memory, so this catch just turns the checked IOException into
            // an unchecked error.
            throw new AssertionError(e);
        }
    }

    private void reportStatus(int statusCode, String statusMessage) {
    }

    /**
     * Applies one path command to path, using up to six numbers from the tokenizer as positional
     * arguments; extra numbers are ignored. The current point and subpath start are kept per Path
     * in PATH_POINTS, so relative commands and Z continue from the previous call. For example,
     * with the current point (10, 20), "l" with "5 -3" calls rLineTo(5, -3) and leaves the point
     * at (15, 17). Commands other than M, L, C, Q, H, V and Z, in either case, leave the path
     * alone and store the point unchanged.
     */
    public static void applySvgSegment(Path path, String segment, StringTokenizer stringTokenizer) {
        int k = 0;
        float left = 0.0F;
        float yPos = 0.0F;
        float width = 0.0F;
        float height = 0.0F;
        float endX = 0.0F;
        float endY = 0.0F;
        try {
            while (stringTokenizer.hasMoreTokens()) {
                String token = stringTokenizer.nextToken();
                // Empty tokens are skipped, so k counts only the numbers. A token that fails to
                // parse ends the loop through the catch below; the values read so far are kept,
                // and the rest stay 0.
                if (token.length() != 0) {
                    if (k == 0) {
                        left = Float.parseFloat(token);
                    }
                    if (k == 1) {
                        yPos = Float.parseFloat(token);
                    }
                    if (k == 2) {
                        width = Float.parseFloat(token);
                    }
                    if (k == 3) {
                        height = Float.parseFloat(token);
                    }
                    if (k == 4) {
                        endX = Float.parseFloat(token);
                    }
                    if (k == 5) {
                        endY = Float.parseFloat(token);
                    }
                    ++k;
                }
            }
        } catch (Exception ex) {}
        // A Path seen for the first time gets zeroed state, so its first relative command counts
        // from the origin.
        float[] point = PATH_POINTS.get(path);
        if (point == null) {
            point = new float[4];
            PATH_POINTS.put(path, point);
        }
        // Each branch updates this copy of the current point; only the lines at the end write it
        // back into the array.
        PointF mutablePoint = new PointF(point[0], point[1]);
        if (segment.equals("M")) {
            path.moveTo(left, yPos);
            mutablePoint = new PointF(left, yPos);
        } else if (segment.equals("m")) {
            path.rMoveTo(left, yPos);
            float curX = mutablePoint.x + left;
            mutablePoint = new PointF(curX, mutablePoint.y + yPos);
        }
        // M and m also record the subpath start in slots 2 and 3, which Z and z return to.
        if (segment.equals("M") || segment.equals("m")) {
            point[2] = mutablePoint.x;
            point[3] = mutablePoint.y;
        }
        if (segment.equals("L")) {
            path.lineTo(left, yPos);
            mutablePoint.set(left, yPos);
        } else if (segment.equals("l")) {
            path.rLineTo(left, yPos);
            mutablePoint.offset(left, yPos);
        }
        // Only the last control pair is the new current point, so C keeps the third pair and the
        // relative c offsets by it.
        if (segment.equals("C")) {
            path.cubicTo(left, yPos, width, height, endX, endY);
            mutablePoint.set(endX, endY);
        } else if (segment.equals("c")) {
            path.rCubicTo(left, yPos, width, height, endX, endY);
            mutablePoint.offset(endX, endY);
        }
        if (segment.equals("Q")) {
            path.quadTo(left, yPos, width, height);
            mutablePoint.set(width, height);
        } else if (segment.equals("q")) {
            path.rQuadTo(left, yPos, width, height);
            mutablePoint.offset(width, height);
        }
        // H and V read only the first number; the other coordinate stays at its current value.
        if (segment.equals("H")) {
            path.lineTo(left, mutablePoint.y);
            mutablePoint.x = left;
        } else if (segment.equals("h")) {
            path.rLineTo(left, 0.0F);
            mutablePoint.x += left;
        }
        if (segment.equals("V")) {
            path.lineTo(mutablePoint.x, left);
            mutablePoint.y = left;
        } else if (segment.equals("v")) {
            path.rLineTo(0.0F, left);
            mutablePoint.y += left;
        }
        // Closing moves the current point back to the subpath start saved by the last M or m.
        if (segment.equals("Z")) {
            path.close();
            mutablePoint.set(point[2], point[3]);
        } else if (segment.equals("z")) {
            path.close();
            mutablePoint.set(point[2], point[3]);
        }
        point[0] = mutablePoint.x;
        point[1] = mutablePoint.y;
    }

    /**
     * Kind 3 pairs a Fragment with the callback that onListReceived hands to the upload job.
     */
    public TaggedTask(Fragment fragment, Function1 callback) {
        this.kind = 3;
        this.payload = fragment;
        this.target = callback;
    }

    /**
     * Tells the GamePreloader in target that the check failed, using code -1 and the given
     * message.
     */
    @Override
    public void onCheckFailed(String s) {
        ((GamePreloader) this.target).notifyFailure(-1, s);
    }

    /**
     * Kind 8 just reports an empty string to its callback. Any other kind treats target as a
     * LocalWebPayManager and payload as the expected ResourceInfo. The downloaded zip is checked
     * against resourceInfo.sha256 and, when they match, unzipped into the download directory. That
     * directory is then renamed over the local directory.
     */
    @Override
    public void onDownloadSuccess() {
        switch (this.kind) {
            case 8: {
                ((DispatchLambda) this.target).invoke("");
                return;
            }
            default: {
                PayLogger.debug("LocalWebPayManager", "checkAndUpdateLocalData downloadListener onSuccess");
                LocalWebPayManager manager = (LocalWebPayManager) this.target;
                ResourceInfo resourceInfo = (ResourceInfo) this.payload;
                if (resourceInfo != null) {
                    String sha256 = resourceInfo.sha256;
                    PayLogger.debug("LocalWebPayManager", "unzipAndCheckSHA256 dataSHA256:" + sha256);
                    try {
                        // If the download directory is missing, listFiles returns null and the
                        // loop throws; the catch below logs that.
                        File[] fileArray = new File(manager.downloadDir).listFiles();
                        File fileObj = null;
                        // Keeps the last .zip in listing order, so with several zips the match
                        // depends on the order listFiles returns.
                        for (int k = 0; k < fileArray.length; ++k) {
                            if (fileArray[k].getName().endsWith(".zip")) {
                                fileObj = fileArray[k];
                            }
                        }
                        String fileSha256 = com.ss.android.melrevan.miniapplog.a_2.f(fileObj);
                        PayLogger.debug("LocalWebPayManager", "unzipAndCheckSHA256 fileSha256:" + fileSha256);
                        // On a mismatch nothing is unzipped or moved and no error is logged,
                        // though pkState is still cleared below.
                        if (TextUtils.equals(fileSha256, sha256)) {
                            PayLogger.debug("LocalWebPayManager", "unzipAndCheckSHA256 unzip");
                            ErrorFormatter.unzip(fileObj.getAbsolutePath(), manager.downloadDir);
                            File destFile = new File(manager.localDir);
                            File sourceFile = new File(manager.downloadDir);
                            // Deletes the old local directory first so the rename has a free
                            // destination.
                            if (destFile.exists()) {
                                VoiceUtils.deleteRecursively(manager.localDir);
                            }
                            boolean result = sourceFile.renameTo(destFile);
                            PayLogger.debug("LocalWebPayManager", "unzipAndCheckSHA256 resultReNameTo:" + result);
                        }
                    } catch (Throwable ex) {
                        // Failures are logged both to PayLogger and to the manager's StatContext
                        // under "biz".
                        PayLogger.logStackTrace(ex);
                        AppUtils2.logThrowable((StatContext) manager.statContext, "biz", "LocalWebPayManager.unzipAndCheckSHA256Error", ex);
                    }
                }
                ((LocalWebPayManager) this.target).pkState = false;
                return;
            }
        }
    }

    /** A picker's result (openPictureSelector) is the list that onListReceived takes. */
    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        onListReceived(result);
    }

    /**
     * A cancelled picker triggers nothing, so no upload starts.
     */
    @Override
    public void onCancel() {
    }

    /**
     * Expects a kind 3 instance. Nothing happens once the fragment has no Context. Otherwise the
     * users, or an empty list for null, go to a ContactsUploadJob launched in the fragment's
     * lifecycle scope, which cancels the job if that lifecycle is destroyed.
     */
    @Override
    public void onListReceived(ArrayList users) {
        Fragment fragment = (Fragment) this.payload;
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        List convertedUsers = CollectionsKt.toList((Iterable) (users == null ? (Object) EmptyList.INSTANCE : users));
        ContactsUploadJob userListJob = new ContactsUploadJob((Function1) this.target, context, convertedUsers, null);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, userListJob);
    }

    /**
     * Resolves through the CallbackDispatcher in target (see the kind 13 constructor) and stores
     * the result in the static cachedValue. An empty or null result fails the isEmpty check, so
     * the next call resolves again instead of reusing it.
     */
    public String fetchPlatformName() {
        if (!TextUtils.isEmpty(cachedValue)) {
            return cachedValue;
        }
        CallbackDispatcher dispatcher = (CallbackDispatcher) this.target;
        MultiTypeHolder holder = new MultiTypeHolder(14, dispatcher);
        cachedValue = (String) CallbackDispatcher.resolveId("", "", holder);
        return cachedValue;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        SeatPermissionCollector wrapped = new SeatPermissionCollector(collector, (LiveDialogFragment) this.target, 1);
        Object continuationObj = ((Flow) this.payload).collect(wrapped, continuation);
        return continuationObj == CoroutineSingletons.COROUTINE_SUSPENDED ? continuationObj : Unit.INSTANCE;
    }

    /**
     * Code 0 with a non-blank path to an existing file counts as success. The path is stored under
     * the key in payload, and a SmallJobRunnable carrying the path, the key and the callback runs
     * on SeatCache.EXECUTOR. Any other result, including a null path or a missing file, posts an
     * IndexedActionRunnable for the callback on SeatCache.HANDLER.
     */
    @Override
    public void notifyResult(int code, String cacheRequest) {
        if (code == 0 && cacheRequest != null && !StringUtils2.isBlank(cacheRequest) && CommonUtils.fileExists(cacheRequest)) {
            Map cacheRequests = SeatCache.CACHE;
            String requestKey = (String) this.payload;
            // The put holds the map's own lock, so other code that also locks on SeatCache.CACHE
            // sees a consistent map.
            synchronized (cacheRequests) {
                cacheRequests.put(requestKey, cacheRequest);
            }
            String cacheKey = (String) this.payload;
            ObvaRiaLambda obvaRiaLambda = (ObvaRiaLambda) this.target;
            SmallJobRunnable saveTask = new SmallJobRunnable(cacheRequest, cacheKey, obvaRiaLambda, 21);
            SeatCache.EXECUTOR.execute(saveTask);
        } else {
            Handler handler = SeatCache.HANDLER;
            ObvaRiaLambda giftLambda = (ObvaRiaLambda) this.target;
            handler.post(new IndexedActionRunnable(giftLambda, 3));
        }
    }

    /**
     * Invites are dropped when youth mode blocks interaction, when either id is blank, or when
     * roomId differs from the room that the payload lambda returns. target is the LinkedHashMap
     * from the kind 25 constructor, keyed by the (roomId, inviter) pair. A pair already present is
     * ignored, so a repeated invite does not call AcceptInvitationAction twice while the first is
     * still stored.
     */
    public void handleRoomInvite(String roomId, String inviter) {
        if (YouthModeGuard.interactionBlocked()) {
            return;
        }
        if (StringUtils2.isBlank(roomId) || !roomId.equals(((RoomStateLambda) this.payload).invoke()) || StringUtils2.isBlank(inviter)) {
            return;
        }
        Pair invite = new Pair(roomId, inviter);
        Map pendingInvites = (LinkedHashMap) this.target;
        if (pendingInvites.containsKey(invite)) {
            return;
        }
        // The new token and the pair are both handed to SeatCompletionHandler together with this
        // instance.
        Object token = new Object();
        pendingInvites.put(invite, token);
        SeatCompletionHandler callback = new SeatCompletionHandler(this, invite, token, roomId);
        AcceptInvitationAction.INSTANCE.invoke(roomId, inviter, callback);
    }

    /**
     * payload holds path data, and target caches the parsed Path. Only the first call parses it;
     * later calls copy the cache into path. The tokenizer returns command letters as their own
     * tokens. Each number token is applied with the last command seen, so "M10 20L30 40Z" gives
     * moveTo(10, 20), lineTo(30, 40) and close. Because one token carries all numbers up to the
     * next letter, "L1 2 3 4" draws only lineTo(1, 2).
     */
    public void buildPath(Path path) {
        Path cachedPath = (Path) this.target;
        if (cachedPath != null) {
            path.set(cachedPath);
        } else {
            Path builtPath = new Path();
            StringTokenizer tokenizer = new StringTokenizer((String) this.payload, "MLHVCSQRAZmlhvcsqraz", true);
            String command = "";

            while (tokenizer.hasMoreTokens()) {
                String segment = tokenizer.nextToken();
                if (segment.length() != 0) {
                    if (ArtCanvas.COMMANDS.contains(segment)) {
                        // Z and z take no numbers, so they are applied as soon as they are seen;
                        // every other command waits for the number token after it.
                        if (segment.equals("Z") || segment.equals("z")) {
                            applySvgSegment(builtPath, segment, new StringTokenizer("", ""));
                        }

                        command = segment;
                    } else {
                        applySvgSegment(builtPath, command, new StringTokenizer(segment, " "));
                    }
                }
            }

            // builtPath is a new Path, so its PATH_POINTS state starts at zero, and the cache
            // makes later calls skip parsing.
            this.target = builtPath;
            path.set(builtPath);
        }
    }

    /**
     * Marks every slot of the position table as empty (-1) and drops the list of full-span items.
     * The table keeps its size.
     */
    public void reset() {
        int[] positions = (int[]) this.payload;
        if (positions != null) {
            Arrays.fill(positions, -1);
        }

        this.target = null;
    }

    /**
     * The DispatchLambda in target receives the cached file's path on success, or an empty string
     * on any failure: a null stream, no cache directory configured, a file path outside that
     * directory, or an I/O error. The file name is derived from payload by the helper call below.
     */
    public void saveStreamToCache(InputStream inputStream) {
        DispatchLambda onReadyLambda = (DispatchLambda) this.target;
        if (inputStream == null) {
            onReadyLambda.invoke("");
            return;
        }
        String cacheDirPath = ImageDiskCache.CACHE_DIR_PATH;
        if (cacheDirPath != null && cacheDirPath.length() != 0) {
            File cacheDir = new File(cacheDirPath);
            String fileName = com.ss.android.melrevan.miniapplog.a_2.g((String) this.payload);
            File cacheFile = new File(cacheDir, fileName);
            try {
                if (!cacheDir.exists()) {
                    // The mkdirs result is not checked; if it fails, opening the FileOutputStream
                    // throws, and the callback gets an empty string.
                    cacheDir.mkdirs();
                }
                String filePath = cacheFile.getCanonicalPath();
                String dirPath = cacheDir.getCanonicalPath();
                // keep the file inside the cache directory
                if (!StringUtils2.startsWith(filePath, dirPath, false)) {
                    onReadyLambda.invoke("");
                    return;
                }
            } catch (Exception e) {
                onReadyLambda.invoke("");
                return;
            }

            try {
                try {
                    // The inner try closes the output stream and the outer try closes the input
                    // stream. On an error each stream is closed with that error, which is then
                    // rethrown to the outer catch.
                    FileOutputStream outputStream = new FileOutputStream(cacheFile);
                    try {
                        ConfigUtils.copy(inputStream, outputStream);
                    } catch (Throwable e) {
                        ReportUtils.closeFinally(outputStream, e);
                        throw e;
                    }
                    ReportUtils.closeFinally(outputStream, null);
                } catch (Throwable e) {
                    ReportUtils.closeFinally(inputStream, e);
                    throw e;
                }
                ReportUtils.closeFinally(inputStream, null);
                String path = cacheFile.getPath();
                onReadyLambda.invoke(path);
            } catch (Exception e) {
                onReadyLambda.invoke("");
            }
            return;
        }
        onReadyLambda.invoke("");
    }

    /**
     * Makes payload an int[] in which requiredIndex is a valid index, with new slots set to -1. A
     * missing table starts at max(requiredIndex, 10) + 1 slots, so at least 11. An existing table
     * doubles until its length passes requiredIndex; for example, length 11 and index 30 go to 22
     * and then 44. Existing entries keep their indexes.
     */
    public void ensureCapacity(int requiredIndex) {
        int[] array = (int[]) this.payload;
        if (array == null) {
            int[] created = new int[Math.max(requiredIndex, 10) + 1];
            this.payload = created;
            Arrays.fill(created, -1);
        } else if (requiredIndex >= array.length) {
            int length;
            for (length = array.length; length <= requiredIndex; length *= 2) {
            }

            int[] grown = new int[length];
            this.payload = grown;
            System.arraycopy(array, 0, grown, 0, array.length);
            Arrays.fill(grown, array.length, grown.length, -1);
        }
    }

    /**
     * Ignored during a fast double click. target is a MultiTypeHolder whose payload is a
     * SoftReference to the Activity, and payload is the SelectorConfig that the kind 24
     * constructor registered with SelectorProviders. The config gets the result callback and a
     * flag set before PictureSelectorSupporterActivity starts with the configured enter animation.
     */
    public void openPictureSelector(OnResultCallbackListener callback) {
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }

        MultiTypeHolder holder = (MultiTypeHolder) this.target;
        Activity activity = (Activity) ((SoftReference) holder.payload).get();
        if (activity != null) {
            SelectorConfig state = (SelectorConfig) this.payload;
            state.isResultListenerBack = true;
            state.onResultCallListener = callback;
            // Apart from chooseMode 3, an image engine is required; without one this throws before
            // any activity starts.
            if (state.imageEngine == null && state.chooseMode != 3) {
                throw new NullPointerException("imageEngine is null,Please implement ImageEngine");
            } else {
                activity.startActivity(new Intent(activity, PictureSelectorSupporterActivity.class));
                activity.overridePendingTransition(state.selectorStyle.getWindowAnimationStyle().activityEnterAnimation, R.anim.ps_anim_fade_in);
            }
        } else {
            // The Activity was only softly held, so once it has been collected the call throws
            // instead of starting the picker.
            throw new NullPointerException("Activity cannot be null");
        }
    }

    /**
     * Copies only positive dimensions into the LocalMedia in payload, so a zero or negative probe
     * result keeps the old value. For example, 100x50 with a probe of 0x80 becomes 100x80. The
     * resulting width and height then go to the listener in target as an int[].
     */
    @Override
    public void onValueReceived(Object v) {
        MediaExtraInfo size = (MediaExtraInfo) v;
        int width = size.getWidth();
        LocalMedia group = (LocalMedia) this.payload;
        if (width > 0) {
            group.setWidth(width);
        }

        int height = size.getHeight();
        if (height > 0) {
            group.setHeight(height);
        }

        ((ValueListener) this.target).onValueReceived(new int[]{group.getWidth(), group.getHeight()});
    }

    /**
     * Opens n2 empty slots at index n in the position table and moves later entries up by n2.
     * Full-span items at or after n get their positions raised by n2. Nothing happens if the table
     * is missing or n is past its end. The copy keeps the array length, so entries pushed past the
     * end are lost. For example, with length 11, n = 1 and n2 = 2, entries 1 to 8 move to 3 to 10,
     * the old entries 9 and 10 drop off, and slots 1 and 2 become -1.
     */
    public void insertGap(int n, int n2) {
        int[] positions = (int[]) this.payload;
        if (positions != null && n < positions.length) {
            int end = n + n2;
            this.ensureCapacity(end);
            int[] grown = (int[]) this.payload;
            System.arraycopy(grown, n, grown, end, grown.length - n - n2);
            Arrays.fill((int[]) this.payload, n, end, -1);
            List items = (ArrayList) this.target;
            if (items != null) {
                int index = items.size() - 1;
                // Walks the list from the end, in the same way as removeGap.
                while (index >= 0) {
                    Object item = ((ArrayList) this.target).get(index);
                    int itemPosition = FullSpanItems.position(item);
                    if (itemPosition >= n) {
                        FullSpanItems.setPosition(item, itemPosition + n2);
                    }
                    --index;
                }
            }
        }
    }

    /**
     * Kinds 21 and 22 log an unfollow failure through the target's logger, and the default kind
     * logs a follow failure through FollowManager. Each of these passes the code to
     * ErrorReporter.report. Kind 23 ignores the error.
     */
    @Override
    public void onError(int n, String message) {
        switch (this.kind) {
            case 21: {
                androidx.security.crypto.a_2.t("unfollowUser failed:errorCode:", n, " message:", message,
                        (Logger2) ((DynamicHolder) this.target).logger);
                Set silentCodes = ErrorCodeConstants.SILENT_CODES;
                ErrorReporter.report(n);
                return;
            }
            case 22: {
                ((Logger2) ((LantaRenHelper) this.target).logger).error("unfollowUser failed:errorCode:message:" + message);
                Set silentCodes = ErrorCodeConstants.SILENT_CODES;
                ErrorReporter.report(n);
                return;
            }
            case 23:
                break;
            default: {
                FollowManager manager = (FollowManager) this.target;
                manager.logger.error(hashCode() + " followUser:[onSuccess:[code:" + n + ",message:" + message + "]]");
                Set silentCodes = ErrorCodeConstants.SILENT_CODES;
                ErrorReporter.report(n);
                break;
            }
        }
    }

    /**
     * Removes n2 slots at index n from the position table: later entries move down by n2, and the
     * last n2 slots become -1. Items inside [n, n + n2) are removed, and items at or after n + n2
     * have their positions lowered by n2. For example, with n = 2 and n2 = 3, an item at 3 is
     * removed and one at 7 becomes 4. ensureCapacity(end) first makes sure the copy's source
     * start, end, is a valid index.
     */
    public void removeGap(int n, int n2) {
        int[] positions = (int[]) this.payload;
        if (positions != null && n < positions.length) {
            int end = n + n2;
            this.ensureCapacity(end);
            int[] grown = (int[]) this.payload;
            System.arraycopy(grown, end, grown, n, grown.length - n - n2);
            int[] resized = (int[]) this.payload;
            Arrays.fill(resized, resized.length - n2, resized.length, -1);
            List items = (ArrayList) this.target;
            if (items != null) {
                int index = items.size() - 1;
                // Iterating from the end lets remove(index) run without skipping the item that
                // would slide into the removed slot.
                while (index >= 0) {
                    Object item = ((ArrayList) this.target).get(index);
                    int itemPosition = FullSpanItems.position(item);
                    if (itemPosition >= n) {
                        if (itemPosition < end) {
                            ((ArrayList) this.target).remove(index);
                        } else {
                            FullSpanItems.setPosition(item, itemPosition - n2);
                        }
                    }
                    --index;
                }
            }
        }
    }

    /**
     * Passes the code as a string and the message to the APICallback in payload; the other
     * arguments are dropped, and a null callback means nothing is reported.
     */
    @Override
    public void onError(int n, String message, Object extra, String detail) {
        APICallback callback = (APICallback) this.payload;
        if (callback != null) {
            callback.onError(String.valueOf(n), message, null);
        }
    }

    /**
     * A failed live info fetch is logged and then runs the same RunnableTask that
     * onSuccess(LiveInfo) runs when the owner stays on the seat.
     */
    @Override
    public void onFailure(int n, String desc) {
        VideoLiveManager videoLiveManager = (VideoLiveManager) this.payload;
        videoLiveManager.logger.warn("fetchLiveInfo onError: code:" + n + ", desc:" + desc);
        ((RunnableTask) this.target).run();
    }

    /**
     * Handles the upgrade response for the RealWebSocket in payload. A failed upgrade check fails
     * the socket, closes the response and marks the exchange body done. Otherwise each
     * Sec-WebSocket-Extensions header is parsed, and only one permessage-deflate with known
     * parameters is accepted. For example, "permessage-deflate; client_no_context_takeover" sets
     * permessageDeflate and clientNoContextTakeover and flags nothing. A second
     * permessage-deflate, any other extension name, a repeated parameter, a value on a
     * no_context_takeover, or an unknown parameter sets unexpectedValues.
     */
    @Override
    public void onResponse(Call call, Response response) {
        Exchange exchange = response.exchange();
        RealWebSocket.Streams streams;
        try {
            ((RealWebSocket) this.payload).checkUpgradeSuccess$okhttp(response, exchange);
            streams = exchange.newWebSocketStreams();
        } catch (IOException e) {
            ((RealWebSocket) this.payload).failWebSocket(e, response);
            Util.closeQuietly(response);
            if (exchange != null) {
                exchange.bodyComplete(-1L, true, true, null);
            }
            return;
        }
        Headers headers = response.headers();
        int size = headers.size();
        boolean permessageDeflate = false;
        boolean clientNoContextTakeover = false;
        boolean serverNoContextTakeover = false;
        boolean unexpectedValues = false;
        Integer clientMaxWindowBits = null;
        Integer serverMaxWindowBits = null;
        for (int index = 0; index < size; ++index) {
            if (!StringUtils2.equalsIgnoreCase(headers.name(index), "Sec-WebSocket-Extensions")) {
                continue;
            }
            String header = headers.value(index);
            int headerPosition = 0;
            while (headerPosition < header.length()) {
                int extensionEnd = Util.delimiterOffset(header, ',', headerPosition, header.length());
                int nameEnd = Util.delimiterOffset(header, ';', headerPosition, extensionEnd);
                String extensionName = Util.trimSubstring(header, headerPosition, nameEnd);
                // Moves past the name and its ';'. With no ';' in the extension, nameEnd equals
                // extensionEnd, so this also steps over the comma.
                headerPosition = nameEnd + 1;
                if (!extensionName.equalsIgnoreCase("permessage-deflate")) {
                    unexpectedValues = true;
                    continue;
                }
                if (permessageDeflate) {
                    unexpectedValues = true;
                }
                while (headerPosition < extensionEnd) {
                    int parameterEnd = Util.delimiterOffset(header, ';', headerPosition, extensionEnd);
                    int assignmentIndex = Util.delimiterOffset(header, '=', headerPosition, parameterEnd);
                    String parameterName = Util.trimSubstring(header, headerPosition, assignmentIndex);
                    String parameterValue;
                    // A parameter without '=' has a null value; that is required for the
                    // no_context_takeover flags and flagged for the window-bits parameters.
                    if (assignmentIndex < parameterEnd) {
                        String rawValue = Util.trimSubstring(header, assignmentIndex + 1, parameterEnd);
                        if (rawValue.length() < 2 || !StringUtils2.startsWith(rawValue, "\"", false) || !StringUtils.endsWith("\"", rawValue)) {
                            parameterValue = rawValue;
                        } else {
                            parameterValue = rawValue.substring(1, rawValue.length() - 1);
                        }
                    } else {
                        parameterValue = null;
                    }
                    headerPosition = parameterEnd + 1;
                    if (parameterName.equalsIgnoreCase("client_max_window_bits")) {
                        if (clientMaxWindowBits != null) {
                            unexpectedValues = true;
                        }
                        // A missing value, or one that NumericParser.toIntOrNull returns as null,
                        // counts as unexpected.
                        clientMaxWindowBits = parameterValue != null ? NumericParser.toIntOrNull(parameterValue) : null;
                        if (clientMaxWindowBits == null) {
                            unexpectedValues = true;
                        }
                        continue;
                    }
                    if (parameterName.equalsIgnoreCase("client_no_context_takeover")) {
                        if (clientNoContextTakeover) {
                            unexpectedValues = true;
                        }
                        if (parameterValue != null) {
                            unexpectedValues = true;
                        }
                        clientNoContextTakeover = true;
                        continue;
                    }
                    if (parameterName.equalsIgnoreCase("server_max_window_bits")) {
                        if (serverMaxWindowBits != null) {
                            unexpectedValues = true;
                        }
                        serverMaxWindowBits = parameterValue != null ? NumericParser.toIntOrNull(parameterValue) : null;
                        if (serverMaxWindowBits == null) {
                            unexpectedValues = true;
                        }
                        continue;
                    }
                    if (parameterName.equalsIgnoreCase("server_no_context_takeover")) {
                        if (serverNoContextTakeover) {
                            unexpectedValues = true;
                        }
                        if (parameterValue != null) {
                            unexpectedValues = true;
                        }
                        serverNoContextTakeover = true;
                        continue;
                    }
                    unexpectedValues = true;
                }
                // Set after the parameters, so the check above flags only a second
                // permessage-deflate.
                permessageDeflate = true;
            }
        }
        WebSocketExtensions negotiated = new WebSocketExtensions(permessageDeflate, clientMaxWindowBits, clientNoContextTakeover, serverMaxWindowBits, serverNoContextTakeover, unexpectedValues);
        // The negotiated flags are stored on the socket before the close check, so they are in
        // place even when the socket is closed below.
        webSocketField((RealWebSocket) this.payload, "extensions", negotiated);
        // && binds tighter than ||, so the socket closes when anything unexpected was seen, when
        // any client_max_window_bits was sent, or when server_max_window_bits lies outside
        // ClosedIntRange(8, 15, 1).
        if (unexpectedValues || (clientMaxWindowBits != null || serverMaxWindowBits != null && !new ClosedIntRange(8, 15, 1).contains(serverMaxWindowBits))) {
            RealWebSocket session = (RealWebSocket) this.payload;
            synchronized (session) {
                ((java.util.ArrayDeque) webSocketField(session, "messageAndCloseQueue", null)).clear();
                session.close(1010, "unexpected Sec-WebSocket-Extensions in response header");
            }
        }
        try {
            // The reader and writer are named after the request URL in target in its redacted
            // form, without user info, query or fragment.
            String name = Util.okHttpName + " WebSocket " + ((Request) this.target).url().redact();
            ((RealWebSocket) this.payload).initReaderAndWriter(name, streams);
            RealWebSocket session = (RealWebSocket) this.payload;
            // onOpen is called before loopReader, which keeps this callback's thread reading
            // frames until the reader stops; any exception fails the socket.
            session.getListener$okhttp().onOpen(session, response);
            ((RealWebSocket) this.payload).loopReader();
        } catch (Exception e) {
            ((RealWebSocket) this.payload).failWebSocket(e, null);
        }
    }

    /**
     * RealWebSocket keeps its negotiated extensions and its message queue private to okhttp: with a
     * value the field is set, without one it is read.
     */
    private static Object webSocketField(RealWebSocket socket, String name, Object value) {
        try {
            java.lang.reflect.Field field = RealWebSocket.class.getDeclaredField(name);
            field.setAccessible(true);
            // A null value means read only, so this helper cannot write null into a field.
            if (value != null) {
                field.set(socket, value);
            }
            return field.get(socket);
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field becomes an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The arguments are ignored; the APICallback in payload receives the Map stored in target, and
     * a null callback means nothing is reported.
     */
    @Override
    public void onSuccess(int n, String message, Object extra, String detail) {
        APICallback callback = (APICallback) this.payload;
        if (callback != null) {
            callback.onSuccess((Map) this.target);
        }
    }

    /**
     * Both outcomes are posted to the Handler in target, so the MultiTypeHolder in payload is
     * reached on that handler's thread. Code 0 sends the value in a kind 18 DispatchRunnable; any
     * other code is sent in a CodeRunnable.
     */
    public void postResult(AsyncResult asyncResult) {
        int resultCode = asyncResult.code;
        Handler handler = (Handler) this.target;
        MultiTypeHolder holder = (MultiTypeHolder) this.payload;
        if (resultCode == 0) {
            handler.post(new DispatchRunnable(18, holder, asyncResult.value));
        } else {
            handler.post(new CodeRunnable(holder, resultCode, 2));
        }
    }

    /**
     * Reads the keyset stored as a hex string under the name in payload, in the preferences chosen
     * by the kind 9 constructor. A missing entry throws FileNotFoundException. A non-string entry,
     * whose getString throws ClassCastException, or an IllegalArgumentException from decoding,
     * becomes CharConversionException.
     */
    public byte[] readKeysetFromPrefs() throws CharConversionException, FileNotFoundException {
        String keysetName = (String) this.payload;
        try {
            String value = ((SharedPreferences) this.target).getString(keysetName, null);
            if (value == null) {
                throw new FileNotFoundException("can't read keyset; the pref value " + keysetName + " does not exist");
            }
            return AppUtils2.hexDecode(value);
        } catch (ClassCastException | IllegalArgumentException e) {
            throw new CharConversionException(StringConcat.concat("can't read keyset; the pref value ", keysetName,
                    " is not a valid hex string"));
        }
    }

    /**
     * Selection mode 1 forces a maximum of 1, whatever limit is passed.
     */
    public void setLimit(int limit) {
        SelectorConfig state = (SelectorConfig) this.payload;
        state.maxSelectNum = state.selectionMode == 1 ? 1 : limit;
    }

    /**
     * Ignored unless the GamePreloader in target is still active. If the core is installed, the
     * game in payload is preloaded at once. Otherwise a checkoutGameRuntime ReportEvent with the
     * game id is built, and the core package is loaded by the manager matching gameInfo.engine.
     * Engine 1 uses coreManagers.payload and engine 5 uses coreManagers.target, the order set by
     * the kind 7 constructor. Any other engine gets notifyError(-1) with an unsupported-engine
     * message.
     */
    @Override
    public void onCoreInstallChecked(String source, String detail, boolean installed) {
        GamePreloader preloadTask = (GamePreloader) this.target;
        if (!preloadTask.active) {
            return;
        }
        LogUtils.file("BelmeNexPkgPreloadTask", "isCoreInstalled isInstalled=" + installed);
        String tag = GamePreloader.TAG;
        SudLogger.d(tag, "isCoreInstalled isInstalled=" + installed);
        GameInfo gameInfo = (GameInfo) this.payload;
        if (installed) {
            LogUtils.file("BelmeNexPkgPreloadTask", "preload core is installed");
            SudLogger.d(tag, "preload core is installed");
            preloadTask.preloadGame(gameInfo);
            return;
        }
        ReportEvent event = new ReportEvent("checkoutGameRuntime");
        Integer engineFlag = 1;
        HashMap params = event.params;
        params.put("engine", engineFlag);
        PreloadPackageType packageType = PreloadPackageType.PreloadPackageCore;
        params.put("package_type", 3);
        event.gameId = String.valueOf(gameInfo.mgId);
        int engine = gameInfo.engine;
        DynamicHolder callback = new DynamicHolder(preloadTask, gameInfo, event, 15, false);
        TaggedTask coreManagers = preloadTask.coreManagers;
        if (1 == engine) {
            ((BelmeNexCoreManager) coreManagers.payload).loadPackage(packageType, source, callback);
            return;
        }
        if (5 == engine) {
            ((UtGameCoreManager) coreManagers.target).loadPackage(packageType, source, callback);
            return;
        }
        callback.notifyError(-1, "不支持engine=" + engine, null);
    }

    /**
     * Kind 5 prints the nine goal strengths of the SolverVariable in payload, then the variable;
     * with a null payload the strengths are skipped. Kind 17 prints payload and target as the
     * lower and upper bounds.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 5: {
                SolverVariable variable = (SolverVariable) this.payload;
                String text = "[ ";
                if (variable != null) {
                    for (int index = 0; index < 9; index++) {
                        text = CommonUtils.newBuilderWith(text).append(SolverVariables.goalStrengths((SolverVariable) this.payload)[index]).append(" ").toString();
                    }
                }
                return com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.builderOf(text, "] ").append((SolverVariable) this.payload).toString();
            }
            case 17:
                return "Bounds{lower=" + this.payload + " upper=" + this.target + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Kind 13 keeps the application Context in payload and a kind 14 CallbackDispatcher built on
     * it in target, which fetchPlatformName uses.
     */
    public TaggedTask(Application application, RetryTimerUnused retryTimer) {
        this.kind = 13;
        Context applicationContext = application.getApplicationContext();
        this.payload = applicationContext;
        RequestConfig config = retryTimer.config;
        this.target = new CallbackDispatcher(applicationContext, 14);
    }

    /**
     * On versions where isQ is true, the sandbox file engine is on and uses ThreadPools.INSTANCE
     * as the URI-to-file engine. Otherwise the sandbox flag is cleared and the engine field is
     * left as it was.
     */
    public void applyEnabledState() {
        ThreadPools engine = ThreadPools.INSTANCE;
        boolean isQ = SdkVersionUtils.isQ();
        SelectorConfig state = (SelectorConfig) this.payload;
        if (isQ) {
            state.uriToFileTransformEngine = engine;
            state.isSandboxFileEngine = true;
        } else {
            state.isSandboxFileEngine = false;
        }
    }

    /**
     * Passes the four padding values and the CardView in target to CardShadows.setShadowPadding.
     */
    public void setCardPadding(int left, int top, int right, int bottom) {
        CardView cardView = (CardView) this.target;
        CardShadows.setShadowPadding(cardView, left, top, right, bottom);
    }

    /**
     * Kind 21 clears the follow state of the id in payload on the DynamicHolder and refreshes it.
     * Kind 22 turns that id's entry off in LantaRenHelper. Kind 23 posts the status list to the
     * RoomInboxFragment's handler with the peer in target. Any other kind logs the results as JSON
     * and sets the follow state to true in FollowManager.
     */
    @Override
    public void onSuccess(Object paramObject) {
        switch (this.kind) {
            case 21: {
                DynamicHolder holder = (DynamicHolder) this.target;
                DynamicHolder.setFollowState(holder, (String) this.payload, false);
                holder.refresh();
                return;
            }
            case 22: {
                LantaRenHelper.toggleSetEntry((LantaRenHelper) this.target, (String) this.payload, false);
                return;
            }
            case 23: {
                List status = (List) paramObject;
                RoomInboxFragment fragment = (RoomInboxFragment) this.payload;
                fragment.getHandler().post(new SmallJobRunnable(fragment, (RoomInboxPeer) this.target, status, 18));
                return;
            }
            default: {
                List results = (List) paramObject;
                FollowManager manager = (FollowManager) this.target;
                manager.logger.info(hashCode() + " followUser:[onSuccess:[results:" + new Gson().toJson(results) + "]]");
                FollowManager.updateFollowState(manager, (String) this.payload, true);
                return;
            }
        }
    }

    /**
     * When the owner is kept on the seat, the RunnableTask runs, as on failure; otherwise the live
     * info is applied to the manager in payload.
     */
    @Override
    public void onSuccess(LiveInfo liveInfo) {
        VideoLiveManager videoLiveManager = (VideoLiveManager) this.payload;
        videoLiveManager.logger.info("fetchLiveInfo, onSuccess, liveInfo:" + new Gson().toJson(liveInfo));
        if (liveInfo.getKeepOwnerOnSeat()) {
            ((RunnableTask) this.target).run();
        } else {
            videoLiveManager.applyLiveInfo(liveInfo);
        }
    }

    /**
     * The connection failed before any response, so the socket fails with no Response attached.
     */
    @Override
    public void onFailure(Call call, IOException iOException) {
        ((RealWebSocket) this.payload).failWebSocket(iOException, null);
    }

    /**
     * Kind 25 starts with no pending invites; handleRoomInvite uses the lambda to get the current
     * room and the map to remove repeats.
     */
    public TaggedTask(RoomStateLambda lambda) {
        this.kind = 25;
        this.payload = lambda;
        this.target = new LinkedHashMap<>();
    }

    /**
     * Kind 0 stores the value in payload, passed through StringUtils2.replace with ',' and ' '
     * when it contains a comma; target stays null.
     */
    public TaggedTask(String value) {
        this.kind = 0;
        this.payload = StringUtils.contains(value, ",", false) ? StringUtils2.replace(value, ",", " ") : value;
    }

    /**
     * Kind 7 creates one core manager per engine, each with an install directory under filesDir
     * and a cache directory under cacheDir. The order matters: onCoreInstallChecked takes the
     * BelmeNex manager from payload and the UtGame manager from target.
     */
    public TaggedTask(Context context, GameConfig config) {
        this.kind = 7;
        GameCoreManager sudCore = new BelmeNexCoreManager(config);
        sudCore.installDir = new File(context.getFilesDir(), "sud/mgp/sudcore/".concat(com.bumptech.glide.c_2.c())).getAbsolutePath();
        sudCore.cacheDir = new File(context.getCacheDir(), "sud/mgp/sudcache").getAbsolutePath();
        this.payload = sudCore;
        GameCoreManager utCore = new UtGameCoreManager(config);
        utCore.installDir = new File(context.getFilesDir(), "sud/mgp/utcore/".concat(com.bumptech.glide.c_2.c())).getAbsolutePath();
        utCore.cacheDir = new File(context.getCacheDir(), "sud/mgp/utcache").getAbsolutePath();
        this.target = utCore;
    }

    /**
     * Kind 24 creates the SelectorConfig that openPictureSelector, setLimit and applyEnabledState
     * change later, and queues it in SelectorProviders. chooseMode 2 sets the video maximum to 0;
     * other modes keep the default.
     */
    public TaggedTask(MultiTypeHolder holder, int chooseMode) {
        this.kind = 24;
        this.target = holder;
        SelectorConfig state = new SelectorConfig();
        this.payload = state;
        SelectorProviders.getInstance().addSelectorConfigQueue(state);
        state.chooseMode = chooseMode;
        state.maxVideoSelectNum = chooseMode == 2 ? 0 : state.maxVideoSelectNum;
    }

    /**
     * Kind 11 keeps the object in payload and the thread that built this instance in target.
     */
    public TaggedTask(Object obj) {
        this.kind = 11;
        this.payload = obj;
        this.target = Thread.currentThread();
    }

    /**
     * Kind 9 needs a keyset name. A null file name selects the default shared preferences;
     * otherwise the named file is opened in mode 0, private to the app.
     */
    public TaggedTask(Context context, String keysetName, String prefFileName) {
        this.kind = 9;
        if (keysetName == null) {
            throw new IllegalArgumentException("keysetName cannot be null");
        }
        this.payload = keysetName;
        Context applicationContext = context.getApplicationContext();
        if (prefFileName == null) {
            this.target = PreferenceManager.getDefaultSharedPreferences(applicationContext);
        } else {
            this.target = applicationContext.getSharedPreferences(prefFileName, 0);
        }
    }

    /**
     * Kind 10 copies the two lists into parallel int[] and float[] arrays. A null entry fails on
     * unboxing, and a positions list shorter than colors throws IndexOutOfBoundsException.
     */
    public TaggedTask(ArrayList colors, ArrayList positions) {
        this.kind = 10;
        int size = colors.size();
        this.payload = new int[size];
        this.target = new float[size];

        for (int index = 0; index < size; ++index) {
            ((int[]) this.payload)[index] = (Integer) colors.get(index);
            ((float[]) this.target)[index] = (Float) positions.get(index);
        }
    }

    /**
     * Two colors at positions 0 and 1.
     */
    public TaggedTask(int i, int i2) {
        this.kind = 10;
        this.payload = new int[]{i, i2};
        this.target = new float[]{0.0F, 1.0F};
    }

    /**
     * Three colors at positions 0, 0.5 and 1, with the middle one halfway.
     */
    public TaggedTask(int i, int i2, int i3) {
        this.kind = 10;
        this.payload = new int[]{i, i2, i3};
        this.target = new float[]{0.0F, 0.5F, 1.0F};
    }
}
