/*
 * Handles one incoming room event for a SessionHandle inside a coroutine. The event is ignored
 * unless the handle is still CompanionHallManager.sessionState and CompanionSheets.BundleUtils
 * yields a JSON object. When both hold, the session is restarted, the event id is de-duplicated
 * and the event age is checked against the handle's clock. A seat notice is then passed to the
 * handle's client callback, depending on the action and on whether the event concerns this
 * handle's own user.
 */
package app.lantaren.pk;

import app.auction.queue.CompanionSheets;
import app.auction.queue.SessionHandle;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

import org.json.JSONObject;

import java.util.AbstractCollection;
import java.util.Locale;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.ResultKt;

public final class RoomEventHandler extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String eventJson;
    public final byte[] payload;
    public final SessionHandle store;


    public RoomEventHandler(SessionHandle sessionHandle, String str, byte[] bArr, Continuation continuation) {
        super(2, continuation);
        this.store = sessionHandle;
        this.eventJson = str;
        this.payload = bArr;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The new instance shares the same handle, event string and payload array object.
        return new RoomEventHandler(this.store, this.eventJson, this.payload, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RoomEventHandler roomEventHandler = (RoomEventHandler) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        roomEventHandler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // A handle that has been replaced since the event was queued is stale, so its events are
        // dropped.
        if (CompanionHallManager.sessionState == this.store) {
            SessionHandle sh = this.store;
            JSONObject object = CompanionSheets.BundleUtils(sh.name, this.eventJson, this.payload);
            if (object != null) {
                // The restart runs for every parsed event, before the duplicate and age checks, so
                // even a repeated or out-of-range event restarts the session.
                CompanionHallManager.restartSession(CompanionHallManager.INSTANCE);
                String eventId = object.optString("eventId");
                Intrinsics.checkNotNull(eventId);
                // Blank ids are skipped, and add returns false for an id already present, so an
                // event id is handled at most once while it stays in pendingIds.
                if (!StringsKt.isBlank(eventId) && sh.pendingIds.add(eventId)) {
                    // Caps the set at 128 ids: adding a 129th id removes the element that comes
                    // first in the set's iteration order.
                    if (sh.pendingIds.size() > 128) {
                        AbstractCollection pendingIds = sh.pendingIds;
                        pendingIds.remove(CollectionsKt.first(pendingIds));
                    }
                    // The age is the clock value minus occurredAt, in the clock's units. A missing
                    // occurredAt counts as 0, which makes the age equal to the current clock
                    // value.
                    long jLongValue = ((Number) sh.clock.invoke()).longValue() - object.optLong("occurredAt", 0L);
                    // Accepts ages from -30000 up to 120000 inclusive. Example: a clock of 500000
                    // and an occurredAt of 450000 give 50000, which is accepted; an occurredAt of
                    // 300000 gives 200000, which is dropped.
                    if (-30000 <= jLongValue && jLongValue < 120001) {
                        String strOptString = object.optString("userId");
                        Intrinsics.checkNotNullExpressionValue(strOptString, "optString(...)");
                        // Strips hyphens and lower-cases with the root locale, so ids compare
                        // regardless of dashes and case; for example "AB-12-cd" becomes "ab12cd"
                        // before it is compared with normalizedId.
                        String strToLowerCase = StringsKt.replace(strOptString, "-", "", false).toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(strToLowerCase, "toLowerCase(...)");
                        String strOptString2 = object.optString("action");
                        if (strOptString2 != null) {
                            // The hash code picks the branch and equals confirms the string, so an
                            // action with a colliding hash still matches nothing.
                            int iHashCode = strOptString2.hashCode();
                            if (iHashCode != -1154529463) {
                                if (iHashCode != -906334876) {
                                    // Rejected and seated notices go out only when the event is
                                    // about this handle's own user.
                                    if (iHashCode == -608496514 && strOptString2.equals("rejected") && strToLowerCase.equals(sh.normalizedId)) {
                                        sh.client.invoke("主持已拒绝本次上麦申请，可重新排队");
                                    }
                                } else if (strOptString2.equals("seated") && strToLowerCase.equals(sh.normalizedId)) {
                                    sh.client.invoke("已上9号嘉宾麦");
                                }
                            } else if (strOptString2.equals("joined") && !strToLowerCase.equals(sh.normalizedId) && ((Boolean) sh.sessionStore.invoke()).booleanValue()) {
                                sh.client.invoke("有嘉宾申请上麦，请打开嘉宾排队审核");
                            }
                        }
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
