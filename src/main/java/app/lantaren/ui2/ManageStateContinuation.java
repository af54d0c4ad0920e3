/*
 * Continuation for CoupleBadgeDialog.createAvatarBitmap that keeps the dialog, two strings and an
 * int across a suspension. On resume it stores the result, sets the sign bit of stateBits and
 * calls back in with itself.
 */
package app.lantaren.ui2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ManageStateContinuation extends ContinuationImpl {
    public CoupleBadgeDialog owner;
    public String t1;
    public String t2;
    public int savedInt;
    public int stateBits;
    public Object result;
    public final CoupleBadgeDialog host;

    public ManageStateContinuation(final CoupleBadgeDialog coupleBadgeDialog, final ContinuationImpl continuation) {
        super(continuation);
        this.host = coupleBadgeDialog;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        this.result = o;
        this.stateBits |= Integer.MIN_VALUE;
        return this.host.createAvatarBitmap(null, null, null, 0, this);
    }
}
