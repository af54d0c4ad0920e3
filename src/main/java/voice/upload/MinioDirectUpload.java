/*
 * Coroutine body that sends the file at filePath to url in one blocking PUT, and returns Unit when
 * the server answers with a 2xx code. create binds a scope to a fresh instance, and invokeSuspend
 * does the work. A blank URL fails at once. A non-2xx answer becomes an IllegalStateException
 * carrying the status and up to 200 bytes of the body. Any Exception from the request is logged
 * with the URL's query string cut off, then rethrown.
 */
package voice.upload;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.io.CloseableKt;

import com.brinobex.voice.core.common.VoiceLog;

import app.util5.StringUtils2;

import kotlinx.coroutines.CoroutineScope;

import java.io.File;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import kotlin.Result.Failure;
import kotlin.Unit;
import kotlin.ResultKt;

/** Uploads a local file to the given address with a single HTTP PUT. */
public final class MinioDirectUpload extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create before invokeSuspend runs, which casts it to CoroutineScope.
     */
    public Object scope;
    public final String url;
    public final String filePath;

    /**
     * str is the target URL and str2 the local file path; create copies both to the fresh
     * instance.
     */
    public MinioDirectUpload(String str, String str2, Continuation continuation) {
        super(2, continuation);
        this.url = str;
        this.filePath = str2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MinioDirectUpload minioDirectUpload = new MinioDirectUpload(this.url, this.filePath, continuation);
        minioDirectUpload.scope = obj;
        return minioDirectUpload;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        // Each call builds a fresh instance bound to the given scope and runs its body once; it
        // always returns Unit.INSTANCE, not the body's result.
        MinioDirectUpload minioDirectUpload = (MinioDirectUpload) create(coroutineScope, continuation);
        Unit a2 = Unit.INSTANCE;
        minioDirectUpload.invokeSuspend(a2);
        return a2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            String str = this.url;
            ResultKt.throwOnFailure(obj);
            CoroutineScope coroutineScope = (CoroutineScope) this.scope;
            if (StringUtils2.isBlank(str)) {
                // The message reads "upload address is empty". It is thrown outside the logging
                // try, so a blank URL reaches the caller unlogged.
                throw new IllegalStateException("上传地址为空");
            }
            File file = new File(this.filePath);
            Request.Builder l_2 = new Request.Builder();
            l_2.url(str);
            // The body is built from the file with no media type.
            l_2.method("PUT", RequestBody.create(file, null));
            Request l_2b = l_2.build();
            try {
                // execute() blocks the running thread until a response arrives or a timeout from
                // HttpClientHolder fires.
                Response response = HttpClientHolder.httpClient.newCall(l_2b).execute();
                try {
                    // isSuccessful is true only for codes 200 through 299.
                    boolean h = response.isSuccessful();
                    int i = response.code();
                    if (!h) {
                        Object body;
                        try {
                            // peekBody reads at most 200 bytes without consuming the body; a
                            // failure while reading is kept as a Result failure instead of being
                            // thrown.
                            body = response.peekBody(200L).string();
                        } catch (Throwable th) {
                            body = ResultKt.createFailure(th);
                        }
                        // A body of type Failure becomes empty text, so the message still carries the
                        // status code, e.g. "HTTP 403 ".
                        if (body instanceof Failure) {
                            body = "";
                        }
                        throw new IllegalStateException("上传失败：HTTP " + i + " " + body);
                    }
                } catch (Throwable th2) {
                    // th2 is rethrown after closeFinally closes the response, which attaches any
                    // close error to th2 as suppressed.
                    try {
                        throw th2;
                    } catch (Throwable th3) {
                        CloseableKt.closeFinally(response, th2);
                        throw th3;
                    }
                }
                // The success path closes the response before returning.
                CloseableKt.closeFinally(response, (Throwable) null);
                return Unit.INSTANCE;
            } catch (Exception e) {
                // 上传地址的查询参数可能带签名，不写入日志
                int queryStart = str.indexOf('?');
                VoiceLog.INSTANCE.e("MinIO 直传失败 url=" + (queryStart >= 0 ? str.substring(0, queryStart) : str),
                        "VoiceUpload", e);
                // The same exception is rethrown after logging; Errors are not Exceptions and pass
                // through unlogged.
                throw e;
            }
        } catch (Throwable undeclared) {
            // Routes every throwable through rethrow, so checked exceptions such as IOException
            // leave invokeSuspend, which declares none.
            throw rethrow(undeclared);
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        // The cast to E is unchecked and erased, so the original throwable is thrown unchanged;
        // the RuntimeException return type only lets callers write throw rethrow(...).
        throw (E) thrown;
    }
}
