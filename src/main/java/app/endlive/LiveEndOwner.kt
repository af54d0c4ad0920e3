package app.endlive

import android.content.Context
import app.live2.LiveStreamManager

/**
 * What the anchor's end-live dialogs act through: the screen's context for their texts, the live's
 * manager that ends the live or its connections, and what runs once the live has ended.
 */
class LiveEndOwner(
    val context: Context,
    val mgr: LiveStreamManager,
    val onEnded: () -> Unit
)
