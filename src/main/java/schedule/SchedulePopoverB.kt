package schedule

import android.content.Context
import io.trtc.tuikit.atomicx.widget.basicwidget.popover.AtomicPopover
import io.trtc.tuikit.atomicxcore.api.device.VideoQuality
import popover.OptionListViews
import quality.QualityListener

/**
 * The audience's video quality picker: one row per quality the stream offers; a tap hands the
 * quality to [listener] and closes. A null list shows only the cancel row.
 */
class SchedulePopoverB(context: Context, items: List<*>?) : AtomicPopover(context) {
    var listener: QualityListener? = null
    val qualities: List<VideoQuality> = items.orEmpty().filterIsInstance<VideoQuality>()

    init {
        setContent(OptionListViews.build(context, qualities.map { it.name }, { index ->
            listener?.switchQuality(qualities[index])
            dismiss()
        }, { dismiss() }))
    }
}
