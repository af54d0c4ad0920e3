package app.tornerix;

import bridge.BridgeLambda;

import hooks.ActionLambda;
import hooks.EventLambda;
import hooks.ListenerLambda;
import hooks.ProviderLambda;
import hooks.ResolverLambda;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class RoomCoverResolver {
    public static ActionLambda primaryAction;
    public static ActionLambda secondaryAction;
    public static ActionLambda tertiaryAction;
    public static ResolverLambda displayNameResolver;
    public static EventLambda eventHook;
    public static BridgeLambda bridgeHook;
    public static ListenerLambda listenerHook;
    public static ResolverLambda secondaryResolver;
    public static ProviderLambda providerHook;
    /**
     * SeatController's empty host seat tap: (liveId, confirm) runs confirm once the server lets the self user take the
     * host seat (SeatActionLambda.LAUNCH_TAKE_SEAT: CoverVoiceObserver's roomHostCheck).
     */
    @SuppressWarnings("unchecked")
    public static kotlin.jvm.functions.Function2<String, kotlin.jvm.functions.Function0<kotlin.Unit>, kotlin.Unit> imageLoaderConfig = app.room.SeatActionLambda.LAUNCH_TAKE_SEAT;
    /** SeatController's host seat check before taking seat 0: (liveId) gives null while the host seat is not ready. */
    public static kotlin.jvm.functions.Function1<String, Object> imageTransform;
    /** Run with the live id once a room is entered (EnterRoomHandler.onSuccess); null when not set. */
    public static kotlin.jvm.functions.Function1<String, Object> imRequestFactory;
    /** TakeSeatCheck kind 1 hands (liveId, check) to this seat action: the shared LAUNCH_TAKE_SEAT, the server's host seat check first. */
    public static app.room.SeatActionLambda seatAction = app.room.SeatActionLambda.LAUNCH_TAKE_SEAT;
    /** TakeSeatConfirm's confirm service (the shared DefaultLambda): the take-seat check runs through the confirm dialog. */
    public static app.room.DefaultLambda imageSizer = app.room.DefaultLambda.instance;
    /** CompletionHandlerLambda's retry of a room join that failed; no retry happens while it is not set. */
    public static app.room.SeatActionLambda fallbackResolver;
    /** RoomTaskLambda kind 7's cover lookup; no cover (null) while it is not set. */
    public static app.room.SeatActionLambda coverUrlResolver;
    /** LantaRenEventCollector's banner hook: while set, the room shows its notice text; nothing sets it in this tree. */
    public static Object cachedBannerLoader;

    public static final List liveCoverUrls = CollectionsKt.listOf(new String[]{"https://media.example/live/live_cover1.png",
            "https://media.example/live/live_cover2.png",
            "https://media.example/live/live_cover3.png",
            "https://media.example/live/live_cover4.png",
            "https://media.example/live/live_cover5.png"});
    public static final List lantaRenBackgroundUrls = CollectionsKt.listOf(new String[]{"https://media.example/live/voice_room_bg1.png",
            "https://media.example/live/voice_room_bg2.png",
            "https://media.example/live/voice_room_bg3.png"});

    /**
     * Check if string looks like a hex string (32 hex chars).
     */
    public static final boolean isHex32(String str) {
        String trimmed = StringsKt.trim(str).toString();
        if (trimmed == null) trimmed = "";
        // Only exactly 32 characters pass, so 31 or 33 return false. A null result from l0 counts
        // as empty.
        if (trimmed.length() != 32) return false;
        for (int i = 0; i < trimmed.length(); i++) {
            char c = trimmed.charAt(i);
            // Only the ASCII digits 0 to 9 pass here; other Unicode digits are checked as letters and fail.
            if (c < '0' || c > '9') {
                char lower = Character.toLowerCase(c);
                // Letters pass only in a to f, either case. 'g' and beyond, and any symbol, fail.
                if (lower < 'a' || lower >= 'g') return false;
            }
        }
        return true;
    }

    /**
     * Picks the first non-empty name that is not a 32-char hex id, falling back to the user id.
     */
    public static final String resolveDisplayName(String userId, String nickname) {
        ResolverLambda resolver = displayNameResolver;
        String trimmedNickname = null;
        String resolvedRaw;
        String resolved;
        // The hook's answer wins when it is non-empty and not a 32-character hex id. With no hook,
        // or a null answer, the nickname is tried next.
        if (resolver != null && (resolvedRaw = (String) resolver.invoke(userId, nickname)) != null) {
            resolved = StringsKt.trim(resolvedRaw).toString();
        } else {
            resolved = null;
        }
        if (resolved == null) resolved = "";
        if (resolved.length() > 0 && !isHex32(resolved)) return resolved;
        // The nickname follows the same rule, e.g. a nickname of 32 hex characters falls through
        // to the user id.
        if (nickname != null) {
            trimmedNickname = StringsKt.trim(nickname).toString();
        }
        if (trimmedNickname == null) trimmedNickname = "";
        if (trimmedNickname.length() > 0 && !isHex32(trimmedNickname)) return trimmedNickname;
        // The user id is returned as is, even when it is hex. Null becomes "".
        return userId == null ? "" : userId;
    }
}
