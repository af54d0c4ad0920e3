/*
 * Share dialog built on BaseAuctionPresenter that keeps the id of the room to share; the
 * two-argument constructor fills in the default kind.
 */
package app.norrelor;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;
import app.room.BaseAuctionPresenter;

public final class ShareDialog extends BaseAuctionPresenter {

    public static final int DEFAULT_KIND = 0;
    public final String roomId;

    public ShareDialog(int i, Activity activity, String str) {
        super(activity);

        // Throws if the host is null, though the superclass constructor has already received it.
        Intrinsics.checkNotNullParameter(activity, "host");

        this.roomId = str;
    }

    /** The room's share sheet, of the default kind. */
    public ShareDialog(Activity activity, String roomId) {
        this(DEFAULT_KIND, activity, roomId);
    }
}
