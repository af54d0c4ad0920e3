/*
 * Dialog that loads and shows the grab records of one red packet. startGrab uses the loading flag
 * to block overlapping loads, puts a loading message in the row list, and launches
 * LoadGrabRecordsAction on the inherited scope. showMessage replaces every row with one centred
 * text; when retry is true, tapping that text starts the load again. rows and canvas must be
 * assigned before showMessage runs, or it throws an uninitialized-property exception. Dismissing
 * the dialog invokes the closed callback supplied by the caller.
 */
package app.redpacket;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.util.ContentMotion;

import app.room.BaseAuctionPresenter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RedPacketGrabDialog extends BaseAuctionPresenter {
    public static final int INITIAL_STATE;
    /**
     * Callback supplied by the opener; onDismiss invokes it on every dismissal.
     */
    public final Function0 closed;
    public RedPacketCardView canvas;
    public FrameLayout frame;
    /**
     * Set by startGrab so that a second call returns at once while a load is running.
     */
    public boolean loading;
    public final String packetId;
    public LinearLayout rows;

    static {
        INITIAL_STATE = 0;
    }

    public RedPacketGrabDialog(Activity host, String packetId, Function0 closed) {
        super(host);
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(packetId, "packetId");
        Intrinsics.checkNotNullParameter(closed, "closed");
        this.packetId = packetId;
        this.closed = closed;
    }

    public final void showMessage(String message, boolean retry) {
        LinearLayout linearLayout = this.rows;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rows");
            throw null;
        }
        ContentMotion.present(linearLayout, message);
        LinearLayout linearLayout2 = this.rows;
        if (linearLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rows");
            throw null;
        }
        // Every earlier row is removed, so only the new message is left in the list.
        linearLayout2.removeAllViews();
        LinearLayout linearLayout3 = this.rows;
        if (linearLayout3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rows");
            throw null;
        }
        TextView textView = new TextView(activity);
        textView.setText(message);
        textView.setTextSize(13.0f);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(-7455232);
        if (retry) {
            // Kind 1 sends the tap to startGrab, which does nothing while loading is still true.
            textView.setOnClickListener(new RedPacketClickListener(this, 1));
        }
        RedPacketCardView redPacketCardView = this.canvas;
        if (redPacketCardView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("canvas");
            throw null;
        }
        // The message spans the full width and is 100 tall, converted through the card view's dp
        // helper.
        linearLayout3.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, redPacketCardView.dp(100)));
    }

    @Override
    public final void onDismiss() {
        this.closed.invoke();
    }

    public final void startGrab() {
        if (this.loading) {
            return;
        }
        this.loading = true;
        showMessage("正在加载…", false);
        LoadGrabRecordsAction action = new LoadGrabRecordsAction(this, null);
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, action);
    }
}
