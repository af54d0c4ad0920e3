/*
 * Click listener bound to one moment row that hands the row's MomentDto to one of the adapter's
 * three callbacks, chosen by kind. The adapter and item are fixed at construction, so a view
 * showing a different item needs a new listener. Kinds 0, 3 and 4 call onCardClick, and kind 5
 * calls onImageClick. Kinds 1, 2, 6 and 7, and any other value, call onCommentClick.
 */
package app.moment;

import android.view.View;

import com.brinobex.voice.core.network.MomentDto;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class MomentClickListener implements View.OnClickListener {
    public final int kind;
    public final MomentAdapter adapter;
    public final MomentDto item;

    public MomentClickListener(MomentAdapter momentAdapter, MomentDto momentDto, int i) {
        this.kind = i;
        this.adapter = momentAdapter;
        this.item = momentDto;
    }

    /**
     * Kinds 0, 3, 4 and 5 open the detail (the adapter's card and image callbacks, the same
     * moment-click action). All other kinds go to the adapter's comment callback.
     */
    @Override
    public final void onClick(View view) {
        // Each case null-checks the adapter before use; the Function1 casts only make the stored
        // callbacks callable with the one item argument.
        switch (this.kind) {
            case 0:
                MomentAdapter this$0 = this.adapter;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                MomentDto item = this.item;
                ((Function1) this$0.onCardClick).invoke(item);
                break;
            case 1:
                MomentAdapter this$02 = this.adapter;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                MomentDto item2 = this.item;
                ((Function1) this$02.onCommentClick).invoke(item2);
                break;
            case 2:
                MomentAdapter this$03 = this.adapter;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                // Kinds 2 and 7 call onCommentClick without the cast, handing it the same item as
                // kinds 1 and 6.
                this$03.onCommentClick.invoke(this.item);
                break;
            case 3:
                MomentAdapter this$04 = this.adapter;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                MomentDto item4 = this.item;
                ((Function1) this$04.onCardClick).invoke(item4);
                break;
            case 4:
                MomentAdapter this$05 = this.adapter;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                MomentDto item5 = this.item;
                ((Function1) this$05.onCardClick).invoke(item5);
                break;
            case 5:
                MomentAdapter this$06 = this.adapter;
                Intrinsics.checkNotNullParameter(this$06, "this$0");
                MomentDto item6 = this.item;
                ((Function1) this$06.onImageClick).invoke(item6);
                break;
            case 6:
                MomentAdapter this$07 = this.adapter;
                Intrinsics.checkNotNullParameter(this$07, "this$0");
                MomentDto item7 = this.item;
                ((Function1) this$07.onCommentClick).invoke(item7);
                break;
            case 7:
                MomentAdapter this$08 = this.adapter;
                Intrinsics.checkNotNullParameter(this$08, "this$0");
                this$08.onCommentClick.invoke(this.item);
                break;
            // Any kind above 7, or a negative one, also goes to the comment callback.
            default:
                MomentAdapter this$09 = this.adapter;
                Intrinsics.checkNotNullParameter(this$09, "this$0");
                MomentDto item9 = this.item;
                ((Function1) this$09.onCommentClick).invoke(item9);
                break;
        }
    }
}
