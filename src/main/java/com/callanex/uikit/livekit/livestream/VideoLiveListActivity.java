package com.callanex.uikit.livekit.livestream;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;

import java.util.ArrayList;
import java.util.List;

import app.liveroom.actions.ActivityClickListener;
import app.liveroom.actions.LongClickHandler;
import app.router.LiveInfoBundle;
import io.trtc.tuikit.atomicx.common.FullScreenActivity;
import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;
import liveui.LayoutMode;
import logging.Logger2;

/**
 * The video live list: the running lives (LiveListStore's list) as cards in one or two columns
 * (the column button switches, ActivityClickListener kind 0), a tap opening the live (the
 * anchor's own live on the anchor screen, any other on the audience screen), a start button that
 * creates the user's own live (kind 2) and a back button (kind 1). A long press on the title
 * toggles the advanced settings panel (LongClickHandler kind 0).
 */
public class VideoLiveListActivity extends FullScreenActivity {
    public static final Logger2 h = new Logger2("KitLiveStream", "VideoLiveListActivity");

    /** Whether the advanced settings panel is showing. */
    public boolean a;
    /** The list's column mode. */
    public LayoutMode b = LayoutMode.DOUBLE_COLUMN;

    private RecyclerView listView;
    private final List<LiveInfo> lives = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        TextView back = barButton("返回");
        back.setOnClickListener(new ActivityClickListener(this, 1));
        TextView title = barButton("直播");
        title.setOnLongClickListener(new LongClickHandler(0, this));
        TextView columns = barButton("切换");
        columns.setOnClickListener(new ActivityClickListener(this, 0));
        TextView start = barButton("开播");
        start.setOnClickListener(new ActivityClickListener(this, 2));
        bar.addView(back);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(columns);
        bar.addView(start);
        root.addView(bar);
        listView = new RecyclerView(this);
        listView.setAdapter(new CardAdapter());
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        g(b);
        load();
    }

    private TextView barButton(String text) {
        TextView view = new TextView(this);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        return view;
    }

    /** Lays the cards out in [mode]'s columns. */
    public void g(LayoutMode mode) {
        if (mode == LayoutMode.SINGLE_COLUMN) {
            listView.setLayoutManager(new LinearLayoutManager(this));
        } else {
            listView.setLayoutManager(new GridLayoutManager(this, 2));
        }
    }

    /** Starts the user's own live on the anchor screen. */
    public void f() {
        String userId = TUIRoomEngine.getSelfInfo().userId;
        if (userId == null || userId.isEmpty()) {
            h.error("start live without a login user");
            return;
        }
        LiveInfo info = new LiveInfo();
        info.setLiveID("live_" + userId);
        info.setLiveName(userId);
        Intent intent = new Intent(this, VideoLiveAnchorActivity.class);
        intent.putExtras(LiveInfoBundle.create(info));
        intent.putExtra("intent_key_need_create", true);
        startActivity(intent);
    }

    private void load() {
        final LiveListStore store = LiveListStore.shared();
        store.fetchLiveList("", 20, new CompletionHandler() {
            @Override
            public void onSuccess() {
                lives.clear();
                lives.addAll(store.getLiveState().getLiveList().getValue());
                RecyclerView.Adapter adapter = listView.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int code, String desc) {
                h.error("fetchLiveList failed:" + code + "," + desc);
            }
        });
    }

    private void open(LiveInfo info) {
        String self = TUIRoomEngine.getSelfInfo().userId;
        boolean own = self != null && self.equals(info.getLiveOwner().getUserID());
        Intent intent = new Intent(this, own ? VideoLiveAnchorActivity.class : VideoLiveAudienceActivity.class);
        intent.putExtras(LiveInfoBundle.create(info));
        if (own) {
            intent.putExtra("intent_key_need_create", false);
        }
        startActivity(intent);
    }

    private final class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView card = barButton("");
            return new RecyclerView.ViewHolder(card) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            LiveInfo info = lives.get(position);
            TextView card = (TextView) holder.itemView;
            String name = info.getLiveName();
            card.setText(name.isEmpty() ? info.getLiveID() : name);
            card.setOnClickListener(v -> open(info));
        }

        @Override
        public int getItemCount() {
            return lives.size();
        }
    }
}
