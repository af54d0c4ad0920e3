/*
 * Routes a list tap to one of three pickers chosen by kind, with owner cast to the matching type.
 * Kind 0 walks a RegionPickerSheet's region tree and, at a leaf, reports a space-joined region
 * name. Kind 1 sets the live mode on the store's VoiceRoomState. Other kinds store a PrepareOption
 * in the anchor prepare manager. Each picker is dismissed once a final choice is made.
 */
package app.profile;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.feature.AnchorPrepareManager;
import app.live.overlay.LiveModePickerDialog;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.util5.StringUtils;
import app.lantaren.store.LiveMode;
import app.lantaren.store.VoiceRoomState;
import app.lantaren.store.LantaRenStore;
import kotlin.collections.CollectionsKt;
import dispatch.PrepareOption;
import kotlin.jvm.internal.Intrinsics;
import lantaren.startup.LoginStep;

public final class PickerItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final View.OnCreateContextMenuListener owner;

    public PickerItemClickListener(View.OnCreateContextMenuListener onCreateContextMenuListener, int i) {
        this.kind = i;
        this.owner = onCreateContextMenuListener;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        switch (kind) {
            case 0:
                RegionPickerSheet picker = (RegionPickerSheet) owner;
                Intrinsics.checkNotNullParameter(picker, "this$0");
                // Positions outside the current list are ignored.
                if (i >= 0 && i < picker.regions.size()) {
                    RegionItem regionItem = (RegionItem) picker.regions.get(i);
                    // A region with children is a branch: its name and the current list are pushed
                    // together so that the back button can undo the step.
                    if (!((Collection) regionItem.children).isEmpty()) {
                        picker.selectedPath.add(regionItem.name);
                        picker.pathStack.add(picker.regions);
                        picker.regions = (List) regionItem.children;
                        picker.refreshView();
                        return;
                    }
                    // At a leaf, the full path is the chosen names plus the leaf's name.
                    ArrayList fullPath = (ArrayList) CollectionsKt.plus((Collection) CollectionsKt.toList(picker.selectedPath), regionItem.name);
                    ArrayList arrayList = new ArrayList();
                    Iterator it = fullPath.iterator();
                    while (it.hasNext()) {
                        String obj = StringUtils.trim((String) it.next()).toString();
                        // Each part, once trimmed, is dropped when it is empty, equals "市辖区", or
                        // equals the part kept just before it. Example: [" A ", "市辖区", "A", "B"]
                        // keeps A and B and yields "A B".
                        if (obj.length() != 0 && !obj.equals("市辖区") && (arrayList.isEmpty() || !Intrinsics.areEqual(CollectionsKt.last(arrayList), obj))) {
                            arrayList.add(obj);
                        }
                    }
                    // A limit of -1 joins every part with no truncation.
                    String region = CollectionsKt.joinToString(arrayList, " ", "", "", -1, "...", null);
                    LiveRoomState callback = picker.regionSource;
                    // With no callback set, the sheet just closes without reporting the region.
                    if (callback != null) {
                        callback.invoke(region);
                    }
                    picker.dismiss();
                    return;
                }
                return;
            case 1:
                LiveModePickerDialog dialog = (LiveModePickerDialog) owner;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                LantaRenStore lantaRenStore = dialog.host.store;
                // The row position indexes LiveMode.values(), so the rows must follow the enum's
                // declaration order; a larger position throws.
                LiveMode liveMode = LiveMode.values()[i];
                Objects.requireNonNull(lantaRenStore);
                Intrinsics.checkNotNullParameter(liveMode, "liveMode");
                MutableStateFlow mutableStateFlow = lantaRenStore.userState;
                // A copy is edited so the state value held by the flow is not changed in place,
                // and the copy is then published as the new value.
                VoiceRoomState seatState = VoiceRoomState.copy((VoiceRoomState) mutableStateFlow.getValue());
                seatState.liveMode = liveMode;
                mutableStateFlow.updateState(null, seatState);
                dialog.dismiss();
                return;
            default:
                LoginStep loginStep = (LoginStep) owner;
                Intrinsics.checkNotNullParameter(loginStep, "this$0");
                // Same position-to-enum rule as kind 1, here for PrepareOption.
                PrepareOption option = PrepareOption.values()[i];
                AnchorPrepareManager anchorPrepareManager = loginStep.manager;
                Objects.requireNonNull(anchorPrepareManager);
                Intrinsics.checkNotNullParameter(option, "value");
                MutableStateFlow selectionFlow = (MutableStateFlow) anchorPrepareManager.state.selection;
                Objects.requireNonNull(selectionFlow);
                selectionFlow.updateState(null, option);
                loginStep.dismiss();
                return;
        }
    }
}
