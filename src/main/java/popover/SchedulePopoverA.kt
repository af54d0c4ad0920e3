package popover

import android.content.Context
import io.trtc.tuikit.atomicx.widget.basicwidget.popover.AtomicPopover
import io.trtc.tuikit.atomicxcore.api.device.MirrorType
import mirror.MirrorSwitcher

/** The anchor's camera mirror picker: a tap on a mirror type hands it to [listener] and closes. */
class SchedulePopoverA(context: Context, val items: List<MirrorType>) : AtomicPopover(context) {
    var listener: MirrorSwitcher? = null

    init {
        setContent(OptionListViews.build(context, items.map { it.name }, { index ->
            listener?.applyMirror(items[index])
            dismiss()
        }, { dismiss() }))
    }
}
