/*
 * Takes each emitted participant list and drops participants whose status is None. It then hands
 * the set of the remaining ids to the owning grid view through CallGridView.updateParticipantIds.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call.grid;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.collections.CollectionsKt;

import kotlin.coroutines.Continuation;

import io.trtc.tuikit.atomicxcore.api.call.CallParticipantInfo;
import io.trtc.tuikit.atomicxcore.api.call.CallParticipantStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

public final class ParticipantIdCollector implements FlowCollector {
    public final CallGridView owner;

    public ParticipantIdCollector(CallGridView gridView) {
        this.owner = gridView;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        ArrayList activeParticipants = new ArrayList();
        // The emitted value must be the participant list (an Iterable of CallParticipantInfo); any other type fails
        // the cast.
        for (Object element : (Iterable) value) {
            if (((CallParticipantInfo) element).getStatus() != CallParticipantStatus.None) {
                activeParticipants.add(element);
            }
        }
        Iterable participants = (Iterable) activeParticipants;
        // The list is presized to the filtered count, because the filtered list is a Collection
        // and so its size is known.
        Collection ids = new ArrayList(CollectionsKt.collectionSizeOrDefault(participants, 10));
        for (Object participant : participants) {
            ids.add(((CallParticipantInfo) participant).getId());
        }
        // Turning the list into a set removes repeated ids while keeping first-seen order; for
        // example, ids a, b, a become {a, b}.
        Set set = CollectionsKt.toSet((List) ids);
        CallGridView.updateParticipantIds(this.owner, set);
        return Unit.INSTANCE;
    }
}
