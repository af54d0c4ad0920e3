/*
 * Mutable flags answering two questions. Ready needs loaded, session, an active room and lastMatch
 * TRUE. Blocked holds when the state is disabled or when the session, the active room or a TRUE
 * lastResult is missing, and a null Boolean counts as not TRUE.
 */
package app.tornerix;

import kotlin.jvm.internal.Intrinsics;

public final class ReadinessState {
    public boolean hasSession;
    public boolean isRoomActive;
    public boolean isDisabled;
    public boolean isEnabled;
    public boolean isLoaded;
    public Boolean lastMatch;
    public Boolean lastResult;

    public final boolean isReady() {
        return isLoaded && hasSession && isRoomActive && Intrinsics.areEqual(lastMatch, Boolean.TRUE);
    }

    public final boolean isBlocked() {
        return isDisabled || !hasSession || !isRoomActive || !Intrinsics.areEqual(lastResult, Boolean.TRUE);
    }
}
