package beauty

import app.adapter.BeautyType

/** The beauty panel's selection, set when a beauty item is tapped (ClickListener kind 0). */
class BeautyPanel {
    var selectedType: BeautyType = BeautyType.NONE

    companion object {
        fun select(panel: BeautyPanel, type: BeautyType) {
            panel.selectedType = type
        }
    }
}
