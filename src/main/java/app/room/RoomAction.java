/*
 * A no-argument callback bound to a room id and a user id, whose meaning depends on caseIndex.
 * Case 0 launches a RecordKickOperation on RoomManager.scope, using the VoiceApplication reached
 * through RoomManager.appContext. Any other case returns a Boolean: true only when the room is
 * CompanionHallManager's room, the user has a room role, and seat 0 holds that user.
 */
package app.room;

import android.content.Context;

import app.lantaren.pk.CompanionHallManager;
import com.brinobex.voice.VoiceApplication;
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;

import java.util.Collection;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.text.StringsKt;

public final class RoomAction extends Lambda implements Function0 {
    public final int caseIndex;
    public final String room;
    public final String user;

    public RoomAction(String str, String str2, int i) {
        super(0);
        this.caseIndex = i;
        this.room = str;
        this.user = str2;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0: {
                String kickedRoom = this.room;
                String target = this.user;
                Intrinsics.checkNotNullParameter(kickedRoom, "room");
                Intrinsics.checkNotNullParameter(target, "user");
                // appContext may be null. In that case, or when the application context is not a
                // VoiceApplication, app3 stays null and no operation is launched.
                Context ctx = RoomManager.appContext;
                Object app2 = ctx != null ? ctx.getApplicationContext() : null;
                VoiceApplication app3 = app2 instanceof VoiceApplication ? (VoiceApplication) app2 : null;
                if (app3 != null) {
                    BuildersKt.launch(RoomManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RecordKickOperation(app3, kickedRoom, target, null));
                }
                return Unit.INSTANCE;
            }
            default: {
                // Whether the user sits on seat 0 of the current companion hall room
                boolean found = false;
                // Each test short-circuits, so the seat list is read only for the companion hall
                // room and only when hasRoomRole is true.
                if (Intrinsics.areEqual(CompanionHallManager.roomId, this.room)) {
                    if (RoomManager.hasRoomRole()) {
                        Iterable iterable = (Iterable) CompanionHallManager.getSeatList2();
                        String targetUser = this.user;
                        // An empty collection skips the loop, while an iterable that is not a
                        // Collection is always iterated.
                        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                            Iterator iterator = iterable.iterator();
                            while (iterator.hasNext()) {
                                SeatInfo info = (SeatInfo) iterator.next();
                                // Dashes are stripped from the target id and the match is
                                // case-sensitive. For example, user "ab-12" matches seat user
                                // "ab12" but not "AB12", and a blank seat user never matches.
                                if (info.getIndex() == 0 && !StringsKt.isBlank(info.getUserInfo().getUserID())
                                        && StringsKt.equals(info.getUserInfo().getUserID(), StringsKt.replace(targetUser, "-", "", false), false)) {
                                    found = true;
                                    // The first matching seat ends the scan.
                                    break;
                                }
                            }
                        }
                    }
                }
                return found;
            }
        }
    }
}
