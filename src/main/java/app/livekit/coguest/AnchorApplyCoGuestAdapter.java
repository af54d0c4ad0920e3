/*
 * Shows the pending co-guest applications of the current live in a RecyclerView, one row per
 * applicant with an avatar, a name and accept and reject buttons. The rows come from a snapshot of
 * the applicants held by the CoGuestStore for the current live ID. That snapshot is copied in the
 * constructor and again whenever loadApplicants is called. Callers must follow a reload with a
 * notify call, as LinkMicListCollector does, before the rows change. Each bind tags both buttons
 * with the applicant, so their click listeners can tell which user the row is for.
 */
package app.livekit.coguest;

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
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class AnchorApplyCoGuestAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final logging.Logger2 logger;
    public final CopyOnWriteArrayList applicants;

    public AnchorApplyCoGuestAdapter(Context context) {
        this.context = context;
        this.logger = new logging.Logger2("KitFeatures", "AnchorApplyCoGuestAdapter");
        this.applicants = new CopyOnWriteArrayList();
        loadApplicants();
    }

    public final void loadApplicants() {
        CopyOnWriteArrayList copyOnWriteArrayList = this.applicants;
        // Cleared first so a reload replaces the rows rather than appending to them; two reloads
        // in a row leave the same contents.
        copyOnWriteArrayList.clear();
        copyOnWriteArrayList.addAll((Collection) CoGuestStore.Companion.create(((LiveInfo) com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.currentLive(LiveListStore.Companion))
                .getLiveID()).getCoGuestState().getApplicants().getValue());
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.applicants.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        ApplicantViewHolder holder = (ApplicantViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        CopyOnWriteArrayList copyOnWriteArrayList = this.applicants;
        LiveUserInfo liveUserInfo = (LiveUserInfo) copyOnWriteArrayList.get(i);
        // TextUtils.isEmpty is true for null as well as an empty name, so an applicant with no
        // user name is shown by user ID.
        if (TextUtils.isEmpty(liveUserInfo.getUserName())) {
            holder.nameView.setText(liveUserInfo.getUserID());
        } else {
            holder.nameView.setText(liveUserInfo.getUserName());
        }
        holder.avatar.setContent(new AtomicAvatar.AvatarContent.URL(((LiveUserInfo) copyOnWriteArrayList.get(i)).getAvatarURL(), R.drawable.livekit_ic_avatar));
        TextView textView = holder.rejectView;
        // Tag and enabled state are set again on every bind because holders are recycled, so a row
        // never keeps the previous applicant's tag or state.
        textView.setTag(liveUserInfo);
        textView.setEnabled(true);
        textView.setOnClickListener(new com.tencent.qcloud.tuikit.tuichat.minimalistui.widget.profile.ProfileActionClick(20));
        TextView textView2 = holder.acceptView;
        textView2.setTag(liveUserInfo);
        textView2.setEnabled(true);
        textView2.setOnClickListener(new ApplicantAcceptListener(this));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the item view itself; parent is
        // passed only so the layout params are built for it.
        View inflate =
                LayoutInflater.from(this.context).inflate(R.layout.livekit_layout_anchor_link_mic_panel_item_request, parent, false);
        Intrinsics.checkNotNull(inflate);
        return new ApplicantViewHolder(inflate);
    }
}
