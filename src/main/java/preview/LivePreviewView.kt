package preview

import android.content.Context
import android.widget.FrameLayout
import logging.Logger2

/** The camera preview before going live; [onStartPreviewSuccess] runs once the preview shows. */
open class LivePreviewView(context: Context) : FrameLayout(context) {
    @JvmField val logger = Logger2("KitFeatures", "LivePreviewView")
    @JvmField var onStartPreviewSuccess: (() -> Unit)? = null
}
