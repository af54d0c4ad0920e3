package ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.brinobex.voice.core.common.DesignPage
import com.brinobex.voice.core.common.DesignPages

/**
 * Base class of the design pages. The page comes from the "image_id" argument (see
 * [GiftCoverUtils.newGiftDetailFragment]); its layout is the page's layoutName, and a subclass
 * binds the page's jobs in [bindPage].
 */
open class DesignPageFragment : Fragment() {

    /** Called with the hidden state whenever the page is hidden or shown again. */
    @JvmField
    var hiddenChangedListener: ((Boolean) -> Any?)? = null

    /** Called with true when the page is hidden; a page clears pending work with it. */
    @JvmField
    var onBackListener: ((Boolean) -> Any?)? = null

    /** Run on each resume of the page. */
    @JvmField
    var resumeAction: (() -> Any?)? = null

    /** Run whenever the page is shown: on resume and when it is unhidden. */
    @JvmField
    var onPageShown: (() -> Any?)? = null

    val designPage: DesignPage? by lazy {
        arguments?.getString("image_id")?.let { id -> runCatching { DesignPages.byImageId(id) }.getOrNull() }
    }

    val targetId: String? get() = arguments?.getString("target_id")

    val guildId: String? get() = arguments?.getString("guild_id")

    /** A page opened for a room carries the room id as its target. */
    val roomId: String? get() = targetId

    fun currentPage(): DesignPage? = designPage

    /**
     * Opens design page [serial] over this one, in the same container and on the back stack, as a
     * new page of this fragment's own class.
     */
    fun openPage(serial: Int) {
        if (!isAdded || parentFragmentManager.isStateSaved) return
        val page = DesignPages.bySerial(serial)
        val next = javaClass.getDeclaredConstructor().newInstance()
        next.arguments = Bundle().apply {
            putString("image_id", page.imageId)
            putBoolean("show_bottom", false)
        }
        val transaction = parentFragmentManager.beginTransaction()
        if (id != 0) transaction.add(id, next, page.layoutName) else transaction.add(android.R.id.content, next, page.layoutName)
        transaction.addToBackStack(page.layoutName).commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val page = designPage ?: return null
        app.login.createLoginPage(this, page)?.let { return it }
        app.guild.GuildPages.createView(this, page)?.let { return it }
        // The talent centre (145) is TalentCenterView, whose callbacks TalentViews sets (levels → GrowthFragment).
        if (page.serial == 145) return app.talent.TalentCenterView(requireContext())
        val layoutId = resources.getIdentifier(page.layoutName, "layout", requireContext().packageName)
        return if (layoutId != 0) inflater.inflate(layoutId, container, false) else null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A page added over another view of its container (the tab or page it opens from) hides it and takes its
        // touches; the tabs, and pages with a background of their own, keep theirs.
        val container = view.parent as? ViewGroup
        if (tag?.startsWith("tab_") != true && container != null &&
            (0 until container.childCount).any { container.getChildAt(it).let { v -> v !== view && v.visibility == View.VISIBLE } }) {
            if (view.background == null) view.setBackgroundResource(com.brinobex.voice.R.color.voice_page)
            view.isClickable = true
        }
        designPage?.let { bindPage(view, it) }
    }

    /** Binds the page's views and jobs; the design pages' fragment does it per serial. */
    protected open fun bindPage(root: View, page: DesignPage) {}

    /**
     * Binds the page again when its serial is among [serials]; [forceReload] builds its views anew
     * first.
     */
    fun refreshRuntimeContent(serials: Set<Int>, forceReload: Boolean) {
        val page = designPage ?: return
        if (page.serial !in serials || !isAdded) return
        val root = view ?: return
        if (forceReload && !parentFragmentManager.isStateSaved) {
            parentFragmentManager.beginTransaction().detach(this).commitNow()
            parentFragmentManager.beginTransaction().attach(this).commitNow()
        } else {
            bindPage(root, page)
        }
    }

    override fun onResume() {
        super.onResume()
        resumeAction?.invoke()
        onPageShown?.invoke()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        hiddenChangedListener?.invoke(hidden)
        onBackListener?.invoke(hidden)
        if (!hidden) onPageShown?.invoke()
    }

    override fun onDestroyView() {
        hiddenChangedListener = null
        onBackListener = null
        resumeAction = null
        onPageShown = null
        super.onDestroyView()
    }
}
