package com.brinobex.voice.lantaren.sheet

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * A grid that never scrolls vertically, the same as the inline managers in LantaRenMoreActivity.
 */
class LantaRenMorePopupGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {
    override fun canScrollVertically(): Boolean = false
}
