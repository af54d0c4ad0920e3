/*
 * Click listener that passes a relative's user id to a SeatActionHandler. Both variant branches
 * make the same call.
 */
package app.lantaren.ui2;

import android.view.View;

import com.brinobex.voice.core.network.RelativeDto;

import app.live.sync.SeatActionHandler;

public final class RelativeClickListener implements View.OnClickListener {
    public final RelativeDto dto;
    public final SeatActionHandler onSelect;
    public final int variant;

    public RelativeClickListener(SeatActionHandler seatActionHandler, RelativeDto relativeDto, int i) {
        this.variant = i;
        this.onSelect = seatActionHandler;
        this.dto = relativeDto;
    }

    @Override
    public final void onClick(View view) {
        switch (variant) {
            case 0:
                // The user id is read from the dto on each click rather than stored at
                // construction.
                onSelect.invoke(this.dto.getUserId());
                return;
            default:
                onSelect.invoke(this.dto.getUserId());
                return;
        }
    }
}
