/*
 * Builds a bare activity holding a RecyclerView and attaches FirstContentWatcher before the list
 * has an adapter. It then gives the list three rows of 100 px, lays it out once at 1080 by 2000,
 * and expects the list's voice_presented_state tag to read first-content. No scroll or second
 * layout happens, so the first layout that attaches rows must set the tag.
 */
package app.ui

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.qcloud.tuicore.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An empty list is presented as soon as its first rows come, with no scrolling. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FirstContentAttachListenerTest {

    @Test
    fun theFirstRowsPresentTheList() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
        // Watching starts while the list has no adapter, so the list is empty at this point.
        FirstContentWatcher.watchFirstContent(list)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context).apply { minimumHeight = 100 }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 3
        }
        // An explicit measure and layout make the RecyclerView attach its rows synchronously, and
        // all three rows fit in 2000 px.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        assertEquals("first-content", list.getTag(R.id.voice_presented_state))
    }
}
