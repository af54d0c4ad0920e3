/*
 * Lays out a RecyclerView like LinearLayoutManager but always reserves 300 extra pixels of layout
 * space beyond the visible area, so nearby items are created before they scroll in.
 */
package com.brinobex.voice.ui.shortvideo

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ShortVideoLayoutManager(context: Context, orientation: Int, reverse: Boolean): LinearLayoutManager(context, orientation, reverse) {
    override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
        return 300
    }
}
