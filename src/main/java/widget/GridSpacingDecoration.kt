package widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps of [spacePx] between the cells of a grid (kind 2: the relatives grid): each column
 * gets left = s*i/n and right = s - s*(i+1)/n, so two neighbours add up to one gap, and every row
 * but the first has the gap above it.
 */
class GridSpacingDecoration(private val spacePx: Int, private val kind: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spans = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val column = position % spans
        outRect.left = spacePx * column / spans
        outRect.right = spacePx - spacePx * (column + 1) / spans
        outRect.top = if (position >= spans) spacePx else 0
    }
}
