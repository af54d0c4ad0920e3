/*
 * Builds the album screen in code as a vertical stack: a header with back and upload actions, a
 * status label, a three-column photo grid and a load-more label. Each click goes through
 * CampaignBackgroundDrawable, given this fragment and an action index from 0 to 3. Paging state
 * lives in fields shared with loadAlbumContinuation, which loadPage launches and which reads the
 * fragment through the alias properties. loadPage touches stateView and loadMoreView, so it must
 * run only after onCreateView has set them; onViewCreated resets the guards and starts the first
 * refresh.
 */
package app.profile

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gift.video.InsetsListener
import app.guild.MultiTypeAdapter
import app.session2.AppContainer
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.ui.profile.MineTextView
import kotlinx.coroutines.launch

class AlbumFragment : Fragment() {
    lateinit var uploadButton: MineTextView
    lateinit var stateView: MineTextView
    /**
     * Photos currently shown; loadPage checks only whether it is empty.
     */
    val items: ArrayList<com.brinobex.voice.core.network.AlbumPhotoDto> = ArrayList()
    /**
     * Cursor of the next page; null means there is no next page, so only a refresh can load while
     * it is null, including before the first load.
     */
    var cursor: String? = null
    @JvmField
    var loading = false
    @JvmField
    var ended = false
    /**
     * Counts started loads; each load gets the new value as its id, so the first load is id 1.
     */
    var requestCount = 0
    lateinit var loadMoreView: MineTextView
    lateinit var recyclerView: RecyclerView
    @JvmField
    var requestInFlight = false

    /* The album's state under the names its load, upload and delete jobs read it by. */
    var nextCursor: String?
        get() = cursor
        set(value) {
            cursor = value
        }

    /**
     * Read-only alias of requestCount, the id of the most recently started load.
     */
    val loadToken: Int
        get() = requestCount

    var busy: Boolean
        get() = requestInFlight
        set(value) {
            requestInFlight = value
        }

    /** The upload/delete guard under the name the add-photos job clears it by (ended). */
    var uploading: Boolean
        get() = ended
        set(value) {
            ended = value
        }

    /** Loads the album again; the add-photos job calls it after a save. */
    fun reload(refresh: Boolean) = loadPage(refresh)

    val grid: RecyclerView
        get() = recyclerView

    val loadButton: MineTextView
        get() = loadMoreView

    val upload: MineTextView
        get() = uploadButton

    companion object {
        /**
         * requireActivity throws if the fragment is not attached, and the cast fails if the
         * application is not a VoiceApplication.
         */
        @JvmStatic
        fun getAppService(fragment: AlbumFragment): AppContainer =
            (fragment.requireActivity().application as VoiceApplication).container
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A clickable root consumes touches, so they do not reach views behind the fragment.
        val root = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            isClickable = true
            isFocusable = true
            background = CoverImageDrawable(context)
        }
        root.addView(LinearLayout(root.context).apply {
            gravity = Gravity.CENTER_VERTICAL
            addView(ImageView(context).apply {
                setImageResource(R.drawable.ic_back)
                setPadding(dp(14), dp(14), dp(14), dp(14))
                contentDescription = "返回"
                setOnClickListener(CampaignBackgroundDrawable(this@AlbumFragment, 0))
            }, LinearLayout.LayoutParams(dp(48), LinearLayout.LayoutParams.MATCH_PARENT))
            addView(createTextView("相册", 18f).apply {
                setTypeface(typeface, Typeface.BOLD)
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
            // Starts hidden; nothing in this class makes it visible.
            uploadButton = createTextView("上传照片", 12f).apply {
                setTextColor(Color.parseColor("#8274FF"))
                visibility = View.GONE
                setOnClickListener(CampaignBackgroundDrawable(this@AlbumFragment, 1))
            }
            addView(uploadButton, LinearLayout.LayoutParams(dp(80), LinearLayout.LayoutParams.MATCH_PARENT))
        }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48)))
        stateView = createTextView("加载中…", 12f).apply {
            setTextColor(Color.parseColor("#7F77B5"))
            setOnClickListener(CampaignBackgroundDrawable(this@AlbumFragment, 2))
        }
        root.addView(stateView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(60)))
        recyclerView = RecyclerView(root.context).apply {
            setPadding(dp(16), dp(8), dp(16), dp(16))
            clipToPadding = false
            // Three columns, matching the 3 handed to the adapter.
            layoutManager = GridLayoutManager(context, 3)
            adapter = MultiTypeAdapter(3, this@AlbumFragment)
        }
        // Zero height with weight 1 makes the grid fill the space left between the status label
        // and the load-more row.
        root.addView(recyclerView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        loadMoreView = createTextView("加载更多", 12f).apply {
            setTextColor(Color.parseColor("#8274FF"))
            visibility = View.GONE
            setOnClickListener(CampaignBackgroundDrawable(this@AlbumFragment, 3))
        }
        root.addView(loadMoreView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(44)))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.fitsSystemWindows = false
        ViewCompat.setOnApplyWindowInsetsListener(view, InsetsListener(8))
        ViewCompat.requestApplyInsets(view)
        val window = requireActivity().window
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        // Light status bar appearance means dark status bar icons over the light background.
        controller.isAppearanceLightStatusBars = true
        // Fields outlive the view, so a recreated view clears leftover guards before its first
        // load.
        ended = false
        requestInFlight = false
        loadPage(refresh = true)
    }

    fun loadPage(refresh: Boolean) {
        // Example: a load-more call with cursor null returns here, and so does any call while a
        // load is pending.
        if (requestInFlight || ended || (!refresh && cursor == null)) {
            return
        }
        requestInFlight = true
        val requestId = ++requestCount
        // Shows the loading text only when there is nothing on screen, so a refresh over existing
        // photos leaves them visible.
        if (refresh && items.isEmpty()) {
            stateView.visibility = View.VISIBLE
            stateView.text = "加载中…"
        }
        loadMoreView.isEnabled = false
        // The view lifecycle scope cancels the job when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { loadAlbumContinuation(this@AlbumFragment, refresh, requestId) }
    }

    /**
     * Truncates: at density 2.75, 14 becomes 38.5, then 38.
     */
    fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    fun createTextView(text: String, size: Float): MineTextView =
        MineTextView(requireContext()).apply {
            this.text = text
            textSize = size
            setTextColor(Color.parseColor("#191919"))
            includeFontPadding = false
            gravity = Gravity.CENTER
        }
}
