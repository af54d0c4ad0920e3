package app.barrage.ui2;

import android.content.Context;
import android.widget.LinearLayout;

import app.lantaren.content.LantaRenEmojiPack;

import kotlin.jvm.functions.Function1;

/**
 * The emoji panel of the room's input bar: pages of seat emoji packs (EmojiPagerAdapter's pages,
 * one AlbumFragment grid each). A tapped pack reaches pickPack (ApiClient kind 16), which hands it
 * to onPackPicked, the host's send.
 */
public class EmojiPanelView extends LinearLayout {
    /** The host's handler of a picked pack; null drops the pick. */
    public Function1<? super LantaRenEmojiPack, ?> onPackPicked;

    public EmojiPanelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public static int dpToPx(EmojiPanelView view, int dp) {
        return Math.round(dp * view.getResources().getDisplayMetrics().density);
    }

    public void pickPack(LantaRenEmojiPack pack) {
        Function1<? super LantaRenEmojiPack, ?> handler = onPackPicked;
        if (handler != null) {
            handler.invoke(pack);
        }
    }
}
