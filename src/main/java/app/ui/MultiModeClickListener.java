/*
 * Click listener that performs one of several actions picked by a mode number, using a generic
 * owner object, a payload and a position. Modes 0, 1, 2 and 5 close a dialog, bottom sheet or
 * popup and then pass the position to a callback. Mode 3 opens an image preview for a photo list,
 * mode 4 forwards an image click to a grid's callback, and any other mode stops a wheel's
 * animations and shows a reward. The constructor used must match the mode, because onClick casts
 * owner and payload to the types that mode expects.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import app.luckywheel.LuckyWheelView;
import app.media.OssUrlUtils;
import app.profile.RoundedImageView;
import app.ui.common.DispatchingLambda;
import kotlin.text.Regex;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brinobex.voice.core.network.AlbumPhotoDto;
import com.brinobex.voice.core.network.LuckyWheelDrawResultDto;
import com.brinobex.voice.ui.square.NineGridView;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import gift.SeatSelectAction;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MultiModeClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; fixed by the typed constructors or given directly by the
     * generic one.
     */
    public final int mode;
    /**
     * Cast according to the mode: a dialog, bottom sheet, popup, photo list, grid view or wheel
     * view.
     */
    public final Object target;
    /**
     * Cast according to the mode: a callback, an image view or a draw result.
     */
    public final Object $this_apply;
    /**
     * Passed on to the callback, preview, grid or wheel; no range check is made here.
     */
    public final int $position;

    public MultiModeClickListener(Dialog dialog, Function1 onSelect, int position) {
        this.mode = 0;
        this.target = dialog;
        this.$this_apply = onSelect;
        this.$position = position;
    }

    public MultiModeClickListener(BottomSheetDialog dialog, Function1 onSelect, int position) {
        this.mode = 5;
        this.target = dialog;
        this.$this_apply = onSelect;
        this.$position = position;
    }

    /**
     * The position comes before the mode here; e.g. (popup, action, 3, 2) dismisses the popup and
     * invokes the action with 3.
     */
    public MultiModeClickListener(Object obj, Object obj2, int i, int i2) {
        this.mode = i2;
        this.target = obj;
        this.$this_apply = obj2;
        this.$position = i;
    }

    /**
     * Mode 6 matches no case, so this constructor always leads to the default branch.
     */
    public MultiModeClickListener(LuckyWheelView wheelView, int position, LuckyWheelDrawResultDto receipt) {
        this.mode = 6;
        this.target = wheelView;
        this.$position = position;
        this.$this_apply = receipt;
    }

    @Override
    public final void onClick(View view) {
        int i = this.$position;
        Object payload = this.$this_apply;
        Object owner = this.target;
        switch (this.mode) {
            // The dismiss is requested before the callback runs, in every dismissing mode.
            case 0:
                ((Dialog) owner).dismiss();
                ((Function1) ((Lambda) payload)).invoke(i);
                break;
            case 1:
                ((BottomSheetDialog) owner).dismiss();
                ((DispatchingLambda) payload).invoke(i);
                break;
            case 2:
                ((PopupWindow) owner).dismiss();
                ((SeatSelectAction) payload).invoke(i);
                break;
            case 3:
                // Each photo's url is normalized, falling back to the raw url when normalization
                // yields null; photos with no url at all are dropped from the list.
                List items = (List) owner;
                RoundedImageView roundedImageView = (RoundedImageView) payload;
                Iterable iterable = items;
                ArrayList arrayList = new ArrayList();
                for (Object element : iterable) {
                    AlbumPhotoDto item = (AlbumPhotoDto) element;
                    Regex pattern = OssUrlUtils.HTTP_PATTERN;
                    String normalizedUrl = OssUrlUtils.normalizeUrl(item.getImageUrl());
                    if (normalizedUrl == null) {
                        normalizedUrl = item.getImageUrl();
                    }
                    if (normalizedUrl != null) {
                        arrayList.add(normalizedUrl);
                    }
                }
                // the preview opens only when every photo has a usable url
                if (arrayList.size() == items.size()) {
                    Context context = roundedImageView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    DialogHelper.showImagePreview(i, context, view, arrayList);
                    break;
                }
                break;
            case 4:
                int DEFAULT_POSITION = NineGridView.DEFAULT_POSITION;
                NineGridView gridView = (NineGridView) owner;
                Intrinsics.checkNotNullParameter(gridView, "this$0");
                app.moment.RoundedImageView image = (app.moment.RoundedImageView) payload;
                Intrinsics.checkNotNullParameter(image, "$this_apply");
                // The grid's callback is read at click time, so one set after this listener was
                // built still receives the click; when it is null the click does nothing.
                Function2 twoArgFunction = gridView.onImageClick;
                if (twoArgFunction != null) {
                    twoArgFunction.invoke(image, i);
                }
                break;
            case 5:
                ((BottomSheetDialog) owner).dismiss();
                ((Function1) ((Lambda) payload)).invoke(i);
                break;
            // Reached by mode 6 from the wheel constructor and by any unknown mode; an owner of
            // the wrong type throws ClassCastException here.
            default:
                LuckyWheelView wheelView = (LuckyWheelView) owner;
                Intrinsics.checkNotNullParameter(wheelView, "this$0");
                LuckyWheelDrawResultDto receipt = (LuckyWheelDrawResultDto) payload;
                Intrinsics.checkNotNullParameter(receipt, "$receipt");
                wheelView.stopAnimations();
                wheelView.animated = true;
                wheelView.highlightSlot(i);
                wheelView.showRewardOverlay(receipt, false);
                break;
        }
    }
}
