/*
 * Resumption object for PageHelper.pollRealNameStatus. On resume it records the result, sets the
 * top bit of labelFlags and calls pollRealNameStatus again with null arguments and itself, so the
 * poll continues from its saved state. invokeSuspend writes only result and labelFlags, and the
 * other fields are left for pollRealNameStatus to fill and read.
 */
package app.realname;

import com.brinobex.voice.core.network.RealNameApi;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Ref;

import java.util.Set;

public final class RealNameContinuation extends ContinuationImpl {
    public RealNameApi api;
    public String token;
    public Ref.ObjectRef state;
    public int pageNo;
    public int pageSize;
    public Object result;
    public int labelFlags;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Integer.MIN_VALUE sets only the top bit and leaves the lower bits of labelFlags as they
        // were.
        this.labelFlags |= Integer.MIN_VALUE;
        Set pageSerialSet = PageHelper.pageSerialSet;
        return PageHelper.pollRealNameStatus(null, null, this);
    }

    public RealNameContinuation(Continuation completion) {
        super(completion);
    }
}
