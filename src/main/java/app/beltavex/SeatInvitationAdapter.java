/*
 * Backs a RecyclerView list of the current live room's audience members who hold no seat. Each row
 * shows an avatar, a name and a button whose look depends on whether that user is already a
 * co-guest invitee. The constructor builds seat and co-guest stores for the current live ID and
 * fills the list once. refreshAudienceList rebuilds the rows from the audience store, and
 * onBindViewHolder reads the invitee list fresh on every bind. The audiences list is the only row
 * data, so callers must notify the adapter after each refresh to keep the count and bound rows in
 * step.
 */
package app.beltavex;


import com.callanex.uikit.livekit.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import app.music.MultiActionClickListener;
import app.text.StringFormatter;

import io.trtc.tuikit.atomicx.widget.basicwidget.avatar.AtomicAvatar;
import io.trtc.tuikit.atomicx.widget.basicwidget.button.AtomicButton;
import io.trtc.tuikit.atomicx.widget.basicwidget.button.ButtonColorType;
import io.trtc.tuikit.atomicx.widget.basicwidget.button.ButtonVariant;
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore;
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class SeatInvitationAdapter extends RecyclerView.Adapter {
    /**
     * Row data as LiveUserInfo, written only by refreshAudienceList; the position given to
     * onBindViewHolder indexes straight into it.
     */
    public final CopyOnWriteArrayList audiences;
    public final CoGuestStore coGuestStore;
    public final Context context;
    public final SelsaRaStore seatStore;
    /** The seat the invitations are for (LiveRoomController's seatIndex, the tapped seat); -1 for any free seat. */
    public int seatIndex = -1;

    public SeatInvitationAdapter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.audiences = new CopyOnWriteArrayList();
        // Both stores are keyed by the live ID read once here, and the fields are final, so this
        // adapter keeps following that live even if the shared list store moves on.
        LiveListStore liveListStoreShared = LiveListStore.Companion.shared();
        this.seatStore = SelsaRaStore.Companion.create(((LiveInfo) StringFormatter.unwrap(liveListStoreShared)).getLiveID());
        this.coGuestStore = CoGuestStore.Companion.create(((LiveInfo) StringFormatter.unwrap(liveListStoreShared)).getLiveID());
        refreshAudienceList();
    }

    // Lists audience members who are not already seated.
    public final void refreshAudienceList() {
        boolean z;
        CopyOnWriteArrayList copyOnWriteArrayList = this.audiences;
        copyOnWriteArrayList.clear();
        // The audience list is taken as a snapshot of the state's current value, and the current
        // live is resolved again here rather than reusing the constructor's ID.
        List list = (List) LiveAudienceStore.Companion.create(((LiveInfo) com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.currentLive(LiveListStore.Companion)).getLiveID()).getLiveAudienceState().getAudienceList().getValue();
        List list2 = (List) com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.seatList(this.seatStore);
        Iterator it = list.iterator();
        while (it.hasNext()) {
            LiveUserInfo liveUserInfo = (LiveUserInfo) it.next();
            Iterable iterable = (Iterable) list2;
            z = false;
            // An empty seat list means nobody is seated, so z stays false and the member is kept
            // without scanning.
            if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                Iterator it2 = iterable.iterator();
                while (it2.hasNext()) {
                    // A member is dropped when any seat's user ID matches theirs; for example,
                    // audience A, B, C with B on a seat leaves rows A and C.
                    if (Intrinsics.areEqual(((SeatInfo) it2.next()).getUserInfo().getUserID(), liveUserInfo.getUserID())) {
                        z = true;
                        break;
                    }
                }
            }
            if (!z) {
                copyOnWriteArrayList.add(liveUserInfo);
            }
        }
    }

    @Override
    public final int getItemCount() {
        return this.audiences.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        SeatInviteViewHolder holder2 = (SeatInviteViewHolder) holder;
        Intrinsics.checkNotNullParameter(holder2, "holder");
        LiveUserInfo liveUserInfo = (LiveUserInfo) this.audiences.get(i);
        AtomicAvatar.AvatarContent.URL url = new AtomicAvatar.AvatarContent.URL(liveUserInfo.getAvatarURL(), R.drawable.livekit_ic_avatar);
        holder2.avatar.setContent(url);
        // Falls back to the user ID when the name is null or empty, since TextUtils.isEmpty treats
        // both alike.
        String userName = TextUtils.isEmpty(liveUserInfo.getUserName()) ? liveUserInfo.getUserID() : liveUserInfo.getUserName();
        holder2.nameView.setText(userName);
        // Linear search of the invitee snapshot by user ID; next stays null when this row's user
        // has not been invited.
        Iterator it = ((Iterable) this.coGuestStore.getCoGuestState().getInvitees().getValue()).iterator();
        Object next = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next2 = it.next();
            if (Intrinsics.areEqual(((LiveUserInfo) next2).getUserID(), liveUserInfo.getUserID())) {
                next = next2;
                break;
            }
        }
        Context context = this.context;
        AtomicButton atomicButton = holder2.inviteButton;
        // Invited users get a selected, outlined secondary button labelled with the cancel string,
        // and others get an unselected, filled primary invite button. Both branches set every
        // property, so a recycled holder never keeps the previous row's look.
        if (next != null) {
            atomicButton.setSelected(true);
            String string = context.getString(R.string.common_cancel);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            atomicButton.setText(string);
            atomicButton.setVariant(ButtonVariant.OUTLINED);
            atomicButton.setColorType(ButtonColorType.SECONDARY);
        } else {
            atomicButton.setSelected(false);
            String string2 = context.getString(R.string.common_lantaren_invite);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
            atomicButton.setText(string2);
            atomicButton.setVariant(ButtonVariant.FILLED);
            atomicButton.setColorType(ButtonColorType.PRIMARY);
        }
        // A new listener replaces the old one on each bind, capturing this adapter, the holder and
        // this row's user, so a recycled button acts on the current row.
        atomicButton.setOnClickListener(new MultiActionClickListener(this, holder2, liveUserInfo, 25));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflates without attaching, because RecyclerView attaches item views itself; passing
        // parent still lets the layout params resolve.
        View viewInflate = StringFormatter.requireLayoutInflater(parent, "parent").inflate(R.layout.livekit_lantaren_item_invite_audience, parent, false);
        Intrinsics.checkNotNull(viewInflate);
        return new SeatInviteViewHolder(viewInflate);
    }
}
