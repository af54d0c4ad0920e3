package app.ui.selection

import dispatch.SelectionOption

/**
 * A single-choice row's state: its options, the one selected, and who follows it. A tap on an
 * option (ClickDispatcher kind 1) selects it, tells the observers to redraw ([notifyChanged]) and
 * hands the new option to [onChange].
 */
class SelectionState(val options: List<SelectionOption>, var selected: SelectionOption? = null) {
    var onChange: ((SelectionOption) -> Unit)? = null

    private val observers = ArrayList<() -> Unit>()

    fun observe(observer: () -> Unit) {
        observers.add(observer)
    }

    fun removeObserver(observer: () -> Unit) {
        observers.remove(observer)
    }

    fun notifyChanged() {
        for (observer in observers.toList()) observer()
    }
}
