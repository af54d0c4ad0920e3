/*
 * Bundles a session name, a store, an API client and a clock with a normalized form of a token and
 * an empty, ordered set of pending ids. The clock is always the shared CURRENT_TIME function.
 */
package app.auction.queue;

import app.face.state.ApiClient;
import app.room.RoomAction;

import java.util.LinkedHashSet;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class SessionHandle {
    public final String name;

    public final RoomAction sessionStore;

    public final ApiClient client;
    public final Function0 clock;

    public final String normalizedId;
    public final LinkedHashSet pendingIds;

    public SessionHandle(String name, String token, RoomAction sessionStore, ApiClient client) {
        CurrentTimeSource currentTime = CurrentTimeSource.CURRENT_TIME;
        this.name = name;
        this.sessionStore = sessionStore;
        this.client = client;
        this.clock = currentTime;
        // Every hyphen is removed and the rest is lower-cased, so "AB-12-cd" becomes "ab12cd".
        // Locale.ROOT gives the same result on every device locale.
        String lowerCase = StringsKt.replace(token, "-", "", false).toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        this.normalizedId = lowerCase;
        // A LinkedHashSet keeps insertion order and ignores duplicate ids.
        this.pendingIds = new LinkedHashSet();
    }
}
