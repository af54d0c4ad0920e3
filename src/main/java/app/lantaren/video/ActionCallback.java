/*
 * Routes two kinds of two-argument calls back into a ShortVideoController, chosen by index. Index
 * 0 takes a position and an error message from a failed start of play. Any other index takes an
 * author id and that author's room state, caches it in the adapter and rebinds the visible rows.
 */
package app.lantaren.video;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import com.brinobex.voice.core.network.CurrentRoomView;

/**
 * 控制器回调：0 为当前视频的播放错误提示，其余为作者所在房间状态的更新。
 */
public final class ActionCallback extends Lambda implements Function2 {
    public final ShortVideoController shortVideoController;
    public final int index;

    public ActionCallback(ShortVideoController shortVideoController, int index) {
        // Arity 2 matches the two arguments that invoke reads.
        super(2);
        this.shortVideoController = shortVideoController;
        this.index = index;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (index) {
            case 0:
                int position = ((Number) arg1).intValue();
                String message = (String) arg2;
                // A failure is reported only for the item now selected, and only while playback is
                // enabled; errors from rows bound off screen are dropped.
                if (position == this.shortVideoController.currentPosition && this.shortVideoController.isPlaybackEnabled()) {
                    this.shortVideoController.onError.invoke(message);
                }
                return Unit.INSTANCE;
            default:
                String author = (String) arg1;
                CurrentRoomView state = (CurrentRoomView) arg2;
                ShortVideoAdapter adapter = this.shortVideoController.adapter;
                // A null state drops the author's entry. updateActiveItem then rebinds every
                // attached row with the unchanged active position so each one reads the updated
                // map.
                if (state == null) {
                    adapter.roomViews.remove(author);
                } else {
                    adapter.roomViews.put(author, state);
                }
                adapter.updateActiveItem(adapter.activePosition);
                return Unit.INSTANCE;
        }
    }
}
