/*
 * A click handler for ImagePreviewPopover whose behaviour depends on mode. Mode 0 writes the
 * popover's image URL into the cover URL state of the room name editor's prepare manager, then
 * dismisses the popover. Any other mode only dismisses it.
 */
package gallery;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import app.feature.AnchorPrepareManager;
import app.liveroom.CallbackAdapter;
import kotlinx.coroutines.flow.MutableStateFlow;
import lantaren.startup.RoomNameEditor;

import io.trtc.tuikit.atomicx.widget.basicwidget.popover.AtomicPopover;

public final class PopoverClickListener implements View.OnClickListener {

    public PopoverClickListener(ImagePreviewPopover owner, int type) {
        mode = type;
        this.owner = owner;
    }

    public final ImagePreviewPopover owner;
    public final int mode;

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                ImagePreviewPopover popover = owner;
                Intrinsics.checkNotNullParameter(popover, "this$0");

                // With no image source or no prepare manager, the URL is dropped, but the popover
                // still closes.
                CallbackAdapter callbackAdapter = popover.imageSource;

                if (callbackAdapter != null) {
                    String url = popover.imageUrl;
                    // The adapter's target must be a RoomNameEditor. The URL must be non-null, or
                    // the check throws before any state changes.
                    RoomNameEditor beauty = (RoomNameEditor) callbackAdapter.target;
                    Intrinsics.checkNotNullParameter(url, "imageUrl");
                    AnchorPrepareManager manager = beauty.prepareManager;
                    if (manager != null) {
                        MutableStateFlow userState = (MutableStateFlow) manager.userState.coverUrl;
                        userState.getClass();
                        // Setting the state flow publishes the new cover URL to its collectors.
                        userState.setValue(url);
                    }
                }
                popover.dismiss();
                break;
            default:
                AtomicPopover popover2 = owner;
                Intrinsics.checkNotNullParameter(popover2, "this$0");
                popover2.dismiss();
                break;
        }
    }

}
