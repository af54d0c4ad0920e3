/*
 * One long-click listener serves several screens, and kind decides what owner and argument are
 * cast to. The returned boolean tells Android whether the long click was consumed.
 */
package app.profile;

import android.content.ClipData;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.moment.MomentAdapter;
import app.ui.DialogHelper;
import app.lantaren.ui.ActionFunction;
import ui.home.MultiTypeRecyclerAdapter;
import app.lantaren.ui.RoomInboxPeer;
import com.brinobex.voice.core.network.AlbumPhotoDto;
import com.brinobex.voice.core.network.MomentDto;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlin.jvm.internal.Intrinsics;

/** Long-click listener shared by several screens; {@code kind} selects the behavior. */
public final class LongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public LongClickListener(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public boolean onLongClick(View view) {
        switch (kind) {
            case 0: {
                AlbumFragment host = (AlbumFragment) owner;
                Intrinsics.checkNotNullParameter(host, "this$0");
                AlbumPhotoDto photo = (AlbumPhotoDto) argument;
                boolean handled = false;
                // When loading is false this returns false, so the long click is not consumed.
                if (host.loading) {
                    // The delete dialog appears only when ended and requestInFlight are both
                    // false. The click is still consumed when the dialog is suppressed.
                    if (!host.ended && !host.requestInFlight) {
                        Context context = host.requireContext();
                        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                        MaterialAlertDialogBuilder dialog = DialogHelper.createDialogContext(context, false);
                        dialog.setTitle("删除这张照片？");
                        dialog.setMessage("删除后将从个人相册中移除。");
                        dialog.setNegativeButton("取消", null);
                        // The positive button passes the host and this photo on to
                        // DialogClickListener kind 0.
                        dialog.setPositiveButton("删除", new DialogClickListener(0, host, photo));
                        dialog.show();
                    }
                    handled = true;
                }
                return handled;
            }

            case 1: {
                MultiTypeRecyclerAdapter host = (MultiTypeRecyclerAdapter) owner;
                Intrinsics.checkNotNullParameter(host, "this$0");
                RoomInboxPeer peer = (RoomInboxPeer) argument;
                Intrinsics.checkNotNull(view);
                ((kotlin.jvm.functions.Function2<View, RoomInboxPeer, ?>) host.getItemAdapters()).invoke(view, peer);
                return true;
            }

            case 2: {
                LinearLayout row = (LinearLayout) owner;
                Intrinsics.checkNotNullParameter(row, "$row");
                String value = (String) argument;
                Intrinsics.checkNotNullParameter(value, "$value");
                // The row itself is the drag shadow and value travels as local state, which only
                // drag listeners in the same app can read. Flags 0 keep the drag inside the app,
                // and the result is whether the drag started.
                return row.startDragAndDrop(ClipData.newPlainText("phrase", ""), new View.DragShadowBuilder(row), value, 0);
            }
            default: {
                MomentAdapter host = (MomentAdapter) owner;
                Intrinsics.checkNotNullParameter(host, "this$0");
                MomentDto moment = (MomentDto) argument;
                Intrinsics.checkNotNull(view);
                // Always consumes the long click after passing the view and the moment to
                // onFavoriteClick.
                host.onFavoriteClick.invoke(view, moment);
                return true;
            }
        }
    }
}
