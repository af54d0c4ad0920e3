/*
 * A vertical LinearLayout that, on construction, inflates view_room_search_history and attaches
 * the inflated layout to itself as its content.
 */
package com.brinobex.voice.ui.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.brinobex.voice.R

/**
 * 房间搜索“历史搜索”卡片
 */
class RoomSearchHistoryView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_room_search_history, this, true)
    }
}
