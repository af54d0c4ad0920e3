/*
 * Drains the queued crash files in listing order, posting each as JSON. Each file is deleted once
 * the server accepts or permanently rejects it. Returns true when the whole list was handled, and
 * false at the first file that must be retried, leaving that file and every later one on disk.
 */
package app.dispatch;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.core2.TaggedDispatcher;
import app.report.ReportUtils;
import kotlin.collections.ArraysKt;
import app.util5.StringUtils;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.List;

import org.json.JSONObject;
import kotlin.Result.Failure;
import kotlin.ResultKt;

public final class CrashUploader {
    public final TaggedDispatcher reportQueue;
    public final OkHttpClient httpClient;

    public CrashUploader(TaggedDispatcher queue, OkHttpClient client) {
        Intrinsics.checkNotNullParameter(queue, "queue");
        Intrinsics.checkNotNullParameter(client, "client");
        this.reportQueue = queue;
        this.httpClient = client;
    }

    public final boolean uploadPending() {
        Object parseMimeType2;
        TaggedDispatcher taggedDispatcher = this.reportQueue;
        for (File file : (List<File>) taggedDispatcher.listJsonFiles()) {
            JSONObject json;
            try {
                json = taggedDispatcher.readJsonFile(file);
            } catch (Exception e) {
                // A file that cannot be read as JSON is deleted, since each retry would fail the
                // same way.
                taggedDispatcher.deleteFile(file);
                continue;
            }
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(StringUtils.trimEnd("https://api.crashreport.example/api/v1/", '/') + "/client-crashes");
            String body = json.toString();
            Intrinsics.checkNotNullExpressionValue(body, "toString(...)");
            MediaType mediaType = MediaType.parse("application/json");
            requestBuilder.post(RequestBody.create(body, mediaType));
            Request request = requestBuilder.build();
            try {
                Response execute = this.httpClient.newCall(request).execute();
                boolean z;
                try {
                    // Rejected or accepted reports are removed; anything else is retried later
                    if (execute.code() == 400 || execute.code() == 413) {
                        z = true;
                    } else if (execute.isSuccessful()) {
                        ResponseBody responseBody = execute.body();
                        String bodyText = responseBody != null ? responseBody.string() : null;
                        // A 2xx counts only if the body's JSON code is 0 or 10020, and a missing
                        // code reads as -1. An empty or non-JSON body throws, which ends as false.
                        z = ArraysKt.asList(new Integer[]{0, 10020}).contains(new JSONObject(bodyText == null ? "" : bodyText).optInt("code", -1));
                    } else {
                        z = false;
                    }
                } catch (Throwable th) {
                    // The response is closed through closeFinally on both the failure and success
                    // paths.
                    ReportUtils.closeFinally(execute, th);
                    throw th;
                }
                ReportUtils.closeFinally(execute, null);
                parseMimeType2 = Boolean.valueOf(z);
            } catch (Throwable th2) {
                parseMimeType2 = ResultKt.createFailure(th2);
            }
            // Any network or parse failure counts as not accepted.
            if (parseMimeType2 instanceof Failure) {
                parseMimeType2 = Boolean.FALSE;
            }
            if (((Boolean) parseMimeType2).booleanValue()) {
                taggedDispatcher.deleteFile(file);
            } else {
                // Stops at the first unaccepted file, keeping it and the rest for a later call.
                return false;
            }
        }
        return true;
    }
}
