package beauty

/** The beauty list's listener: the panel whose type the list selects (ClickListener kind 0). */
interface BeautyListener {
    val panel: BeautyPanel
}
