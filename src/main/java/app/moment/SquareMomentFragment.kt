/*
 * Shows the moment list. After the view is inflated from its layout, it finds the list, the
 * swipe-refresh layout and the empty view, hands them to a new MomentListController, and then
 * calls that controller's setup.
 */
package app.moment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.liveroom.actions.CallbackDispatcher
import com.brinobex.voice.R

class SquareMomentFragment : Fragment(R.layout.fragment_square_moment) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<RecyclerView>(R.id.list_moments)
        val refresh = view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        val empty = view.findViewById<View>(R.id.view_empty)
        MomentListController(this, list, refresh, empty, CallbackDispatcher(29, this)).setup()
    }
}
