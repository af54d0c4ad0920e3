/*
 * Collects crash and diagnostic events and queues them as JSON files for later upload. A shared
 * context holds the installation id, device details, scene, room, filtered user id and recent
 * breadcrumbs. updateContext rebuilds it whenever a breadcrumb is added and persists it, and the
 * next launch reads it back as savedContext. installHandlers must run once at startup to store the
 * start time and chain the uncaught-exception handler, and reportExitReasons turns platform exit
 * records from the previous launch into events. Non-fatal errors are throttled per category and
 * error class, then handed to the single-thread executor.
 */
package app.dispatch;

import app.callbacks.ApplicationSupplier;
import app.core2.TaggedDispatcher;
import app.format.StringFormatter;
import app.report.ReportUtils;
import app.room.RoomManager;
import app.task.CommonUtils;
import kotlin.collections.ArraysKt;
import java.util.ArrayDeque;
import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;
import app.util5.StringUtils;
import app.util5.StringUtils2;

import kotlin.jvm.internal.Intrinsics;

import com.brinobex.voice.VoiceApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.LazyKt;
import kotlin.Result.Failure;
import kotlin.Lazy;
import kotlin.ResultKt;

public final class CrashReporter {
    public final VoiceApplication application;
    public final ApplicationSupplier userIdSupplier;
    /**
     * Private preferences holding the installation id, the last persisted context, the previous
     * start time and the exit-record cursor.
     */
    public final SharedPreferences prefs;
    /**
     * Random UUID created on first run and reused afterwards; it goes into every context and into
     * the fixed ids of exit events.
     */
    public final String installationId;
    public final TaggedDispatcher reportQueue;
    /**
     * Single worker thread, so event writes and the tasks submitted here run one at a time in
     * submission order.
     */
    public final ScheduledExecutorService executor;
    public final AtomicBoolean flushRunning;
    public final AtomicBoolean initialized;
    public final Lazy lazyEmptyValue;
    public final Lazy lazyContext;
    /**
     * Recent breadcrumbs as "millis action" strings, oldest first, capped at 24 by addBreadcrumb.
     */
    public final ArrayDeque<String> breadcrumbs;
    /**
     * Maps category+error-class keys to the time in ms when an event with that key was last
     * queued; kept to 32 entries in insertion order.
     */
    public final LinkedHashMap lastReportTimes;
    public volatile String currentScene;
    /**
     * Latest context, replaced as a whole by updateContext; readers copy it through toString
     * before adding fields.
     */
    public volatile JSONObject contextJson;
    /**
     * Exit records at or after this time belong to this launch and are not reported; it also
     * becomes the next launch's startedAt.
     */
    public final long startTime;
    /**
     * Context persisted by the previous launch, attached to exit events because those exits
     * happened under that launch.
     */
    public final JSONObject savedContext;
    public final long lastStartedAt;
    public int retryCount;

    public CrashReporter(VoiceApplication application, ApplicationSupplier userIdSupplier) {
        this.application = application;
        this.userIdSupplier = userIdSupplier;
        this.prefs = application.getSharedPreferences("client_crash_diagnostics", 0);
        String string = this.prefs.getString("installation", null);
        if (string == null) {
            String uuid = UUID.randomUUID().toString();
            // commit writes synchronously, so the id is stored before any event uses it.
            this.prefs.edit().putString("installation", uuid).commit();
            string = uuid;
        }
        this.installationId = string;
        this.reportQueue = new TaggedDispatcher(1, new File(application.getFilesDir(), "client-crashes"));
        this.executor = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory(0));
        this.flushRunning = new AtomicBoolean();
        this.initialized = new AtomicBoolean();
        this.lazyEmptyValue = LazyKt.lazy(DefaultConfigProvider.INSTANCE);
        this.lazyContext = LazyKt.lazy(new SwitchLambda(0, this));
        this.breadcrumbs = new ArrayDeque<>();
        this.lastReportTimes = new LinkedHashMap();
        this.currentScene = "Application.onCreate";
        this.contextJson = new JSONObject();
        this.startTime = System.currentTimeMillis();
        Object parsedStoredContext;
        // A corrupt stored context is caught and replaced by an empty object, so construction does
        // not fail.
        try {
            parsedStoredContext = new JSONObject(prefs.getString("context", "{}"));
        } catch (Throwable th) {
            parsedStoredContext = ResultKt.createFailure(th);
        }
        JSONObject emptyContext = new JSONObject();
        JSONObject storedContext = (JSONObject) (parsedStoredContext instanceof Failure ? emptyContext : parsedStoredContext);
        this.savedContext = storedContext;
        // Read here, before installHandlers commits the new start time, so it still holds the
        // previous launch's value, or 0 if none was stored.
        this.lastStartedAt = prefs.getLong("startedAt", 0L);
    }

    /**
     * Copies the context through a string round trip so the caller's object is not changed, then
     * adds the event fields, each truncated and redacted to its own cap.
     */
    public static JSONObject buildEvent(String kind, String exceptionClass, String message, String stackTrace, String threadName, JSONObject context, long occurredAt, String eventId) throws JSONException {
        JSONObject put = new JSONObject(context.toString()).put("eventId", eventId).put("kind", kind).put("occurredAtMs", occurredAt).put("exceptionType", EventTextSanitizer.truncateAndRedact(256, exceptionClass)).put("summary", EventTextSanitizer.truncateAndRedact(512, message)).put("stackTrace", EventTextSanitizer.truncateAndRedact(32768, stackTrace)).put("threadName", EventTextSanitizer.truncateAndRedact(128, threadName));
        Intrinsics.checkNotNullExpressionValue(put, "put(...)");
        return put;
    }

    /**
     * Bit 0x20 of the mask selects the reporter's current context over the passed one.
     * recordNonFatal passes 192 (0xC0), which leaves that bit clear, so its scene-patched copy is
     * kept.
     */
    public static JSONObject createEvent(CrashReporter crashReporter, String str, String str2, String str3, String str4, String str5, JSONObject jSONObject, int i) throws JSONException {
        if ((i & 0x20) != 0) {
            jSONObject = crashReporter.contextJson;
        }
        return buildEvent(str, str2, str3, str4, str5, jSONObject, System.currentTimeMillis(), UUID.randomUUID().toString());
    }

    /**
     * Synchronized with recordNonFatal. The action becomes both the scene and a timestamped entry,
     * and the context is rebuilt at once.
     */
    public final synchronized void addBreadcrumb(String action) {
        Intrinsics.checkNotNullParameter(action, "action");
        String truncateAndRedact = EventTextSanitizer.truncateAndRedact(160, action);
        this.currentScene = truncateAndRedact;
        this.breadcrumbs.addLast(System.currentTimeMillis() + " " + truncateAndRedact);
        // Trims from the front, so adding a 25th entry drops the oldest.
        while (this.breadcrumbs.size() > 24) {
            this.breadcrumbs.removeFirst();
        }
        updateContext();
    }

    public final void scheduleUpload() {
        // compareAndSet lets only the first caller submit a flush; any call while the flag is set
        // does nothing.
        if (this.flushRunning.compareAndSet(false, true)) {
            this.executor.execute(new TaskRunner(this, 1));
        }
    }

    public final void installHandlers() {
        // The context is persisted first, then this launch's start time is committed so the next
        // launch can bound its exit search. The previous default handler is handed to
        // CrashHandler.
        updateContext();
        this.prefs.edit().putLong("startedAt", this.startTime).commit();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, Thread.getDefaultUncaughtExceptionHandler()));
        this.executor.execute(new TaskRunner(this, 0));
    }

    public final synchronized void recordNonFatal(String category, Throwable error) throws JSONException {
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(error, "error");
        String str = category + error.getClass().getName();
        long currentTimeMillis = System.currentTimeMillis();
        Long l = (Long) this.lastReportTimes.get(str);
        // The key joins category and class name, e.g. "sync" + "java.io.IOException". A repeat
        // within 60000 ms, e.g. 30 s later, is dropped; a missing key counts as time 0, so the
        // first event passes.
        if (currentTimeMillis - (l != null ? l : Long.valueOf(0L)).longValue() < 60000) {
            return;
        }
        this.lastReportTimes.put(str, Long.valueOf(currentTimeMillis));
        // Re-putting an existing key keeps its place, so eviction removes the earliest inserted
        // key, not the least recently reported one.
        while (this.lastReportTimes.size() > 32) {
            LinkedHashMap linkedHashMap = this.lastReportTimes;
            Set keys = linkedHashMap.keySet();
            Intrinsics.checkNotNullExpressionValue(keys, "<get-keys>(...)");
            linkedHashMap.remove(CollectionsKt.first(keys));
        }
        // The category is set as the scene on a copy, leaving the shared context unchanged.
        JSONObject put = new JSONObject(this.contextJson.toString()).put("scene", EventTextSanitizer.truncateAndRedact(160, category));
        String name = error.getClass().getName();
        String message = error.getMessage();
        if (message == null) {
            message = "";
        }
        String describeThrowable = EventTextSanitizer.describeThrowable(error);
        String name2 = Thread.currentThread().getName();
        Intrinsics.checkNotNullExpressionValue(name2, "getName(...)");
        Intrinsics.checkNotNull(put);
        // The event is built on the calling thread and queued on the executor.
        this.executor.execute(new RunnableTask(0, this, createEvent(this, "NON_FATAL", name, message, describeThrowable, name2, put, 192)));
    }

    public final void reportExitReasons() throws IOException, JSONException {
        byte[] bytes;
        // Needs API 30, where ApplicationExitInfo exists. It also needs a stored previous start
        // and a saved context with an installation id; otherwise nothing is reported.
        if (Build.VERSION.SDK_INT < 30) {
            return;
        }
        long j = this.lastStartedAt;
        if (j > 0) {
            CharSequence optString = this.savedContext.optString("installationId");
            Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
            if (StringUtils2.isBlank(optString)) {
                return;
            }
            Context applicationContext = this.application;
            ActivityManager activityManager = (ActivityManager) applicationContext.getSystemService(ActivityManager.class);
            if (activityManager == null) {
                return;
            }
            // The cursor defaults to the previous start, so on first use every exit after that
            // start qualifies.
            long j2 = this.prefs.getLong("exitCursor", j);
            List historicalProcessExitReasons = WindowInsetsHelper.getHistoricalExitReasons(activityManager, applicationContext.getPackageName());
            Intrinsics.checkNotNullExpressionValue(historicalProcessExitReasons, "getHistoricalProcessExitReasons(...)");
            Iterable iterable = (Iterable) historicalProcessExitReasons;
            ArrayList arrayList = new ArrayList();
            for (Object obj : iterable) {
                ApplicationExitInfo applicationExitInfo = (ApplicationExitInfo) obj;
                // Keeps exits from the previous launch that are newer than the cursor and older
                // than this start, so each exit is reported once.
                if (applicationExitInfo.getTimestamp() >= j && applicationExitInfo.getTimestamp() > j2 && applicationExitInfo.getTimestamp() < this.startTime) {
                    arrayList.add(obj);
                }
            }
            for (ApplicationExitInfo applicationExitInfo2 : (List<ApplicationExitInfo>) CollectionsKt.sortedWith(arrayList, new ItemComparator(1))) {
                String str = "NATIVE_CRASH";
                // Platform reasons 3, 5 and 6 are low memory, native crash and ANR; every other
                // reason is skipped.
                int reason = applicationExitInfo2.getReason();
                if (reason != 3) {
                    if (reason != 5) {
                        if (reason != 6) {
                            continue;
                        } else {
                            str = "ANR";
                        }
                    }
                } else {
                    str = "LOW_MEMORY";
                }
                String str2 = "";
                // Only ANRs carry a trace. A missing stream or any read failure gives an empty
                // string.
                if (applicationExitInfo2.getReason() == 6) {
                    Object trace;
                    try {
                        InputStream traceInputStream = applicationExitInfo2.getTraceInputStream();
                        if (traceInputStream != null) {
                            String text;
                            try {
                                // Read at most 32 KiB of the ANR trace
                                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                byte[] bArr = new byte[4096];
                                while (true) {
                                    if (byteArrayOutputStream.size() >= 32768) {
                                        break;
                                    }
                                    // Each read asks for at most the room left: with 30720 bytes
                                    // stored it requests min(4096, 2048) = 2048. A zero-byte read
                                    // just loops again.
                                    int read = traceInputStream.read(bArr, 0, Math.min(4096, 32768 - byteArrayOutputStream.size()));
                                    if (read < 0) {
                                        break;
                                    } else if (read > 0) {
                                        byteArrayOutputStream.write(bArr, 0, read);
                                    }
                                }
                                byte[] byteArray = byteArrayOutputStream.toByteArray();
                                Intrinsics.checkNotNullExpressionValue(byteArray, "toByteArray(...)");
                                text = new String(byteArray, Charsets.UTF_8);
                            } catch (Throwable th) {
                                ReportUtils.closeFinally(traceInputStream, th);
                                throw th;
                            }
                            ReportUtils.closeFinally(traceInputStream, null);
                            trace = text;
                        } else {
                            trace = null;
                        }
                        if (trace == null) {
                            trace = "";
                        }
                    } catch (Throwable th2) {
                        trace = ResultKt.createFailure(th2);
                    }
                    str2 = trace instanceof Failure ? "" : (String) trace;
                }
                String str3 = str2;
                long timestamp = applicationExitInfo2.getTimestamp();
                int pid = applicationExitInfo2.getPid();
                int reason2 = applicationExitInfo2.getReason();
                StringBuilder sb = new StringBuilder();
                // Hashes "installationId:timestamp:pid:reason" into a name-based UUID, so the same
                // exit always gets the same event id.
                CommonUtils.appendStrStrLong(sb, this.installationId, ":", timestamp);
                sb.append(":");
                sb.append(pid);
                sb.append(":");
                sb.append(reason2);
                String sb2 = sb.toString();
                bytes = sb2.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                String uuid = UUID.nameUUIDFromBytes(bytes).toString();
                Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
                // Uses the previous launch's saved context and the exit's own timestamp; the
                // summary adds status and memory figures.
                JSONObject buildEvent = buildEvent(str, StringFormatter.formatReason(applicationExitInfo2.getReason(), "ApplicationExitInfo."), (applicationExitInfo2.getDescription() == null ? "" : applicationExitInfo2.getDescription()) + " status=" + applicationExitInfo2.getStatus() + " pssKb=" + applicationExitInfo2.getPss() + " rssKb=" + applicationExitInfo2.getRss(), str3, applicationExitInfo2.getProcessName() == null ? "" : applicationExitInfo2.getProcessName(), this.savedContext, applicationExitInfo2.getTimestamp(), uuid);
                this.reportQueue.writeJsonEvent(buildEvent);
                // The cursor is committed after each event is queued, so a later call resumes
                // after the last queued exit.
                this.prefs.edit().putLong("exitCursor", applicationExitInfo2.getTimestamp()).commit();
            }
        }
    }

    public final void updateContext() {
        try {
            Object parseMimeType;
            Object invoke;
            JSONObject put = new JSONObject().put("installationId", this.installationId).put("versionName", "1.0.145").put("versionCode", 245).put("brand", EventTextSanitizer.truncateAndRedact(64, Build.BRAND)).put("model", EventTextSanitizer.truncateAndRedact(128, Build.MODEL)).put("sdkInt", Build.VERSION.SDK_INT).put("osVersion", EventTextSanitizer.truncateAndRedact(64, Build.VERSION.RELEASE));
            String[] strArr = Build.SUPPORTED_ABIS;
            Intrinsics.checkNotNullExpressionValue(strArr, "SUPPORTED_ABIS");
            String join = ArraysKt.joinToString(strArr, ",", "", "", -1, "...", null);
            JSONObject put2 = put.put("abi", StringUtils.truncate(128, join)).put("scene", this.currentScene);
            try {
                // Any failure reading the room id gives null, which truncateAndRedact turns into
                // an empty string.
                RoomManager roomManager = RoomManager.instance;
                parseMimeType = RoomManager.currentRoomId;
            } catch (Throwable th) {
                parseMimeType = ResultKt.createFailure(th);
            }
            JSONObject put3 = put2.put("roomId", EventTextSanitizer.truncateAndRedact(64, (String) (parseMimeType instanceof Failure ? null : parseMimeType)));
            try {
                // Supplier failures also become null and then an empty id.
                invoke = this.userIdSupplier.invoke();
            } catch (Throwable th2) {
                invoke = ResultKt.createFailure(th2);
            }
            String uid = (String) (invoke instanceof Failure ? null : invoke);
            String str = "";
            if (uid == null) {
                uid = "";
            }
            // Only hexadecimal user ids of up to 32 characters are reported
            if (CommonUtils.matchesPattern("[0-9a-fA-F]{0,32}", "compile(...)", uid)) {
                str = uid;
            }
            // Breadcrumbs are joined oldest first with newlines and cut to 8192 characters.
            this.contextJson = put3.put("reportedUserId", str).put("breadcrumbs", StringUtils.truncate(8192, CollectionsKt.joinToString(this.breadcrumbs, "\n", "", "", -1, "...", null)));
            Intrinsics.checkNotNullExpressionValue(this.contextJson, "put(...)");
            // Written in the background; the next launch's constructor reads this back as
            // savedContext.
            this.prefs.edit().putString("context", this.contextJson.toString()).apply();
        } catch (Throwable thrown) {
            // JSONException is checked, so it is rethrown unchecked to keep the method free of a
            // throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
