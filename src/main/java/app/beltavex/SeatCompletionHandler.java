/*
 * Adapts a CompletionHandler onto finish, with null meaning success and a boxed code meaning
 * failure. The handler is tied to one entry of a shared map held by the TaggedTask, identified by
 * a key and the job stored under it. The same TaggedTask also supplies the current user id.
 */
package app.beltavex;

import kotlin.jvm.internal.Intrinsics;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;

import java.util.LinkedHashMap;

import kotlin.Pair;

import app.shared.TaggedTask;

import app.lantaren.ui.RoomStateLambda;
import app.lantaren.ui.SwitchFunctionLambda;

public final class SeatCompletionHandler implements CompletionHandler {
    public final TaggedTask state;
    public final Pair key;
    public final Object job;
    public final String context;

    public SeatCompletionHandler(TaggedTask coordinator, Pair pair, Object job, String context) {
        this.state = coordinator;
        this.key = pair;
        this.job = job;
        this.context = context;
    }

    @Override
    public final void onSuccess() {
        finish(null);
    }

    @Override
    public final void onFailure(int code, String msg) {
        // The message must be non-null, but only the code is passed on.
        Intrinsics.checkNotNullParameter(msg, "desc");
        finish(Integer.valueOf(code));
    }

    // 仅处理仍在登记中的任务；当前用户匹配且失败时派发错误码
    public final void finish(Integer num) {
        TaggedTask state = this.state;
        LinkedHashMap target = (LinkedHashMap) state.target;
        // Compared by reference. If the entry was removed or replaced by a newer job, this late
        // completion is dropped and cannot remove the newer entry.
        if (target.get(this.key) != this.job) {
            return;
        }
        ((LinkedHashMap) state.target).remove(this.key);
        // payload is invoked at completion time, so the user check uses the id current now, not
        // the one current when the request began.
        Object current = ((RoomStateLambda) state.payload).invoke();
        boolean isSelfUserId = Intrinsics.areEqual(this.context, current);
        // A success, or a failure for another user, only clears the entry.
        if (isSelfUserId && num != null) {
            SwitchFunctionLambda.completionHandler.invoke(num);
        }
    }
}
