package io.trtc.tuikit.atomicx.widget.basicwidget.button

/** The colour of a button: primary (blue) for the main action, secondary (grey) for the others. */
enum class ButtonColorType(val color: Int) {
    PRIMARY(0xFF1C66E5.toInt()),
    SECONDARY(0xFF8A8F99.toInt())
}
