/*
 * Serves four different click handlers from one View.OnClickListener, chosen by an integer kind.
 * Each public constructor fixes the kind (0 to 3) and passes its arguments to the private
 * constructor in a set order of slots. onClick reads those slots back and casts them to the types
 * that kind's constructor accepted, so what a slot holds depends on the kind. Kind 0 opens a
 * member page or a user tab, kind 1 runs a role update through GuildDialogs, kind 2 builds and
 * toggles a ledger detail list, and any other kind checks a text entry before invoking an update
 * action.
 */
package app.guild

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.auction.queue.LedgerPanel
import app.guide.BoolCallback
import app.ui.DialogHelper
import app.voice.util.AppUtils
import app.lantaren.ui2.RoomFieldUpdateAction
import com.brinobex.voice.core.common.DesignPages
import com.brinobex.voice.core.network.CompanionHallLedgerItem
import com.brinobex.voice.core.network.GuildMemberDto
import com.brinobex.voice.ui.main.MainActivity
import kotlin.jvm.internal.Ref.BooleanRef
import androidx.appcompat.app.AlertDialog
import ui.home.DesignPageFragment
import ui.home.FragmentActions
import ui.home.GiftCoverUtils
import ui.navigation.Navigator

/**
 * 公会成员点击、成员角色更新、陪玩大厅账单展开与房间密码输入共用的点击监听。
 */
class GuildClickListener private constructor(
    val kind: Int,
    val target: Any?,
    val extra: Any?,
    val firstArg: Any?,
    val secondArg: Any?,
    val flag: Boolean,
) : View.OnClickListener {

    /**
     * Kind 0: the flag and firstArg decide which route opens, the fragment hosts navigation, and
     * secondArg becomes part of the page arguments and tag.
     */
    constructor(
        flag: Boolean,
        target: GuildMemberDto,
        firstArg: String?,
        extra: Fragment,
        secondArg: String?,
    ) : this(0, target, extra, firstArg, secondArg, flag)

    /**
     * Kind 1: the list in extra is passed to GuildDialogs.disableDuringAction together with a
     * SetMemberRoleAction built from both strings and the flag.
     */
    constructor(
        target: DesignPageFragment,
        extra: java.util.ArrayList<*>,
        firstArg: String?,
        secondArg: String?,
        flag: Boolean,
    ) : this(1, target, extra, firstArg, secondArg, flag)

    /**
     * Kind 2: target is the container that receives the rows, and extra is the arrow whose
     * rotation follows the container's visibility.
     */
    constructor(
        target: LinearLayout,
        firstArg: CompanionHallLedgerItem,
        secondArg: LedgerPanel,
        flag: Boolean,
        extra: ImageView,
    ) : this(2, target, extra, firstArg, secondArg, flag)

    /**
     * Kind 3: the BooleanRef gates submission, and the dialog and action are used once the entered
     * text passes its checks.
     */
    constructor(
        firstArg: BooleanRef,
        target: EditText,
        extra: AlertDialog,
        secondArg: RoomFieldUpdateAction,
        flag: Boolean,
    ) : this(3, target, extra, firstArg, secondArg, flag)

    /**
     * These locals only rename the stored slots, and their names do not match what each kind
     * stores, so the casts in each branch are what define them.
     */
    override fun onClick(view: View?) {
        val isBilled  = this.flag
        val isExpanded = this.extra
        val dialogType = secondArg
        val roomToken = firstArg
        val pay         = target

        when (kind) {
            0 -> {
                pay as GuildMemberDto
                isExpanded as Fragment
                dialogType as String
                // The page opens only when the flag is set, the role is not "leader" and the
                // userId differs from firstArg; with flag true, role "member", userId "7" and
                // firstArg "9" the page opens, but userId "9" falls through to the tab.
                if (isBilled && pay.role != "leader" && pay.userId != roomToken as String?) {
                    // With the safe cast, a host that is not a MainActivity leaves activity null,
                    // so open falls back to DialogHelper.replaceFragment on the fragment.
                    val activity = isExpanded.requireActivity() as? MainActivity
                    val targetRouteId = pay.userId
                    val targetNameValue = pay.nickname
                    val giftCoverPage = DesignPages.bySerial(152)
                    // On a page's own screen (DesignPageActivity) the page opens over this one
                    // there, as DialogHelper.showGuildPage opens 104.
                    fun open(page: Fragment, tag: String, addToStack: Boolean) = activity?.switchFragment(page, tag, addToStack)
                        ?: DialogHelper.replaceFragment(isExpanded, page, tag, addToStack)

                    // The tag joins layoutName, secondArg and userId with underscores, so the same
                    // member and string always produce the same tag.
                    open(
                        GiftCoverUtils.newGiftDetailFragment(giftCoverPage.imageId, false, dialogType, targetNameValue, targetRouteId, null, 96),
                        giftCoverPage.layoutName + "_" + dialogType + "_" + targetRouteId,
                        true,
                    )
                } else {
                    val targetUserId = pay.userId
                    // A null or blank userId opens nothing.
                    if (!targetUserId.isNullOrBlank()) {
                        Navigator.openTabFragment(98, isExpanded, targetUserId)
                    }
                }
                return
            }
            1 -> {
                pay as DesignPageFragment
                // The view is forced non-null here, so this kind needs a real clicked view.
                GuildDialogs.disableDuringAction(
                    pay, view!!, "已更新成员角色",
                    { FragmentActions(pay, 1).invoke() },
                    isExpanded as List<View>,
                    SetMemberRoleAction(null, pay, roomToken as String, dialogType as String, isBilled),
                )
                return
            }
            2 -> {
                pay as LinearLayout
                roomToken as CompanionHallLedgerItem
                dialogType as LedgerPanel
                isExpanded as ImageView
                // 首次展开时才构建账单行，之后只切换可见性
                if ((pay as ViewGroup).childCount == 0) {
                    // The price line appears only for a positive unitPrice; a zero price leaves
                    // the list starting with the talent rows.
                    if (roomToken.unitPrice > 0) {
                        pay.addView(LedgerPanel.createTextDefault(
                            dialogType, androidx.security.crypto.a_2.j(roomToken.unitPrice, "单价 ", " 金币"), 12, 0,
                            dialogType.secondaryColor, 4
                        ))
                    }
                    for (talent in roomToken.talents) {
                        val context = dialogType.activity
                        val rowLayout = LinearLayout(context)
                        rowLayout.gravity = android.view.Gravity.CENTER_VERTICAL

                        val avatarImage = ImageView(context)
                        com.bumptech.glide.c_2.v(avatarImage, talent.avatar, true, 0.0f, 4)
                        rowLayout.addView(avatarImage, dialogType.dp(24), dialogType.dp(24))

                        val nameValue = talent.nickname
                        // A blank nickname is shown as 达人.
                        val displayName = if (nameValue.isBlank()) "达人" else nameValue
                        val nameText = LedgerPanel.createTextDefault(
                            dialogType, displayName, 12, 0, 0, 12
                        )
                        val nameParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                        nameParams.marginStart = dialogType.dp(8)
                        rowLayout.addView(nameText, nameParams)

                        // Each row shows the quantity, then 待定价 when the flag is set, or otherwise
                        // the coin amount.
                        val label = talent.qty.toString() + " 单    " +
                                if (isBilled) "待定价" else com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.suffixed(talent.coin, " 金币")
                        rowLayout.addView(LedgerPanel.createTextDefault(dialogType, label, 12, 0, 0, 12))

                        val rowParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        // Every row except the first child gets a 7dp top margin, so the first
                        // talent row has none only when no price line was added.
                        if (pay.childCount > 0) rowParams.topMargin = dialogType.dp(7)
                        pay.addView(rowLayout, rowParams)
                    }
                }

                // INVISIBLE counts as not visible, so it also turns VISIBLE; the arrow sits at -90
                // when the list is open and 90 when it is closed.
                val newVisibility = if (pay.visibility != View.VISIBLE) View.VISIBLE else View.GONE
                pay.visibility = newVisibility
                isExpanded.rotation = if (newVisibility == View.VISIBLE) -90.0f else 90.0f
                return
            }
            else -> {
                pay as EditText
                isExpanded as AlertDialog
                dialogType as RoomFieldUpdateAction
                val editText     = pay.text.toString()
                val clearAllRefs  = editText.length == 0
                val editingEnabledRef       = isBilled
                // An empty entry only sets an error on the field, and the flag decides which
                // message is shown.
                if (clearAllRefs) {
                    pay.error = if (editingEnabledRef) "请输入新密码，关闭请点“关闭密码”" else "请输入房间密码"
                    return
                }
                val roomStateExtrasMap       = editText.toByteArray(Charsets.UTF_8)
                // The limit counts UTF-8 bytes, not characters: a common Chinese character takes 3
                // bytes, so 24 of them reach exactly 72.
                if (roomStateExtrasMap.size > 72) {
                    pay.error = "密码最多32个字符，中文最多24字"
                    return
                }
                val roomStateRef = roomToken as BooleanRef
                // Submission happens only while the shared BooleanRef holds false; otherwise the
                // click just returns.
                if (!roomStateRef.element) {
                    pay.error = null
                    // The same ref, field and dialog go both to setEditingEnabled and into the
                    // BoolCallback handed to the action, so both share that state.
                    AppUtils.setEditingEnabled(roomStateRef, pay, isExpanded, true)
                    dialogType.invoke(editText, BoolCallback(
                        isExpanded, roomStateRef, pay, 15
                    ))
                }
                return
            }
        }
    }
}
