/*
 * Fetches the block list through the container's settingApi and rebuilds the given LinearLayout
 * from it, with one inflated row per blocked user or a single hint view when the list is empty.
 * Each row is bound with the user's name and display ID, an avatar request queued on Coil's image
 * loader, and a ToggleListener on its switch that holds the fragment, the row, the user and the
 * container. A nonzero code or null data only shows a toast.
 */
package app.realname

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.brinobex.voice.R
import app.session2.AppContainer
import gift.ToggleListener
import app.media.OssUrlUtils
import ui.home.DesignPageFragment
import coil.imageLoader
import coil.request.ImageRequest.Builder
import coil.transform.Transformation
import collections.HashUtil

/** 拉取黑名单并填充列表 UI。 */
class BlockListLoadJob(
    private val fragment: DesignPageFragment,
    private val container: LinearLayout,
) {
    /**
     * The parameter shadows the layout field of the same name, so the layout is always reached
     * through this.container below.
     */
    suspend fun run(container: AppContainer) {
        val envelope = container.settingApi.blocks()
        val blocks = envelope.data
        if (envelope.code == 0 && blocks != null) {
            // Views are cleared only after a successful response, so a failed load keeps the
            // previous rows on screen.
            this.container.removeAllViews()
            if (blocks.isEmpty()) {
                this.container.addView(PageHelper.createHintTextView(this.container, "暂无拉黑用户"))
            } else {
                val inflater = LayoutInflater.from(this.container.context)
                for (user in blocks) {
                    // Passing attachToRoot false gives the row the container's layout params
                    // without adding it; it is added only at the end of the loop, once fully
                    // bound.
                    val row = inflater.inflate(R.layout.item_w3_block, this.container, false)
                    row.findViewById<TextView?>(R.id.tv_name)?.setText(user.nickname)
                    row.findViewById<TextView?>(R.id.tv_id)?.setText(
                        "ID " + (user.showId?.takeUnless { it.isBlank() } ?: "—")
                    )
                    // No image request is made when avatarUrl is null or normalizes to null, so
                    // the layout's default avatar stays.
                    user.avatarUrl?.let { OssUrlUtils.normalizeUrl(it) }?.let { avatar ->
                        row.findViewById<ImageView?>(R.id.iv_avatar)?.let { image ->
                            val loader = image.context.imageLoader
                            val builder = Builder(image.context)
                            builder.data(avatar)
                            builder.transformations(arrayOf<Transformation>(HashUtil.viewTarget(builder, image)).toList())
                            loader.enqueue(builder.build())
                        }
                    }
                    row.findViewById<Switch?>(R.id.sw_block)?.setOnCheckedChangeListener(ToggleListener(
                        fragment,
                        row,
                        user,
                        this.container,
                        1,
                    ))
                    this.container.addView(row)
                }
            }
        } else {
            PageHelper.showToast(envelope.msg.ifBlank { "黑白名单加载失败" })
        }
    }
}
