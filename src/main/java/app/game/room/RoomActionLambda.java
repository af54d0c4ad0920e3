/*
 * A two-argument Kotlin lambda whose mode picks one of three actions. Mode 0 tears down the
 * RoomPayController in TreasureManager.pendingRoom when both its parent layout and its room key
 * match, mode 1 sets that controller's loading flag and overlay panel for a matching room, and
 * every other mode checks a chat message against the current room game's word list and reports the
 * result. The first two modes share TreasureManager.pendingRoom with RoomShowLambda and
 * RoomQueryLambda. The last sets hitReported on the session's game manager, which WordListRunnable
 * clears when it stores a new list.
 */
package app.game.room;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.report.StatUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import app.util5.StringUtils;
import kotlin.Unit;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class RoomActionLambda extends Lambda implements Function2 {
    public static final RoomActionLambda CLEAR_ROOM = new RoomActionLambda(2, 0);
    public static final RoomActionLambda SET_STATE = new RoomActionLambda(2, 1);
    public static final RoomActionLambda HIT_CHECK = new RoomActionLambda(2, 2);
    public final int mode;

    public RoomActionLambda(int arity, int mode) {
        super(arity);
        this.mode = mode;
    }

    @Override // Function2
    public final Object invoke(Object first, Object second) {
        int mode = this.mode;
        if (mode == 0) {
            String room = (String) first;
            ViewGroup root = (ViewGroup) second;
            Intrinsics.checkNotNullParameter(room, "room");
            Intrinsics.checkNotNullParameter(root, "root");
            RoomPayController roomPayController = TreasureManager.pendingRoom;
            // The parent layout is compared by reference and the room key by value, so a call for
            // another screen or room leaves the controller alone.
            if ((roomPayController != null ? (ConstraintLayout) roomPayController.layoutParent : null) == root && Intrinsics.areEqual((String) (roomPayController != null ? roomPayController.roomKey : null), room)) {
                RoomPayController roomPayController2 = TreasureManager.pendingRoom;
                if (roomPayController2 != null) {
                    roomPayController2.dismiss();
                    // The scope is cancelled after dismiss so coroutines started for the old
                    // controller stop before the reference is dropped.
                    CoroutineScopeKt.cancel((CoroutineScope) roomPayController2.resultCallback, null);
                }
                TreasureManager.pendingRoom = null;
            }
            return Unit.INSTANCE;
        }
        // Any mode other than 0 and 1, including HIT_CHECK's 2, runs the word check; mode 1 is
        // handled after this block.
        if (mode != 1) {
            String roomId = (String) first;
            String text = (String) second;
            Intrinsics.checkNotNullParameter(roomId, "roomId");
            Intrinsics.checkNotNullParameter(text, "text");
            RoomGameLifecycle roomGameLifecycle = StatUtils.roomSession;
            BelmeNexManager belmeNexManager = roomGameLifecycle != null && Intrinsics.areEqual(roomGameLifecycle.roomId, roomId) ? roomGameLifecycle.gameSession : null;
            if (belmeNexManager != null) {
                String trimmed = StringUtils.trim(text).toString();
                RoomGameProfile roomGameProfile = belmeNexManager.gameInfo;
                // All must hold: the game allows chat guessing, the manager is loaded and not
                // released, the trimmed text is non-empty and the word list is not empty, which
                // RoomGameRunnable makes it when the game settles.
                if (roomGameProfile != null && roomGameProfile.chatGuessing && !belmeNexManager.released && belmeNexManager.loaded && trimmed.length() != 0 && !((List) belmeNexManager.words).isEmpty()) {
                    Object hit = null;
                    if (belmeNexManager.wordType.equals("number")) {
                        Iterator it = ((Iterable) belmeNexManager.words).iterator();
                        while (it.hasNext()) {
                            Object next = it.next();
                            if (Intrinsics.areEqual((String) next, trimmed)) {
                                hit = next;
                                break;
                            }
                        }
                    } else {
                        Iterator it2 = ((Iterable) belmeNexManager.words).iterator();
                        while (it2.hasNext()) {
                            Object next2 = it2.next();
                            if (StringUtils.contains(trimmed, (String) next2, false)) {
                                hit = next2;
                                break;
                            }
                        }
                    }
                    String keyWord = (String) hit;
                    // Before the first hit every miss is reported with isHit false; after it,
                    // misses are silent while later hits are still reported.
                    if (keyWord == null && belmeNexManager.hitReported) {
                        return Unit.INSTANCE;
                    }
                    if (keyWord != null) {
                        belmeNexManager.hitReported = true;
                    }
                    String string;
                    try {
                        // On a miss keyWord is sent as an empty string, never as null.
                        string = new JSONObject().put("isHit", keyWord != null).put("keyWord", keyWord != null ? keyWord : "").put("text", trimmed).toString();
                    } catch (JSONException e) {
                        // sneakyThrow never returns; the throw only satisfies the compiler while
                        // the checked exception reaches the caller unchanged.
                        throw sneakyThrow(e);
                    }
                    Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
                    belmeNexManager.notifyState("app_common_self_text_hit", string, null);
                    return Unit.INSTANCE;
                }
            }
            return Unit.INSTANCE;
        }
        String room = (String) first;
        boolean enabled = ((Boolean) second).booleanValue();
        Intrinsics.checkNotNullParameter(room, "room");
        RoomPayController roomPayController3 = TreasureManager.pendingRoom;
        if (roomPayController3 != null) {
            if (!Intrinsics.areEqual((String) roomPayController3.roomKey, room)) {
                roomPayController3 = null;
            }
            if (roomPayController3 != null) {
                roomPayController3.showLoading = enabled;
                TreasureWebView panel = (TreasureWebView) roomPayController3.overlay;
                if (panel != null) {
                    panel.setShown(enabled);
                }
            }
        }
        return Unit.INSTANCE;
    }

    // relança uma exceção verificada sem declará-la
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the given Throwable itself is thrown, with no
        // wrapping.
        throw (T) thrown;
    }
}
