/*
 * Loads the skill dictionary off the main thread and, if the room is still in talk mode, opens a
 * bottom sheet for choosing a category, rank and gender and entering a remark. Starting values
 * come from CompanionState and are held in ObjectRef cells shared with DraftFormBinder, so later
 * reads see the form's edits. The back-press callback is given the empty formHolder, and the
 * binder is stored in that holder once it is built.
 */
package app.lantaren.pk

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.callbacks2.CompanionState
import app.auction.queue.DraftFormBinder
import app.talent.BottomSheetShowListener
import app.startup.SheetHost
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brinobex.voice.R
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.SkillMeta
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * 需求弹窗：选择品类、等级、性别并填写备注。
 */
class CompanionDemandSheet(private val context: Context, private val appContext: Context, private val roomId: String) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** As EffectController's guest action 5 launches it, with the launch's continuation slot (unused). */
    constructor(
        context: Context, appContext: Context, roomId: String,
        @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
    ) : this(context, appContext, roomId)

    /** The launched block: the demand sheet. */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = show()

    /** 拉取可选品类并弹出需求弹窗 */
    suspend fun show() {
        // The talk-mode check runs after this load, so a room that left talk mode during the wait
        // gets neither a sheet nor a toast.
        val talentResp = withContext(Dispatchers.IO) { SkillDictionaryLoader(appContext).load() }
        if (!CompanionHallManager.isTalkMode(roomId)) return
        val talents = talentResp
        val hosts = talents.filter { !it.skillId.isBlank() }
        // Only entries with a non-blank skillId count. If none remain, a toast is shown and
        // nothing opens.
        if (hosts.isEmpty()) {
            AppToast.show("未获取到可选品类，请重试"); return
        }
        val host = context
        val skillId = CompanionState.hostId
        val gender = CompanionState.theme
        val rank = CompanionState.layoutName
        val remark = CompanionState.source
        val onPublish = UserIdFunction(roomId)
        // 沿 ContextWrapper 链查找宿主 Activity
        val activity = generateSequence(host) { (it as? ContextWrapper)?.baseContext }
            .filter { it is Activity }
            .firstOrNull() as Activity?
        if (activity == null) {
            // Reached when the ContextWrapper chain ends at a base context without passing through
            // an Activity.
            AppToast.show("无法打开选择框"); return
        }
        // The Activity is wrapped in Theme_VoiceHall, and the dialog applies the bottom-sheet
        // overlay style on top of it.
        val sheet = BottomSheetDialog(ContextThemeWrapper(activity, R.style.Theme_VoiceHall), R.style.ThemeOverlay_Voice_BottomSheetDialog)
        val root = LayoutInflater.from(sheet.context).inflate(R.layout.dialog_companion_demand, null)
        sheet.setContentView(root)
        sheet.behavior.maxHeight = activity.resources.getDimensionPixelSize(R.dimen.voice_room_list_sheet_height)
        // Height is capped at the list-sheet dimension. With skipCollapsed, a downward drag hides
        // the sheet instead of stopping at the collapsed state.
        sheet.behavior.skipCollapsed = true
        // ADJUST_RESIZE shrinks the window for the soft keyboard instead of leaving content
        // underneath it.
        sheet.window?.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        sheet.setOnShowListener(BottomSheetShowListener(sheet, 1))

        // distinctBy keeps the first entry for each skillId. A skillId listed twice appears once
        // and uses the earlier entry's levels.
        val groups = talents.filter { !it.skillId.isBlank() }.distinctBy { it.skillId }
        val selectedHost = ObjectRef<SkillMeta?>()
        // This is null when the saved hostId matches no group, and then no category is
        // preselected.
        selectedHost.element = groups.firstOrNull { it.skillId == skillId }
        val selectedRank = ObjectRef<String>()
        // The saved rank is kept only if the selected category lists it. With no category, levels
        // is empty and the rank falls back to 不限.
        selectedRank.element = if (rank in selectedHost.element?.levels.orEmpty()) rank else "不限"
        val selectedGender = ObjectRef<String>()
        val ru = gender.trim().uppercase(Locale.ROOT)
        // The gender is trimmed and upper-cased with Locale.ROOT first, so " m " becomes "M" and
        // maps to 男. Blank or unrecognised values become 不限.
        selectedGender.element = when (ru) { "MALE", "M", "男" -> "男"; "FEMALE", "F", "女" -> "女"; else -> "不限" }
        val selectedRemark = ObjectRef<String>()
        selectedRemark.element = remark

        val title = root.findViewById<TextView>(R.id.demand_title)
        val fields = root.findViewById<LinearLayout>(R.id.demand_fields)
        val scroll = root.findViewById<NestedScrollView>(R.id.scroll_companion_demand)
        val cancelBtn = root.findViewById<TextView>(R.id.btn_demand_cancel)
        val publish = root.findViewById<TextView>(R.id.btn_demand_publish)

        val sheetContext = sheet.context
        val formHolder = ObjectRef<DraftFormBinder>()
        val backCallback = SheetHost(formHolder, false, 7)
        // The callback is registered with the sheet as its lifecycle owner. At this point the
        // holder is still empty.
        sheet.onBackPressedDispatcher.addCallback(sheet, backCallback)
        // The binder receives the four selection cells, the views, a copy of the groups, the
        // publish handler built from roomId, and the sheet itself.
        val form = DraftFormBinder(
            selectedHost, selectedRank, selectedGender, selectedRemark,
            cancelBtn, publish, fields, scroll, title,
            backCallback, formHolder, ArrayList(groups),
            sheetContext, onPublish, sheet
        )
        formHolder.element = form
        // The binder is run once with false before the sheet is shown.
        form(false)
        sheet.show()
    }
}
