/*
 * Lists the guests connected on seats in the current live, minus the logged-in user, each with an
 * avatar, a name and a hang-up button. loadGuests builds the list from a snapshot of the
 * CoGuestStore's connected users in three steps. It keeps entries whose live ID is the current
 * one, replaces the adapter's contents with them, then drops the entry matching the login user. It
 * runs in the constructor and again on demand, and a notify call must follow a reload for the view
 * to change.
 */
package app.livekit.coguest;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callanex.uikit.livekit.R;


import io.trtc.tuikit.atomicx.widget.basicwidget.avatar.AtomicAvatar;
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo;
import io.trtc.tuikit.atomicxcore.api.login.LoginStore;
import io.trtc.tuikit.atomicxcore.api.login.UserProfile;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class AnchorCoGuestAdapter extends RecyclerView.Adapter {
    public static final logging.Logger2 logger = new logging.Logger2("KitFeatures", "AnchorCoGuestAdapter");

    public final Context context;
    public final CopyOnWriteArrayList guests;

    public AnchorCoGuestAdapter(Context context) {
        this.context = context;
        this.guests = new CopyOnWriteArrayList();
        loadGuests();
    }

    public final void loadGuests() {
        // The store is created for the current live ID, yet its connected list is still filtered
        // by live ID below, so seats that belong to another live are left out.
        Iterable list = (Iterable) CoGuestStore.Companion.create(((LiveInfo) com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.currentLive(LiveListStore.Companion))
                .getLiveID()).getCoGuestState().getConnected().getValue();
        ArrayList seatUserInfoList = new ArrayList();
        for (Object userInfo : list) {
            // The current live ID is looked up again for every entry in the snapshot.
            if (Intrinsics.areEqual(((SeatUserInfo) userInfo).getLiveID(),
                    ((LiveInfo) com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.currentLive(LiveListStore.Companion)).getLiveID())) {
                seatUserInfoList.add(userInfo);
            }
        }
        // Filtered entries go into a temporary list first, so the shared list is cleared only once
        // the new contents are ready.
        this.guests.clear();
        this.guests.addAll(seatUserInfoList);
        // With no login profile, or a profile whose user ID is null, the fallback value is used
        // for selfId instead of a real ID.
        String userID = "";
        UserProfile userProfile = (UserProfile) loginuser.LoginUserReader.getLoginUser(LoginStore.shared);
        if (userProfile != null) {
            String userID2 = userProfile.getUserID();
            if (userID2 != null) {
                userID = userID2;
            }
        }
        final String selfId = userID;
        // Removes every remaining guest whose user ID equals selfId, so the logged-in user is not
        // listed among their own guests.
        CollectionsKt.removeAll(this.guests, (kotlin.jvm.functions.Function1<Object, Boolean>) guest -> TextUtils.equals(((SeatUserInfo) guest).getUserID(), selfId));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.guests.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        CoGuestViewHolder holder = (CoGuestViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        CopyOnWriteArrayList copyOnWriteArrayList = this.guests;
        SeatUserInfo seatUserInfo = (SeatUserInfo) copyOnWriteArrayList.get(i);
        if (TextUtils.isEmpty(seatUserInfo.getUserName())) {
            holder.nameView.setText(seatUserInfo.getUserID());
        } else {
            holder.nameView.setText(seatUserInfo.getUserName());
        }
        holder.avatar.setContent(new AtomicAvatar.AvatarContent.URL(((SeatUserInfo) copyOnWriteArrayList.get(i)).getAvatarURL(), R.drawable.livekit_ic_avatar));
        // The seat info is attached as the tag, and the button is enabled, on every bind because
        // recycled holders keep the previous row's state.
        TextView textView = holder.hangUpView;
        textView.setTag(seatUserInfo);
        textView.setEnabled(true);
        textView.setOnClickListener(new com.tencent.qcloud.tuikit.tuichat.minimalistui.widget.profile.ProfileActionClick(21));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate =
                LayoutInflater.from(this.context).inflate(R.layout.livekit_layout_anchor_link_mic_item, parent, false);
        Intrinsics.checkNotNull(inflate);
        return new CoGuestViewHolder(inflate);
    }
}
