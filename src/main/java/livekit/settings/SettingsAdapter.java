/*
 * Recycler adapter for the anchor settings panel. It shows a fixed list of six entries, built in
 * the constructor from string and drawable resources: beauty, audio effect, music, flip, mirror
 * and dashboard. Each row shows its title and icon and stores the entry's integer type as the tag
 * of its root layout. Every row's root gets a MenuClickListener of kind 2 that is given this
 * adapter, and the clicked view carries the type code in its tag.
 */
package livekit.settings;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.callanex.uikit.livekit.R;

import io.trtc.tuikit.atomicx.widget.basicwidget.popover.AtomicPopover;

import java.util.ArrayList;

import app.anchor.menu.MenuClickListener;
import app.live2.LiveStreamManager;
import format.StringFormatter;

public final class SettingsAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList<SettingsItem> items;
    public AtomicPopover mainPopover;
    public final LiveStreamManager liveStreamManager;
    public final SettingsPopover settingsDialog;
    public AtomicPopover subPopover;

    public SettingsAdapter(Context context, LiveStreamManager liveStreamManager, SettingsPopover settingsDialog) {
        super();
        Intrinsics.checkNotNullParameter(liveStreamManager, "liveStreamManager");
        Intrinsics.checkNotNullParameter(settingsDialog, "settingsDialog");
        this.context = context;
        this.liveStreamManager = liveStreamManager;
        this.settingsDialog = settingsDialog;
        ArrayList<SettingsItem> arrayList = new ArrayList<>();
        this.items = arrayList;
        String string = context.getString(R.string.common_video_settings_item_beauty);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // Type codes do not follow list order. Music is third in the list but has type 6, while
        // flip, mirror and dashboard have types 2, 3 and 4.
        arrayList.add(new SettingsItem(string, R.drawable.livekit_settings_item_beauty, 0));
        String string2 = context.getString(R.string.common_audio_effect);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        arrayList.add(new SettingsItem(string2, R.drawable.livekit_settings_audio_effect, 1));
        String string3 = context.getString(R.string.common_music);
        Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
        arrayList.add(new SettingsItem(string3, R.drawable.livekit_music_list, 6));
        String string4 = context.getString(R.string.common_video_settings_item_flip);
        Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
        arrayList.add(new SettingsItem(string4, R.drawable.livekit_settings_item_flip, 2));
        String string5 = context.getString(R.string.common_video_settings_item_mirror);
        Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
        arrayList.add(new SettingsItem(string5, R.drawable.livekit_settings_item_mirror, 3));
        String string6 = context.getString(R.string.common_dashboard_title);
        Intrinsics.checkNotNullExpressionValue(string6, "getString(...)");
        arrayList.add(new SettingsItem(string6, R.drawable.livekit_settings_dashboard, 4));
    }

    @Override
    public final int getItemCount() {
        // The count is always six, because items is filled only in the constructor.
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SettingsItemViewHolder holder = (SettingsItemViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        SettingsItem settingsItem = items.get(i);
        SettingsItem settingsItem2 = settingsItem;
        holder.titleView.setText(settingsItem2.title);
        holder.iconView.setImageResource(settingsItem2.icon);
        // The type is stored in the tag as a boxed Integer; a reader of the tag must cast it back.
        holder.rootLayout.setTag(settingsItem2.type);
        // Each bind creates a new listener that holds this adapter, so a recycled row never keeps
        // an old entry's listener.
        holder.rootLayout.setOnClickListener(new MenuClickListener(2, this));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with attachToRoot false leaves it to RecyclerView to attach the row.
        View inflate = StringFormatter.inflaterFrom(viewGroup, "parent").inflate(R.layout.livekit_anchor_settings_panel_item, viewGroup, false);
        Intrinsics.checkNotNull(inflate);
        return new SettingsItemViewHolder(inflate);
    }
}
