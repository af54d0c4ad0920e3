package com.callanex.uikit.livekit.component.roominfo

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The live room's info view; app.order.ActionClickListener kind 3 copies the room's show id from
 * it to the clipboard, using the view's context.
 */
class LiveInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
