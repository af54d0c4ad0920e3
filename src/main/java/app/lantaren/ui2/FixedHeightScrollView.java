/*
 * A ScrollView for RoomMemberActionSheet whose height never exceeds the
 * voice_room_list_sheet_height dimension, so longer content scrolls inside it.
 */
package app.lantaren.ui2;

import android.app.Activity;
import android.widget.ScrollView;

import com.brinobex.voice.R;

public final class FixedHeightScrollView extends ScrollView {

    public final RoomMemberActionSheet sheet;

    public FixedHeightScrollView(RoomMemberActionSheet roomMemberActionSheet, Activity activity) {
        super(activity);
        this.sheet = roomMemberActionSheet;
    }

    // Limits the height to the list sheet height, or to the available size when smaller.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(heightMeasureSpec);
        int dimensionPixelSize = this.sheet.activity.getResources().getDimensionPixelSize(R.dimen.voice_room_list_sheet_height);
        // A size of 0 keeps the full dimension. For example, size 800 with a dimension of 600
        // gives 600, and size 400 gives 400.
        if (size > 0) {
            dimensionPixelSize = Math.min(size, dimensionPixelSize);
        }
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST, so the view may be shorter than the cap.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(dimensionPixelSize, Integer.MIN_VALUE));
    }
}
