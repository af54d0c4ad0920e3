/*
 * Turns a click into one navigation or UI action on the given fragment, chosen by the integer kind
 * fixed when the listener is built, so one class serves many buttons. Most kinds either close the
 * current page or ask the host main activity to show a tab page by numeric id. Closing tries the
 * parent back stack first and falls back to the host activity. Other kinds switch games, start a
 * coroutine on the fragment's view lifecycle, or build a confirmation dialog whose buttons report
 * through a second listener. Every branch reads the fragment at click time, so the fragment must
 * still be attached when the click arrives.
 */
package app.ui

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.game.room.GameEntryViews
import app.gift2.navigateBack
import app.gift2.pageSerials
import app.gift2.requireMainActivity
import app.home.BLOCKED_CODES
import app.inbox.ClickAction
import app.inbox.PageBinder
import app.login.CustomerServiceDialog
import app.login.errorCodes
import app.login.getMainActivity
import app.report.AppUtils2
import androidx.lifecycle.lifecycleScope
import com.tencent.qcloud.tuicore.util.AppViewport
import kotlinx.coroutines.launch
import ui.home.DesignPageFragment
import ui.home.FragmentActions

/**
 * Both properties are read-only, so an instance performs the same action on every click.
 */
class ClickDispatcher(
    val fragment: DesignPageFragment,
    val kind: Int,
) : View.OnClickListener {
    /**
     * The clicked view is ignored; the outcome depends only on kind and the fragment's current
     * state.
     */
    override fun onClick(clickedView: View) {
        when (kind) {
            // Kinds 0, 1, 6, 7, 10 and 17 share one close pattern. When the parent fragment
            // manager has back-stack entries, the top one is popped. Otherwise the host activity
            // handles back itself: through its back-press dispatcher when it is the main activity,
            // or by finishing when it is any other activity.
            0 -> {
                val fm = fragment.parentFragmentManager
                if (fm.backStackEntryCount > 0) {
                    fm.popBackStack()
                } else {
                    // requireActivity throws IllegalStateException when the fragment is detached.
                    val act = fragment.requireActivity()
                    if (act is com.brinobex.voice.ui.main.MainActivity) {
                        act.onBackPressedDispatcher.onBackPressed()
                    } else {
                        act.finish()
                    }
                }
            }
            1 -> {
                val fm = fragment.parentFragmentManager
                if (fm.backStackEntryCount > 0) {
                    fm.popBackStack()
                } else {
                    val act = fragment.requireActivity()
                    if (act is com.brinobex.voice.ui.main.MainActivity) {
                        act.onBackPressedDispatcher.onBackPressed()
                    } else {
                        act.finish()
                    }
                }
            }
            // Pops without checking the count and has no activity fallback, unlike kind 0.
            2 -> fragment.parentFragmentManager.popBackStack()
            // The cast assumes the host is the main activity; any other host makes it throw
            // ClassCastException. Kinds 8 and 9 open the same id 163 with the same flags.
            3 -> {
                val a = fragment.requireActivity()
                (a as com.brinobex.voice.ui.main.MainActivity).showTabPage(163, true, false)
            }
            4 -> GameEntryViews.switchGame(fragment)
            5 -> {
                GameEntryViews.gameSerials
                GameEntryViews.switchGame(fragment)
            }
            6 -> {
                val fm = fragment.parentFragmentManager
                if (fm.backStackEntryCount > 0) {
                    fm.popBackStack()
                } else {
                    val act = fragment.requireActivity()
                    if (act is com.brinobex.voice.ui.main.MainActivity) {
                        act.onBackPressedDispatcher.onBackPressed()
                    } else {
                        act.finish()
                    }
                }
            }
            7 -> {
                val fm = fragment.parentFragmentManager
                if (fm.backStackEntryCount > 0) {
                    fm.popBackStack()
                } else {
                    val act = fragment.requireActivity()
                    if (act is com.brinobex.voice.ui.main.MainActivity) {
                        act.onBackPressedDispatcher.onBackPressed()
                    } else {
                        act.finish()
                    }
                }
            }
            8 -> {
                val a = fragment.requireActivity()
                (a as com.brinobex.voice.ui.main.MainActivity).showTabPage(163, true, false)
            }
            9 -> {
                BLOCKED_CODES
                val a = fragment.requireActivity()
                (a as com.brinobex.voice.ui.main.MainActivity).showTabPage(163, true, false)
            }
            10 -> {
                val fm = fragment.parentFragmentManager
                if (fm.backStackEntryCount > 0) {
                    fm.popBackStack()
                } else {
                    val act = fragment.requireActivity()
                    if (act is com.brinobex.voice.ui.main.MainActivity) {
                        act.onBackPressedDispatcher.onBackPressed()
                    } else {
                        act.finish()
                    }
                }
            }
            11 -> {
                val a = fragment.requireActivity()
                (a as com.brinobex.voice.ui.main.MainActivity).showTabPage(13, true, false)
            }
            12 -> {
                val a = fragment.requireActivity()
                (a as com.brinobex.voice.ui.main.MainActivity).showTabPage(57, true, false)
            }
            13 -> {
                val a = fragment.requireActivity()
                (a as com.brinobex.voice.ui.main.MainActivity).showTabPage(7, true, false)
            }
            14 -> {
                errorCodes
                val context = fragment.requireContext()
                // The CustomerServiceDialog instance is passed as the coroutine body, so it runs
                // in the view lifecycle scope and is cancelled when the fragment's view is
                // destroyed. viewLifecycleOwner throws if no view exists at click time.
                fragment.viewLifecycleOwner.lifecycleScope.launch(block = CustomerServiceDialog(fragment, context))
            }
            15 -> {
                errorCodes
                getMainActivity(fragment).showTabPage(95, true, false)
            }
            16 -> {
                errorCodes
                // Unlike every other tab request in this class, the second flag is false here.
                getMainActivity(fragment).showTabPage(1, false, false)
            }
            17 -> {
                val fm = fragment.parentFragmentManager
                if (fm.backStackEntryCount > 0) {
                    fm.popBackStack()
                } else {
                    val act = fragment.requireActivity()
                    if (act is com.brinobex.voice.ui.main.MainActivity) {
                        act.onBackPressedDispatcher.onBackPressed()
                    } else {
                        act.finish()
                    }
                }
            }
            18 -> {
                pageSerials
                fragment.requireMainActivity().showTabPage(118, true, false)
            }
            19 -> {
                pageSerials
                // Kinds 19, 20 and 21 all delegate to navigateBack.
                navigateBack(fragment)
            }
            20 -> {
                pageSerials
                navigateBack(fragment)
            }
            21 -> {
                pageSerials
                navigateBack(fragment)
            }
            22 -> {
                pageSerials
                fragment.requireMainActivity().showTabPage(119, true, false)
            }
            23 -> {
                // Confirmation dialog for ignoring unread messages
                val ctx = fragment.requireActivity()
                // Both buttons share this callback. Each button's ClickAction gets the dialog, the
                // callback and the button's primary flag, and that flag is the only argument that
                // differs between the two.
                val callback = FragmentActions(fragment, 5)
                // s comes from AppViewport.unit on the activity's resources. Every size below is a
                // design value multiplied by s and truncated to int, so with s = 2 the padding is
                // 48 px, the title row 56 px and the dialog 796 px wide.
                val s = AppViewport.unit(ctx.resources)
                val dialog = Dialog(ctx)
                val root = LinearLayout(ctx).apply {
                    orientation = LinearLayout.VERTICAL
                    val p = (24 * s).toInt()
                    setPadding(p, p, p, p)
                    background = android.graphics.drawable.GradientDrawable().apply {
                        setColor(0xFFFFFFFF.toInt())
                        cornerRadius = (20 * s).toInt().toFloat()
                    }
                }
                root.addView(
                    AppUtils2.createTextView(ctx, s, "忽略未读", 20, 0xFF222222.toInt()),
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (28 * s).toInt())
                )
                root.addView(
                    AppUtils2.createTextView(ctx, s, "消息气泡红点会清除，但消息不会丢失～", 14, 0xFF999999.toInt()),
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (56 * s).toInt())
                )
                // A new LinearLayout defaults to horizontal orientation, so the two buttons sit
                // side by side.
                val btnRow = LinearLayout(ctx) as ViewGroup
                root.addView(btnRow, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (54 * s).toInt()))
                // List order fixes the layout: cancel on the left, confirm on the right. Confirm
                // swaps cancel's text and fill colours, and both buttons share the same stroke.
                listOf("取消" to false, "确认" to true).forEach { (label, primary) ->
                    val btn = AppUtils2.createTextView(ctx, s, label, 18, if (primary) 0xFFFFFFFF.toInt() else 0xFF8652FF.toInt()).apply {
                        background = android.graphics.drawable.GradientDrawable().apply {
                            setColor(if (primary) 0xFF8652FF.toInt() else 0xFFFFFFFF.toInt())
                            setStroke((1 * s).toInt(), 0xFFA88BFF.toInt())
                            cornerRadius = (30 * s).toInt().toFloat()
                        }
                    }
                    // Width 0 with weight 1 splits the row equally, less the 12*s left margin that
                    // only confirm gets.
                    val p = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    if (primary) p.leftMargin = (12 * s).toInt()
                    btn.setOnClickListener(ClickAction(0, dialog, callback, primary))
                    btnRow.addView(btn, p)
                }
                dialog.setContentView(root)
                // A transparent window background leaves only the rounded drawable of root visible
                // behind the content.
                dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                dialog.show()
                // Width is fixed at 398 design units after show; -2 is WRAP_CONTENT, so the height
                // follows the content.
                dialog.window?.setLayout((398 * s).toInt(), -2)
            }
            // Kinds 24 and 25 pop the back stack when it has entries and otherwise go through the
            // main activity's back-press dispatcher, with no finish fallback.
            24 -> {
                PageBinder.supportedSerials
                val fm = fragment.parentFragmentManager
                if (fm.backStackEntryCount > 0) {
                    fm.popBackStack()
                } else {
                    PageBinder.getMainActivity(fragment).onBackPressedDispatcher.onBackPressed()
                }
            }
            25 -> {
                PageBinder.supportedSerials
                val fm = fragment.parentFragmentManager
                if (fm.backStackEntryCount > 0) {
                    fm.popBackStack()
                } else {
                    PageBinder.getMainActivity(fragment).onBackPressedDispatcher.onBackPressed()
                }
            }
            26 -> {
                PageBinder.supportedSerials
                PageBinder.getMainActivity(fragment).showTabPage(87, true, false)
            }
            27 -> {
                PageBinder.supportedSerials
                PageBinder.getMainActivity(fragment).showTabPage(88, true, false)
            }
            28 -> {
                PageBinder.supportedSerials
                PageBinder.getMainActivity(fragment).showTabPage(162, true, false)
            }
            else -> {
                // Any kind not matched above, including negatives and values over 28, opens id
                // 144.
                PageBinder.supportedSerials
                PageBinder.getMainActivity(fragment).showTabPage(144, true, false)
            }
        }
    }
}
