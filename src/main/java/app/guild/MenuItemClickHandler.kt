/*
 * Handles clicks for two popup menus, chosen by kind. Kind 0 is a guild menu: each item builds a
 * page from DesignPages through GiftCoverUtils and pushes it through MainActivity or DialogHelper.
 * Any other kind is a profile menu run through a PublicProfilePresenter: it shows an info dialog,
 * switches to or loads moments, opens the gift wall, launches a guild join coroutine or reloads
 * data. The target and payload fields are cast by kind only when an item is clicked, so the caller
 * must pair them with the right kind.
 */
package app.guild

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch

import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.DesignPage
import com.brinobex.voice.core.common.DesignPages
import com.brinobex.voice.core.network.UserProfileDto
import com.brinobex.voice.ui.main.MainActivity

import app.profile2.FeedType
import app.profile2.GuildJoinHandler
import app.profile2.MomentsLoader
import app.profile2.PublicProfilePresenter
import app.profile2.SheetDismissObserver

import app.ui.DialogHelper
import ui.home.GiftCoverUtils

/**
 * For kind 0, target must be a Fragment and payload a guild id String. For any other kind, target
 * must be a PublicProfilePresenter and payload a UserProfileDto. A mismatch throws
 * ClassCastException on the first click, not at construction.
 */
class MenuItemClickHandler(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : PopupMenu.OnMenuItemClickListener {

    /**
     * Kind 0 reports the click as handled only for its three item ids. The profile branch returns
     * true for every id, even ones it ignores.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (kind) {
            0 -> {
                val fragment = target as Fragment
                val guildId = payload as String
                // The safe cast yields null when the host is not MainActivity, which routes open
                // to DialogHelper.replaceFragment.
                val activity = fragment.requireActivity() as? MainActivity
                // On a page's own screen (DesignPageActivity) each page opens over this one there,
                // as DialogHelper.showGuildPage opens 104.
                fun open(page: Fragment, tag: String, addToStack: Boolean) = activity?.switchFragment(page, tag, addToStack)
                    ?: DialogHelper.replaceFragment(fragment, page, tag, addToStack)
                when (item.itemId) {
                    R.id.btn_create_guild_room -> {
                        val page: DesignPage = DesignPages.bySerial(7)
                        val f = GiftCoverUtils.newGiftDetailFragment(page.imageId, false, guildId, null, null, null, 0)
                        // This tag adds "_guild_" between the layout name and the id, while the
                        // other two items join them with "_" alone. For layoutName "page" and
                        // guildId "42" this gives "page_guild_42" here but "page_42" below.
                        open(f, "${page.layoutName}_guild_$guildId", true)
                        // Hiding activity.bottom happens only when the host is MainActivity. The
                        // applications page at 58 leaves it visible.
                        activity?.bottom?.visibility = View.GONE
                        true
                    }
                    R.id.btn_applications -> {
                        val page: DesignPage = DesignPages.bySerial(164)
                        val f = GiftCoverUtils.newGiftDetailFragment(page.imageId, false, guildId, null, null, null, 0)
                        open(f, "${page.layoutName}_$guildId", true)
                        true
                    }
                    R.id.btn_data_center -> {
                        val page: DesignPage = DesignPages.bySerial(84)
                        val f = GiftCoverUtils.newGiftDetailFragment(page.imageId, false, guildId, null, null, null, 0)
                        open(f, "${page.layoutName}_$guildId", true)
                        activity?.bottom?.visibility = View.GONE
                        true
                    }
                    else -> false
                }
            }
            else -> {
                val presenter = target as PublicProfilePresenter
                val res = payload as UserProfileDto
                when (item.itemId) {
                    1 -> {
                        val ctx: Context = presenter.fragment.requireContext()
                        // The title falls back to fixed text when nickname is null. Every other
                        // part of the message comes from currentProfile, not from res.
                        val title = res.nickname ?: "个人资料"
                        val ip = presenter.currentProfile?.let { pr -> pr.ipRegion?.let { "IP属地：$it" } }
                        val bio = presenter.currentProfile?.bio?.takeIf { it.isNotBlank() }
                        val tags = presenter.currentProfile?.let { pr -> pr.tags?.takeIf { it.isNotEmpty() }?.joinToString(" · ") }
                        // Null parts are dropped before joining. For example, a region "X", no bio
                        // and tags ["a","b"] give "IP属地：X\na · b". With no profile, every part is
                        // null, the join yields "", and the fixed fallback text is shown.
                        val message = listOfNotNull(ip, bio, tags).joinToString("\n").ifBlank { "TA暂未填写更多资料" }
                        DialogHelper.showConfirmDialogWithDefaults(ctx, message, title, null, "知道了", 0, null, null, 0x20)
                    }
                    2 -> {
                        val view = presenter.view
                        if (view.sections != null) {
                            view.sections?.selectTab(FeedType.MOMENTS)
                        } else {
                            // No tab view to switch to: show the target's moments in a bottom sheet instead
                            val fragment = presenter.fragment
                            val targetId = presenter.talentId
                            val activity = fragment.activity
                            // If the fragment is detached, activity is null and the click does
                            // nothing.
                            if (activity != null) {
                                val dialog = BottomSheetDialog(activity)
                                val root = LinearLayout(activity)
                                root.orientation = LinearLayout.VERTICAL
                                // setPadding takes raw pixels, so this is 16 px, not 16 dp.
                                root.setPadding(16, 16, 16, 16)
                                val header = TextView(activity)
                                header.text = "TA的动态"
                                header.textSize = 18f
                                header.setTextColor(Color.BLACK)
                                val scroll = ScrollView(activity)
                                val list = LinearLayout(activity)
                                list.orientation = LinearLayout.VERTICAL
                                val loading = TextView(activity)
                                loading.text = "动态加载中…"
                                loading.setPadding(0, 24, 0, 24)
                                list.addView(loading)
                                scroll.addView(list)
                                root.addView(header)
                                // A height of 0 with weight 1 makes the scroll area fill whatever
                                // height the header and close button leave.
                                root.addView(scroll, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
                                val close = TextView(activity)
                                close.text = "关闭"
                                close.gravity = Gravity.CENTER
                                // This converts 48 dp to pixels. At density 2.0 that is 96 px.
                                close.minimumHeight = (48 * close.resources.displayMetrics.density).toInt()
                                close.setOnClickListener { dialog.dismiss() }
                                root.addView(close)
                                val sheetHeight = activity.resources.getDimensionPixelSize(R.dimen.voice_room_list_sheet_height)
                                dialog.setContentView(root)
                                // layoutParams is read only after setContentView, because a view
                                // gets layout params once it is added to a parent and is null
                                // before that.
                                root.layoutParams.height = sheetHeight
                                dialog.show()
                                // The observer is registered on the fragment's view lifecycle, so
                                // it receives that view's lifecycle events along with the dialog.
                                fragment.viewLifecycleOwner.lifecycle.addObserver(SheetDismissObserver(dialog, 0))
                                // This cast throws if the app's Application class is not
                                // VoiceApplication.
                                val application = activity.application as VoiceApplication
                                // lifecycleScope cancels the load when the fragment's view is
                                // destroyed. MomentsLoader receives the list and the loading
                                // placeholder so it can fill the sheet.
                                fragment.viewLifecycleOwner.lifecycleScope.launch {
                                    MomentsLoader(dialog, list, activity, loading, application, targetId, fragment).load()
                                }
                            }
                        }
                    }
                    3 -> {
                        DialogHelper.showGiftWall(presenter.fragment, presenter.talentId)
                    }
                    4 -> {
                        // GuildJoinHandler is passed as the coroutine's block, so it runs as the
                        // suspend body inside presenter.viewScope.
                        presenter.viewScope.launch(block = GuildJoinHandler(presenter))
                    }
                    5 -> {
                        presenter.loadProfile()
                        val sections = presenter.view.sections
                        if (sections != null) {
                            // The section reload is forced and runs only when a tab view exists.
                            // Without tabs, only the profile is reloaded.
                            presenter.loadSection(sections.selected, force = true)
                        }
                    }
                }
                true
            }
        }
    }
}
