/*
 * One class that plays many unrelated callback, reader and loader roles. The role depends on the
 * tag chosen at construction and on what target holds. Each method casts target to the object it
 * needs, such as an InputStream, a Handler, a SwipeDismissBehavior, an AudienceOverlayView, a
 * MutableStateFlow or a list of types. Calling a method on an instance whose target is of another
 * type fails with ClassCastException. Among the methods, only u0 reads tag; every other method
 * relies on its caller to pair it with an instance built for that role.
 */
package app.live.overlay;


import com.callanex.uikit.livekit.R;
import app.inbox.SeatFlowMapper;


import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.X_2;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.callanex.uikit.livekit.component.gift.GiftPlayView;
import com.callanex.uikit.livekit.features.audienceview.AudienceOverlayView;
import com.brinobex.voice.lantaren.sheet.RoomNobleArtView;

import kotlinx.coroutines.flow.MutableStateFlow;

import io.trtc.tuikit.atomicx.widget.basicwidget.avatar.AtomicAvatar;
import io.trtc.tuikit.atomicx.widget.basicwidget.popover.AtomicPopover;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;
import io.trtc.tuikit.atomicxcore.api.login.LoginStore;
import io.trtc.tuikit.atomicxcore.api.login.UserProfile;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;

import u0.F_2;

import vb.P_2;
import vb.Q_2;

import roomevent.AudienceStore;

import app.barrage.ResultCallback;

import app.load.LoadListener;

import app.panel.AudienceUserPanel;

import app.store.StoreValues;

import app.lantaren.content.UserInfoCallback;

import w3.A_2;
import w3.z_2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.Flow;

public final class MultiTargetAdapter implements Flow, Z0.t, ResultCallback, L.b_2, z0.h_2, tb.l_2, w3.q_2, w3.a_2, z_2,
        UserInfoCallback, z3.k_2, LoadListener {
    /**
     * Fixed at construction. Only u0 and the int constructor branch on it.
     */
    public final int tag;
    /**
     * The single object every role works on. Its type must match whichever method is called.
     */
    public Object target;

    public MultiTargetAdapter(int tag, Object target) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public boolean E(z0.j_2 menu, MenuItem item) {
        return false;
    }

    @Override
    public tb.l_2 a(Ab.b_2 classId, Ab.f_2 name) {
        return null;
    }

    /**
     * Uses the AssetManager passed in rather than target, so it does not depend on what this
     * instance wraps.
     */
    @Override
    public com.bumptech.glide.load.data.e_2 b(AssetManager manager, String path) {
        return new com.bumptech.glide.load.data.j_2(manager, path, 0);
    }

    /**
     * Reads two bytes through h and joins them big-endian, the first byte being the high one:
     * bytes 0x12 then 0x34 give 0x1234. Java evaluates the left operand first, which fixes the
     * order of the two reads. End of stream on either byte throws.
     */
    @Override
    public int c() throws IOException {
        return h() << 8 | h();
    }

    /**
     * Plays the gift only for code 0 with a non-null path; any other code, or a null path, is
     * ignored. A null target is tolerated.
     */
    @Override
    public void notifyResult(int code, String path) {
        if (code == 0 && path != null) {
            GiftPlayView view = (GiftPlayView) this.target;
            if (view != null) {
                view.playGift(path);
            }
        }
    }

    /**
     * Builds the fetcher from the ContentResolver held in target, with 1 as its third argument.
     */
    @Override
    public com.bumptech.glide.load.data.e_2 e(Uri uri) {
        ContentResolver resolver = (ContentResolver) this.target;
        return new com.bumptech.glide.load.data.a_2(resolver, uri, 1);
    }

    /**
     * Copies two annotation arguments into the header object in target. "version" is stored only
     * when the value is an int array; any other value type leaves the field unchanged.
     * "multifileClassName" stores the string, or null when the value is not a String. Any other
     * name is ignored.
     */
    @Override
    public void f(Ab.f_2 name, Object value) {
        String key = name.b();
        boolean isVersion = "version".equals(key);
        ub.d_2 header = (ub.d_2) this.target;
        if (isVersion) {
            if (value instanceof int[]) {
                header.a = (int[]) value;
            }
        } else if ("multifileClassName".equals(key)) {
            header.b = value instanceof String ? (String) value : null;
        }
    }

    /**
     * Asks the behavior whether the view may be swiped. If it may, the view is pushed a full width
     * sideways and made fully transparent, and the method returns true; otherwise nothing changes
     * and it returns false.
     */
    @Override
    public boolean g(View view) {
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) this.target;
        boolean canSwipe = behavior.w(view);
        int rtl = 0;
        if (canSwipe) {
            // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
            if (view.getLayoutDirection() == 1) {
                rtl = 1;
            }
            int direction = behavior.d;
            // Direction 0 on an RTL view, or direction 1 on an LTR view, moves left by the width;
            // every other combination moves right. For example, width 300 with direction 0 on an
            // LTR view gives +300.
            view.offsetLeftAndRight(direction == 0 && rtl != 0 || direction == 1 && rtl == 0 ? -view.getWidth() : view.getWidth());
            view.setAlpha(0.0F);
            return true;
        }
        return false;
    }

    /**
     * Reads one byte from the InputStream in target as a value 0 to 255. End of stream throws
     * z3.j_2 instead of returning -1, so callers of h never see a sentinel value.
     */
    @Override
    public short h() throws IOException {
        InputStream stream = (InputStream) this.target;
        int read = stream.read();
        short value;
        if (read != -1) {
            value = (short) read;
        } else {
            throw new z3.j_2();
        }

        return value;
    }

    @Override
    public void i(Ab.f_2 name, Fb.f_2 value) {
    }

    /**
     * Chooses what to show for a user entry. It shows a management panel only when the signed-in
     * user is an admin and the target is neither an admin nor the live owner; every other path
     * ends in view.showUserInfo. Blank IDs and the signed-in user's own ID get no response at all.
     */
    @Override
    public void onUserInfo(LiveUserInfo userInfo) {
        Intrinsics.checkNotNullParameter(userInfo, "userInfo");
        if (TextUtils.isEmpty(userInfo.getUserID())) {
            return;
        }
        String userID = userInfo.getUserID();
        LoginStore shared = LoginStore.shared;
        UserProfile profile = (UserProfile) StoreValues.currentUser(shared);
        // Compares by ID with the signed-in profile. With no profile the comparison is against
        // null, so a non-empty target ID goes on to the checks below.
        if (Intrinsics.areEqual(userID, profile != null ? profile.getUserID() : null)) {
            return;
        }
        int overlayFlag = AudienceOverlayView.OVERLAY_FLAG;
        AudienceOverlayView view = (AudienceOverlayView) this.target;
        UserProfile selfProfile = (UserProfile) StoreValues.currentUser(shared);
        if (selfProfile != null) {
            String selfID = selfProfile.getUserID();
            if (selfID != null) {
                // audienceStore is initialised late. Reading it while unset throws
                // UninitializedPropertyAccessException, and the following throw null is never
                // reached.
                AudienceStore store = view.audienceStore;
                if (store == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("audienceStore");
                    throw null;
                }
                // Takes the admin list's current value. The signed-in user must appear in it
                // before the management panel can be reached.
                Iterable admins = (Iterable) (List) store.liveAudienceStore.getLiveAudienceState().getAdminList().getValue();
                // An empty admin list skips this block and ends at the final showUserInfo. A
                // non-empty list that lacks the signed-in user ends at the showUserInfo inside the
                // loop.
                if (!(admins instanceof Collection) || !((Collection) admins).isEmpty()) {
                    Iterator iterator = admins.iterator();
                    do {
                        if (!iterator.hasNext()) {
                            view.showUserInfo(userInfo);
                            return;
                        }
                    } while (!Intrinsics.areEqual(((LiveUserInfo) iterator.next()).getUserID(), selfID));
                    // the current user is an admin: decide whether the target can be managed
                    String targetID = userInfo.getUserID();
                    AudienceStore adminStore = view.audienceStore;
                    if (adminStore == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("audienceStore");
                        throw null;
                    }
                    // Reads the same admin list again, this time to check the target. A target who
                    // is also an admin gets plain user info rather than the panel.
                    Iterable targetAdmins = (Iterable) (List) adminStore.liveAudienceStore.getLiveAudienceState().getAdminList().getValue();
                    checkAdmin: {
                        if (!(targetAdmins instanceof Collection) || !((Collection) targetAdmins).isEmpty()) {
                            Iterator adminIterator = targetAdmins.iterator();
                            do {
                                if (!adminIterator.hasNext()) {
                                    // The target is not an admin, so control leaves the labelled
                                    // block and goes on to the owner check.
                                    break checkAdmin;
                                }
                            } while (!Intrinsics.areEqual(((LiveUserInfo) adminIterator.next()).getUserID(), targetID));
                            view.showUserInfo(userInfo);
                            return;
                        }
                    }
                    AudienceStore ownerStore = view.audienceStore;
                    if (ownerStore == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("audienceStore");
                        throw null;
                    }
                    // A target who is the live owner skips this block and falls through to plain
                    // user info. The live info from currentLiveInfo is used without a null check.
                    if (!Intrinsics.areEqual(targetID, ((LiveInfo) StoreValues.currentLiveInfo(ownerStore.liveStore)).getLiveOwner().getUserID())) {
                        // The panel is built lazily on first use and then reused, so the same
                        // panel instance serves every later target.
                        if (view.userPanel == null) {
                            Context context = view.getContext();
                            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                            AudienceStore panelStore = view.audienceStore;
                            if (panelStore == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("audienceStore");
                                throw null;
                            }
                            view.userPanel = new AudienceUserPanel(context, panelStore);
                        }
                        AudienceUserPanel panel = view.userPanel;
                        if (panel != null) {
                            // The new target is bound before the views refresh, because the
                            // refresh reads panel.userInfo rather than the parameter.
                            panel.userInfo = userInfo;
                            if (!TextUtils.isEmpty(userInfo.getUserID())) {
                                LiveUserInfo current = panel.userInfo;
                                Intrinsics.checkNotNull(current);
                                String avatarURL = current.getAvatarURL();
                                AtomicAvatar avatar = panel.imageHeadView;
                                if (avatar == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("imageHeadView");
                                    throw null;
                                }
                                int placeholder = R.drawable.livekit_ic_avatar;
                                avatar.setContent(new AtomicAvatar.AvatarContent.URL(avatarURL, placeholder));
                                TextView nameText = panel.userNameText;
                                if (nameText == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("userNameText");
                                    throw null;
                                }
                                LiveUserInfo named = panel.userInfo;
                                Intrinsics.checkNotNull(named);
                                nameText.setText(named.getUserName());
                                TextView idText = panel.userIdText;
                                if (idText == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("userIdText");
                                    throw null;
                                }
                                Context panelContext = panel.getContext();
                                int idFormat = R.string.common_user_id;
                                Object[] args = new Object[1];
                                LiveUserInfo idUser = panel.userInfo;
                                Intrinsics.checkNotNull(idUser);
                                args[0] = idUser.getUserID();
                                // Formats the common_user_id string resource with the user ID as
                                // its only argument.
                                idText.setText(panelContext.getString(idFormat, args));
                                // The target counts as message-disabled when its ID appears in the
                                // banned-user list. An empty list, or no match, leaves disabled
                                // false.
                                Iterable bannedUsers = (Iterable) panel.audienceStore.liveAudienceStore.getLiveAudienceState().getMessageBannedUserList()
                                        .getValue();
                                boolean isCollection = bannedUsers instanceof Collection;
                                boolean disabled = false;
                                checkBanned: {
                                    if (!isCollection || !((Collection) bannedUsers).isEmpty()) {
                                        Iterator bannedIterator = bannedUsers.iterator();
                                        String bannedID;
                                        LiveUserInfo shown;
                                        do {
                                            if (!bannedIterator.hasNext()) {
                                                break checkBanned;
                                            }
                                            bannedID = ((LiveUserInfo) bannedIterator.next()).getUserID();
                                            shown = panel.userInfo;
                                        } while (!Intrinsics.areEqual(bannedID, shown != null ? shown.getUserID() : null));
                                        disabled = true;
                                    }
                                }
                                panel.isMessageDisabled = disabled;
                                ImageView messageIcon = panel.imageDismissMessage;
                                if (messageIcon == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("imageDismissMessage");
                                    throw null;
                                }
                                // Icon and label run in opposite senses: a banned user gets the
                                // disable icon with the enable-message label, and a user who is
                                // not banned gets the enable icon with the disable-message label.
                                messageIcon.setImageResource(disabled ? R.drawable.livekit_ic_disable_message
                                        : R.drawable.livekit_ic_enable_message);
                                TextView messageText = panel.textDismissMessage;
                                if (messageText == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("textDismissMessage");
                                    throw null;
                                }
                                boolean messageDisabled = panel.isMessageDisabled;
                                messageText.setText(panel.getContext()
                                        .getString(messageDisabled ? R.string.common_enable_message : R.string.common_disable_message));
                            }
                        }
                        // The panel is shown through its AtomicPopover type; show is skipped while
                        // userPanel is still null.
                        AtomicPopover popover = view.userPanel;
                        if (popover != null) {
                            popover.show();
                        }
                        return;
                    }
                }
            }
        }
        // Reached when there is no signed-in profile or ID, when the admin list is empty, or when
        // the target is the live owner.
        view.showUserInfo(userInfo);
    }

    @Override
    public void k(Ab.f_2 name, Ab.b_2 enumClassId, Ab.f_2 enumEntryName) {
    }

    /**
     * Hands out an array-argument reader by argument name. "data" and "filePartClassNames" share
     * reader kind 0, "strings" gets kind 1, and any other name returns null.
     */
    @Override
    public tb.m l(Ab.f_2 name) {
        String key = name.b();
        boolean isData = "data".equals(key);
        if (!isData) {
            boolean isFileParts = "filePartClassNames".equals(key);
            if (!isFileParts) {
                boolean isStrings = "strings".equals(key);
                tb.m reader = null;
                if (isStrings) {
                    reader = new ub.c_2(this, 1);
                }

                return reader;
            }
        }

        return new ub.c_2(this, 0);
    }

    /**
     * When request.o is positive, stamps request.q with the current uptime before dispatch. With
     * request.n set, the call is posted to the Handler in target and runs later on that handler's
     * thread. Otherwise request.p receives it at once on the caller's thread.
     */
    public void scheduleRequest(L.e_2 request, int code, long value) {
        if (request.o > 0) {
            long now = SystemClock.uptimeMillis();
            request.q.set(now);
        }

        if (request.n) {
            ((Handler) this.target).post(new u.c_2(request, code, value, 1));
        } else {
            request.p.S0(request, code, value);
        }
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        // Wraps the downstream collector in a SeatFlowMapper with tag 7 and passes it to the state
        // flow's m0. COROUTINE_SUSPENDED is returned whatever m0 gives back, so the caller waits
        // for the continuation to be resumed.
        SeatFlowMapper mapper = new SeatFlowMapper(collector, 7);
        ((MutableStateFlow) this.target).m0(mapper, continuation);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }

    public void notifyFailure(L.e_2 request, int code, Exception error) {
        if (code == 2) {
            int requestId = request.b;
            Objects.toString(error);
        }

        L.f_2.a().getClass();
        // Same dispatch rule as scheduleRequest: the call is posted through the Handler when
        // request.n is set, and otherwise delivered directly through request.p.O0.
        if (request.n) {
            ((Handler) this.target).post(new X_2(request, code, error));
        } else {
            request.p.O0(request, code, error);
        }
    }

    public void notifyCompleted(L.e_2 request, P.e_2 result, int code) {
        int requestId = request.b;
        L.f_2.a().getClass();
        // Delivers completion the same way: a Handler post when request.n is set, and otherwise a
        // direct call to request.p.Q0 with the result and code.
        if (request.n) {
            ((Handler) this.target).post(new X_2(request, result, code, 2));
        } else {
            request.p.Q0(request, result, code);
        }
    }

    @Override
    public void onError() {
    }

    @Override
    public void onStart() {
    }

    /**
     * Once the load succeeds, the name view is hidden. Visibility 8 is View.GONE, so the view also
     * gives up its layout space.
     */
    @Override
    public void onSuccess() {
        RoomNobleArtView view = (RoomNobleArtView) this.target;
        view.nameView.setVisibility(8);
    }

    /**
     * target must be the type list set by the vb.X_2 constructor. An index outside it fails in
     * List.get.
     */
    public Q_2 getTypeAt(int index) {
        List types = (List) this.target;
        return (Q_2) types.get(index);
    }

    /**
     * Same dispatch rule as scheduleRequest: a post through the Handler when request.n is set, and
     * otherwise a direct request.p.q call.
     */
    @Override
    public void q(L.e_2 request) {
        int requestId = request.b;
        L.f_2.a().getClass();
        if (request.n) {
            ((Handler) this.target).post(new u.b_2(3, request));
        } else {
            request.p.q(request);
        }
    }

    /**
     * When callback.a.a.p() is true, the menu is passed to onPanelClosed for feature 108.
     * Otherwise the menu is opened for feature 108 only if onPreparePanel for feature 0 accepts
     * it.
     */
    @Override
    public void r(z0.j_2 menu) {
        F_2 callback = (F_2) this.target;
        boolean showing = callback.a.a.p();
        u0.t window = callback.b;
        if (showing) {
            window.onPanelClosed(108, menu);
        } else if (window.onPreparePanel(0, null, menu)) {
            window.onMenuOpened(108, menu);
        }
    }

    /**
     * Skips up to total bytes and returns how many were actually skipped; a negative total skips
     * nothing and returns 0.
     */
    @Override
    public long skip(long total) throws IOException {
        if (total < 0L) {
            return 0L;
        } else {
            long remaining = total;
            // When InputStream.skip makes no progress, one byte is read to tell a stall apart from
            // end of stream. A read of -1 stops the loop; any other byte counts as skipped. For
            // example, total 10 with skip giving 4, then 0 with a successful read, then 5 leaves
            // remaining at 6, then 5, then 0, and returns 10.
            while (remaining > 0L) {
                InputStream stream = (InputStream) this.target;
                long skipped = stream.skip(remaining);
                if (skipped > 0L) {
                    remaining -= skipped;
                    continue;
                }
                if (stream.read() == -1) {
                    break;
                }
                remaining -= 1L;
            }

            return total - remaining;
        }
    }

    //----------------------------------------构造器----------------------------------------//
    public MultiTargetAdapter(int tag) {
        // Tag 7 gets a HashMap as target. Any other tag leaves target null.
        this.tag = tag;
        switch (tag) {
            case 7:
                this.target = new HashMap<>();
                new HashMap<>();
                break;
        }
    }

    public MultiTargetAdapter(Context context) {
        // Tag 11, with target set to a p1.l_2 built from the context with argument 1.
        this.tag = 11;
        p1.l_2 helper = new p1.l_2(context, 1);
        this.target = helper;
    }

    public MultiTargetAdapter(EditText text) {
        // Tag 6, with target set to a q2.b_2 wrapping the text field.
        this.tag = 6;
        q2.b_2 helper = new q2.b_2(text);
        this.target = helper;
    }

    /**
     * Tag 17. The type list comes from typeTable. When bit 0 of typeTable.b is clear, typeTable.c
     * itself becomes target. When the bit is set, a new list is built in which every type at index
     * typeTable.d or later is rebuilt with bit 2 set in the builder's d and its f set to true. For
     * example, 4 types with d = 2 keep indexes 0 and 1 unchanged and rebuild 2 and 3.
     */
    public MultiTargetAdapter(vb.X_2 typeTable) {
        this.tag = 17;
        Intrinsics.checkNotNullParameter(typeTable, "typeTable");
        List types = typeTable.c;
        if ((typeTable.b & 1) == 1) {
            int firstNullable = typeTable.d;
            Intrinsics.checkNotNullExpressionValue(types, "getTypeList(...)");
            Iterable iterable = (Iterable) types;
            // Sizes the list from the source collection, or 10 when the source is not a
            // Collection.
            ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            int index = 0;
            for (Object item : iterable) {
                int next = index + 1;
                // index goes negative only after counting past Integer.MAX_VALUE items, and this
                // guard reports that case.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }

                Q_2 type = (Q_2) item;
                // types from the first nullable index on are rebuilt as nullable
                if (index >= firstNullable) {
                    type.getClass();
                    P_2 builder = Q_2.r(type);
                    builder.d |= 2;
                    builder.f = true;
                    type = builder.g();
                    // A rebuilt type that fails its b() check aborts construction with A1.c_2.
                    if (!type.b()) {
                        throw new A1.c_2(1);
                    }
                }

                list.add(type);
                index = next;
            }

            types = list;
        }

        Intrinsics.checkNotNullExpressionValue(types, "run(...)");
        this.target = types;
    }

    /**
     * A new loader is built on every call, chosen by tag. Tag 13 wraps the AssetManager in target.
     * Tag 14 asks the registry for a Uri-to-AssetFileDescriptor loader and pairs it with the
     * Resources in target. Tag 15 builds an A_2 around this adapter. Every other tag treats target
     * as a Context.
     */
    @Override
    public w3.p_2 u0(w3.v_2 registry) {
        w3.p_2 loader;
        switch (this.tag) {
            case 13:
                AssetManager manager = (AssetManager) this.target;
                loader = new w3.b_2(0, manager, this);
                break;
            case 14:
                w3.p_2 uriLoader = registry.b(Uri.class, AssetFileDescriptor.class);
                Resources resources = (Resources) this.target;
                loader = new w3.b_2(resources, uriLoader);
                break;
            case 15:
                loader = new A_2(this);
                break;
            default:
                Context context = (Context) this.target;
                loader = new w3.l_2(context, 1);
                break;
        }

        return loader;
    }

    @Override
    public void visitEnd() {
    }
}
