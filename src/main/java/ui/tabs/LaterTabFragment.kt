/*
 * Shows a tab page whose title text comes from the fragment's "title" argument and whose window
 * insets are handled by an InsetsListener.
 */
package ui.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import app.gift.video.InsetsListener
import com.brinobex.voice.R

/** 标签页，标题取自参数 "title" */
class LaterTabFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_tab_later, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.fitsSystemWindows = false
        ViewCompat.setOnApplyWindowInsetsListener(view, InsetsListener(9))
        // Requesting insets again makes the new listener receive them even if they were already
        // dispatched.
        ViewCompat.requestApplyInsets(view)
        // requireArguments throws if the fragment was created without arguments; a missing "title"
        // key yields null and an empty title.
        view.findViewById<TextView>(R.id.tv_tab_title).text = requireArguments().getString("title")
    }
}
