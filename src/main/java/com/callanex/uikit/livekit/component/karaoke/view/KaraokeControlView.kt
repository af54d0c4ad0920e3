package com.callanex.uikit.livekit.component.karaoke.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The karaoke controls' place in the voice room layout. The voice room keeps them hidden (the
 * room has no song playback), so the view holds no controls.
 */
class KaraokeControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr)
