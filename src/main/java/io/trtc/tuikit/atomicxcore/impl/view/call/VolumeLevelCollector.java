/*
 * Flow collector for the map of speaker volumes by user id. It redraws this participant's volume
 * icon only when the map has an entry for it.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class VolumeLevelCollector implements FlowCollector {
    public final CallParticipantView view;

    public VolumeLevelCollector(CallParticipantView view) {
        this.view = view;
    }

    @Override
    public final Object emit(Object p1, Continuation p2) {
        Map map = (Map) p1;

        // Values are read as Integer. A map without this participant's id leaves the icon at its
        // last level, so silence must arrive as an explicit 0.
        Number level = (Integer) map.get(this.view.participantInfo.getId());
        if (level != null) {
            CallParticipantView.updateVolumeIcon(this.view, level.intValue());
        }

        return Unit.INSTANCE;
    }
}
