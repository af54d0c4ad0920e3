package voice.upload;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import R2.g;

import com.brinobex.voice.core.common.VoiceLog;

import app.util5.p_2;

import kotlinx.coroutines.CoroutineScope;

import java.io.File;

import tc.L_2;
import tc.M_2;
import tc.N_2;
import tc.T;

import wallet.model.h_2;
import wallet.model.o_2;

/** Uploads a local file to the given address with a single HTTP PUT. */
public final class MinioDirectUpload extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create before invokeSuspend runs, which casts it to CoroutineScope.
     */
    public Object scope;
    public final String url;
    public final String filePath;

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
        // always returns o_2.a, not the body's result.
        MinioDirectUpload minioDirectUpload = (MinioDirectUpload) create(coroutineScope, continuation);
        o_2 a2 = o_2.a;
        minioDirectUpload.invokeSuspend(a2);
        return a2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            String str = this.url;
            com.ss.android.melrevan.miniapplog.a_2.j0(obj);
            CoroutineScope coroutineScope = (CoroutineScope) this.scope;
            // When p_2.y is true for the address, the upload stops here, before the file is opened
            // or any request is built.
            if (p_2.y(str)) {
                throw new IllegalStateException("上传地址为空");
            }
            File file = new File(this.filePath);
            L_2 l_2 = new L_2();
            l_2.h(str);
            l_2.e("PUT", new N_2(null, file, 0));
            M_2 l_2b = l_2.b();
            try {
                // Any exception from sending, including the IllegalStateException thrown below for
                // a failed status, reaches the logging catch and is then rethrown.
                T response = HttpClientHolder.httpClient.b(l_2b).e();
                try {
                    boolean h = response.h();
                    int SuspendLambda = response.d;
                    if (!h) {
                        Object body;
                        try {
                            body = response.o(200L).string();
                        } catch (Throwable th) {
                            body = com.ss.android.melrevan.miniapplog.a_2.D(th);
                        }
                        // A body of type h_2 becomes empty text, so the message still carries the
                        // status code, e.g. "HTTP 403 ".
                        if (body instanceof h_2) {
                            body = "";
                        }
                        throw new IllegalStateException("上传失败：HTTP " + SuspendLambda + " " + body);
                    }
                } catch (Throwable th2) {
                    try {
                        throw th2;
                    } catch (Throwable th3) {
                        g.n(response, th2);
                        throw th3;
                    }
                }
                g.n(response, (Throwable) null);
                return o_2.a;
            } catch (Exception e) {
                // 上传地址的查询参数可能带签名，不写入日志
                int queryStart = str.indexOf('?');
                // For "a/b?sig=x" only "a/b" is logged; an address without '?' is logged whole.
                VoiceLog.INSTANCE.e("MinIO 直传失败 url=" + (queryStart >= 0 ? str.substring(0, queryStart) : str),
                        "VoiceUpload", e);
                throw e;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        // The unchecked cast lets checked throwables leave invokeSuspend undeclared. The return
        // type only lets callers write "throw rethrow(...)".
        throw (E) thrown;
    }
}
