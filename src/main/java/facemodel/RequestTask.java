/*
 * Runs one of two background jobs, chosen by which constructor built it. Mode 0 downloads a
 * language file into the cache, resolves a placeholder version from a file's JSON, records the
 * version and sets a per-module, per-locale preference flag. Mode 1 sends an HTTPS request over a
 * given Android Network, hands the response text to the NetworkRequest, and then runs the
 * CompletionTask. The modes share fields, so each field name lists both uses and run casts them
 * back.
 */
package facemodel;

import app.ui.dispatch.AppUtils;
import app.report.AppUtils2;
import app.report.ClassIdFactory;
import app.moment.comment.MomentUtils;
import bridge.NetworkRequest;
import completion.CompletionTask;
import jsbridge.JsBridge;
import lang.ContextHolder;

import android.content.Context;
import android.net.Network;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.log.RecordService;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public final class RequestTask implements Runnable {

    /**
     * 0 is the language download and 1 is the network request; run treats any value other than 0
     * as the request.
     */
    public final int mode;

    public final String url;
    public final Object contextOrCallback;
    public final String method;
    public final String body;
    public final Object fileOrTask;
    public final Object networkOrLocale;
    public final Serializable headersOrVersion;

    /**
     * Request mode: fileOrTask holds the NetworkRequest, networkOrLocale the Network,
     * headersOrVersion the headers, and contextOrCallback the CompletionTask run afterwards.
     */
    public RequestTask(NetworkRequest request, Network network, String url, String method, HashMap headers, String body, CompletionTask completionTask) {
        this.fileOrTask = request;
        this.networkOrLocale = network;
        this.url = url;
        this.method = method;
        this.headersOrVersion = headers;
        this.body = body;
        this.contextOrCallback = completionTask;

        this.mode = 1;
    }

    /**
     * Language mode: method holds the file name, body the version, fileOrTask the file read for
     * the real version, networkOrLocale the locale, and headersOrVersion the module.
     */
    public RequestTask(String url, Context context, String fileName, String version, File file, String locale, String module) {
        this.url = url;
        this.contextOrCallback = context;
        this.method = fileName;
        this.body = version;
        this.fileOrTask = file;
        this.networkOrLocale = locale;
        this.headersOrVersion = module;

        this.mode = 0;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                Context context = (Context) this.contextOrCallback;
                Pair pair = FileDownloader.download(this.url, context.getCacheDir() + "/dtf/lang/", this.method, null, 0);
                // The download counts as successful only when a pair with a non-null first element
                // comes back.
                boolean downloaded = pair != null && pair.first != null;
                String locale = (String) this.networkOrLocale;
                String module = (String) this.headersOrVersion;
                if (downloaded) {
                    String version = this.body;
                    // v000000 is treated as a placeholder. The real version is read from the
                    // file's version field, and the file is renamed by replacing the placeholder
                    // throughout its path, so en_v000000.json with version v2 becomes en_v2.json.
                    // A missing field, a JSON error or a failed rename leaves the version empty,
                    // and then nothing is recorded.
                    if ("v000000".equals(version)) {
                        File file = (File) this.fileOrTask;
                        String realVersion = "";
                        try {
                            JSONObject versionJson = ContextHolder.readJson(file);
                            if (versionJson.containsKey("version")) {
                                realVersion = versionJson.getString("version");
                                if (!file.renameTo(new File(file.getAbsolutePath().replace("v000000", realVersion)))) {
                                    realVersion = "";
                                }
                            }
                        } catch (JSONException ignored) {
                            realVersion = "";
                        }
                        if (!ClassIdFactory.isEmpty(realVersion)) {
                            ContextHolder.updateLanguageVersion(context, locale, realVersion, module);
                        }
                    } else {
                        ContextHolder.updateLanguageVersion(context, locale, version, module);
                    }
                    // The flag is cleared after any successful download, even when the placeholder
                    // version stayed unresolved. It is set after a failed download, together with
                    // an event carrying the URL.
                    AppUtils.putBooleanPref(module + "_" + locale, false);
                } else {
                    AppUtils.putBooleanPref(module + "_" + locale, true);
                    RecordService.getInstance().recordEvent(4, "MultiLanException", "downloadErrMsg", this.url);
                }
                return;
            }
            default: {
                NetworkRequest request = (NetworkRequest) this.fileOrTask;
                HashMap headers = (HashMap) this.headersOrVersion;
                StringBuilder sb = new StringBuilder();
                HttpsURLConnection httpsURLConnection = null;
                OutputStream outputStream = null;
                BufferedReader bufferedReader = null;
                try {
                    // Opening the connection through the given Network binds the request to that
                    // network; a connection that is not HTTPS fails the cast and takes the error
                    // path.
                    httpsURLConnection = (HttpsURLConnection) ((Network) this.networkOrLocale).openConnection(new URL(this.url));
                    // The method is uppercased both here and in the POST check, so post and POST
                    // behave alike.
                    httpsURLConnection.setRequestMethod(this.method.toUpperCase());
                    httpsURLConnection.setConnectTimeout(5000);
                    httpsURLConnection.setReadTimeout(5000);
                    for (String headerName : (Set<String>) headers.keySet()) {
                        httpsURLConnection.setRequestProperty(headerName, (String) headers.get(headerName));
                    }
                    // Only POST writes the body, as UTF-8; other methods send no body even when
                    // one is set.
                    if (TextUtils.equals("POST", this.method.toUpperCase())) {
                        outputStream = httpsURLConnection.getOutputStream();
                        outputStream.write(this.body.getBytes(StandardCharsets.UTF_8));
                        outputStream.flush();
                    }
                    // Each line is followed by a newline, so the delivered text ends in a newline
                    // and CR LF endings become LF.
                    bufferedReader = new BufferedReader(new InputStreamReader(httpsURLConnection.getInputStream()));
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        sb.append(readLine);
                        sb.append("\n");
                    }
                    NetworkRequest.deliverResponse(request, sb.toString());
                } catch (Throwable error) {
                    MomentUtils.logStackTrace(error);
                    JsBridge bridge = (JsBridge) request.bridgeRef.get();
                    if (bridge != null) {
                        AppUtils2.sendEvent(bridge, "biz", "AlipayChinaMobileBridge", "sendNetworkAsyncError");
                    }
                } finally {
                    // Streams are closed and the connection is disconnected whatever happened, and
                    // each close failure is only logged.
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException closeError) {
                            MomentUtils.logStackTrace(closeError);
                        }
                    }
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException closeError) {
                            MomentUtils.logStackTrace(closeError);
                        }
                    }
                    if (httpsURLConnection != null) {
                        httpsURLConnection.disconnect();
                    }
                }
                ((CompletionTask) this.contextOrCallback).run();
                return;
            }
        }
    }
}
