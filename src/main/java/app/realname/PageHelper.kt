/*
 * Binds the views of DesignPage-based account and settings pages and holds the helpers those pages
 * share. bindPageView switches on page.serial, looks up child views by id, attaches click
 * listeners and starts loaders or jobs in lifecycle scopes; each loader gets the app container
 * from VoiceApplication. State shared between the pieces is passed in, never stored here: an
 * evidence path list is shared by the image grid and the submit listener, and a Ref.BooleanRef
 * edit flag is shared by the real-name loader and its two buttons. The other helpers render
 * real-name status, poll face verification, measure and format cache size, and navigate back.
 */
package app.realname

import android.content.Context
import app.realname.RealNameSubmitClick as RealNameClickListener
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.account.AgreementText
import app.ui.ActionClickListener as PasswordSubmitClickListener
import app.dispatch5.CallbackAdapter
import app.music.MultiActionClickListener
import face.verify.FaceVerifyHelper
import app.talent.help.loadTalentHelp
import app.callbacks.DynamicHolder
import app.login.LoginClickListener
import app.login.ProfileClickListener
import app.permission.ActionLambda
import app.room.ui.ActionClickListener as RoomActionClickListener
import app.profile.FragmentClickListener
import app.order.StatusBarStyleObserver
import app.talent.TalentHelpView
import app.update.UpdateClickListener
import app.update.UpdateManager
import app.update.seatViewBinder
import app.update.updateCheckJob
import coil.imageLoader
import coil.request.ImageRequest
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.DesignPage
import com.brinobex.voice.core.network.RealNameApi
import com.brinobex.voice.core.network.RealNameFaceVerifyRequest
import com.brinobex.voice.core.network.RealNameStatusDto
import com.brinobex.voice.ui.main.MainActivity
import com.tencent.imsdk.v2.V2TIMManager
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.home.DesignPageFragment
import ui.home.FragmentActions
import java.io.File

/**
 * A stateless singleton: its only field is an immutable set, so every bit of page state lives in
 * the arguments that listeners and coroutines capture.
 */
object PageHelper {
    // Page serials handled by bindPageView
    @JvmField
    val pageSerialSet: Set<Int> = setOf(8, 86, 106, 129, 130, 132, 133, 134, 135, 136, 137, 138, 139, 140, 141, 142, 149)

    /**
     * Shows only the step whose number equals i and hides the other two, so i = 2 shows view2
     * alone and any value outside 1..3 hides all three. i is also stored as a tag under the key
     * R.id.step_notice on confirmView. bindPageView passes the page root as confirmView, so the
     * current step is readable from the root.
     */
    @JvmStatic
    fun setStepVisibility(view: View?, view2: View?, view3: View?, confirmView: View, i: Int) {
        view?.visibility = if (i == 1) View.VISIBLE else View.GONE
        view2?.visibility = if (i == 2) View.VISIBLE else View.GONE
        view3?.visibility = if (i == 3) View.VISIBLE else View.GONE
        confirmView.setTag(R.id.step_notice, i)
    }

    /**
     * requireActivity throws IllegalStateException when the fragment is detached, and the cast
     * throws ClassCastException when the host is not a MainActivity.
     */
    @JvmStatic
    fun requireMainActivity(fragment: Fragment): MainActivity = fragment.requireActivity() as MainActivity

    /**
     * Rebuilds a picker grid from scratch: up to six file thumbnails in rows of three, plus one
     * add tile while the list holds fewer than six. bottomMargin serves as both the gap between
     * columns and the gap between rows. The add tile and every remove button get listeners built
     * from the same arguments, including the same uris list, so they all work on one shared list
     * instance.
     */
    @JvmStatic
    fun renderImageGrid(
        bottomMargin: Int,
        grid: LinearLayout?,
        countText: TextView?,
        currentFragment: Fragment,
        uris: ArrayList<String>
    ) {
        if (grid == null) return
        // Clearing first means that calling this again after the list changes replaces the rows
        // instead of appending to them.
        grid.removeAllViews()
        // The counter is updated before the width check, so it is correct even while the grid is
        // waiting for its first layout.
        countText?.text = "${uris.size}/6"

        // Before the first layout pass the width is 0 and no tile size can be computed. Posting
        // the same call queues a retry after the pending layout.
        if (grid.width <= 0) {
            grid.post {
                renderImageGrid(bottomMargin, grid, countText, currentFragment, uris)
            }
            return
        }

        // There are two gaps between three columns. For example, width 1000 and margin 24 give
        // (1000 - 48) / 3 = 317 px per square tile.
        val itemSize = (grid.width - bottomMargin * 2) / 3
        // The add tile counts as one extra item only below the limit. Four paths give 5 items and
        // six paths give 6, with no add tile.
        val totalItems = if (uris.size < 6) uris.size + 1 else uris.size
        // This is ceiling division by three. 5 items give (5 + 2) / 3 = 2 rows, and an empty list
        // (just the add tile) gives 1 row.
        val rows = (totalItems + 2) / 3

        for (row in 0 until rows) {
            val host = LinearLayout(grid.context).apply {
                orientation = LinearLayout.HORIZONTAL
            }

            repeat(3) { col ->
                val index = row * 3 + col
                // This acts as a continue: it leaves the last, partial row short instead of
                // filling it with empty cells.
                if (index >= totalItems) return@repeat

                // The item is inflated against host with attachToRoot false, so it is not attached
                // yet; host.addView below attaches it with explicit size params.
                val itemView = LayoutInflater.from(grid.context).inflate(R.layout.item_pick_image, host, false)
                val thumbView = itemView.findViewById<ImageView>(R.id.iv_thumb)
                val addView = itemView.findViewById<View>(R.id.fl_add)
                val removeView = itemView.findViewById<ImageView>(R.id.btn_remove)

                val lp = LinearLayout.LayoutParams(itemSize, itemSize)
                // Only the second and third columns get a leading margin, so the first tile sits
                // flush with the grid edge.
                if (col > 0) {
                    lp.marginStart = bottomMargin
                }
                host.addView(itemView, lp)

                // Because totalItems is at most uris.size + 1, at most one index can land here,
                // and that index is the add tile.
                if (index >= uris.size) {
                    thumbView.visibility = View.GONE
                    addView.visibility = View.VISIBLE
                    removeView.visibility = View.GONE
                    itemView.setOnClickListener(ActionClickListener(bottomMargin, grid, countText, currentFragment, uris))
                } else {
                    val uriString = uris[index]
                    thumbView.visibility = View.VISIBLE
                    addView.visibility = View.GONE
                    removeView.visibility = View.VISIBLE
                    // Each entry is treated as a file system path and loaded asynchronously by
                    // Coil straight into the thumbnail view.
                    val target = File(uriString)
                    val imageLoader = thumbView.context.imageLoader
                    val requestBuilder = ImageRequest.Builder(thumbView.context)
                    requestBuilder.data(target)
                    requestBuilder.target(thumbView)
                    imageLoader.enqueue(requestBuilder.build())

                    removeView.setOnClickListener(RemovePathClickListener(uris, uriString, grid, countText, bottomMargin, currentFragment))
                    // On a filled tile only the remove button reacts; the tile itself takes no
                    // clicks.
                    itemView.setOnClickListener(null)
                }
            }

            grid.addView(
                host,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // The gap goes below every row except the last, so no extra space follows the
                    // grid.
                    if (row < rows - 1) this.bottomMargin = this@PageHelper.run { bottomMarginOf(bottomMarginValue = bottomMargin) }
                }
            )
        }
    }

    private fun bottomMarginOf(bottomMarginValue: Int): Int = bottomMarginValue

    /**
     * Renders a RealNameStatusDto into the real-name page and writes into canEditInputs whether
     * the name and ID fields may be edited. The flag is a shared Ref, so the click listeners
     * holding the same Ref see the new value. Any status string other than the four named ones,
     * including null, is treated as not yet started and gets the start-verification button.
     */
    @JvmStatic
    fun applyRealNameStatus(
        btnRecollect: TextView?,
        canEditInputs: Ref.BooleanRef,
        tvRealnameStatus: TextView?,
        currentFragment: DesignPageFragment,
        tvRejectReason: TextView?,
        btnSubmit: TextView?,
        etName: EditText?,
        etId: EditText?,
        status: RealNameStatusDto
    ) {
        // The recollect button appears only for an approved identity; every other status hides it.
        btnRecollect?.visibility = if (status.status == "approved") View.VISIBLE else View.GONE

        // The when expression yields the edit flag. It is false for approved and pending, where
        // the submit button is also disabled and dimmed to alpha 0.5. It is true for rejected,
        // face_pending and everything else, where the button stays enabled.
        canEditInputs.element = when (status.status) {
            "approved" -> {
                tvRealnameStatus?.apply {
                    visibility = View.VISIBLE
                    text = "实名认证已通过"
                    setTextColor(currentFragment.resources.getColor(R.color.voice_primary, null))
                }
                tvRejectReason?.visibility = View.GONE
                btnSubmit?.text = "已实名"
                btnSubmit?.isEnabled = false
                btnSubmit?.alpha = 0.5f
                false
            }
            "rejected" -> {
                tvRealnameStatus?.apply {
                    visibility = View.VISIBLE
                    text = "实名认证未通过，请修改后重新提交"
                    setTextColor(currentFragment.resources.getColor(R.color.voice_danger, null))
                }
                // A null reason becomes empty, so both a null and a blank reason hide the reason
                // line instead of showing a bare label.
                val reason = status.rejectReason.orEmpty()
                if (reason.isNotBlank()) {
                    tvRejectReason?.apply {
                        visibility = View.VISIBLE
                        text = "失败原因：$reason"
                    }
                } else {
                    tvRejectReason?.visibility = View.GONE
                }
                btnSubmit?.text = "重新人脸认证"
                btnSubmit?.isEnabled = true
                btnSubmit?.alpha = 1f
                true
            }
            "pending" -> {
                tvRealnameStatus?.apply {
                    visibility = View.VISIBLE
                    text = "实名认证审核中，请耐心等待"
                    setTextColor(currentFragment.resources.getColor(R.color.voice_primary, null))
                }
                tvRejectReason?.visibility = View.GONE
                btnSubmit?.text = "审核中"
                btnSubmit?.isEnabled = false
                btnSubmit?.alpha = 0.5f
                false
            }
            "face_pending" -> {
                tvRealnameStatus?.apply {
                    visibility = View.VISIBLE
                    text = "待完成人脸核身"
                    setTextColor(currentFragment.resources.getColor(R.color.voice_primary, null))
                }
                tvRejectReason?.visibility = View.GONE
                btnSubmit?.text = "重新人脸认证"
                btnSubmit?.isEnabled = true
                btnSubmit?.alpha = 1f
                true
            }
            else -> {
                tvRealnameStatus?.visibility = View.GONE
                tvRejectReason?.visibility = View.GONE
                btnSubmit?.text = "开始人脸认证"
                btnSubmit?.isEnabled = true
                btnSubmit?.alpha = 1f
                true
            }
        }
        // The fields are always refilled from the server status. The full ID number is preferred,
        // then the masked one, then an empty string when both are null.
        etName?.setText(status.name.orEmpty())
        etId?.setText(status.idCard ?: status.idCardMasked.orEmpty())
        // Input enablement follows the flag just computed, so an approved or pending record is
        // shown read-only.
        etName?.isEnabled = canEditInputs.element
        etId?.isEnabled = canEditInputs.element
    }

    /**
     * Asks the server for the face verification result up to three times, 400 ms apart.
     * Keeps polling while the status is still "face_pending", the request failed, or the
     * server reports the verification as unfinished or in progress.
     */
    @JvmStatic
    suspend fun pollRealNameStatus(api: RealNameApi, token: String): RealNameStatusDto? {
        // Keeps the most recent face_pending result. It is returned if all three attempts end
        // without a final answer.
        var lastStatus: RealNameStatusDto? = null
        repeat(3) {
            // The delay comes before every attempt, including the first, so a full run waits at
            // least 1.2 s even when every request fails at once.
            delay(400L)
            // runCatching turns any thrown error into null. A failed request therefore just uses
            // up one of the three attempts.
            val response = runCatching { api.faceVerify(RealNameFaceVerifyRequest(token)) }.getOrNull()
            if (response != null) {
                val data = response.data
                if (response.code == 0 && data != null) {
                    // Any successful status other than face_pending is final and is returned at
                    // once.
                    if (data.status != "face_pending") {
                        return data
                    }
                    lastStatus = data
                } else {
                    val message = response.msg
                    // When the code is not 0 or data is null, polling goes on only if the message
                    // contains one of the two in-progress phrases. Otherwise the method stops and
                    // returns response.data, which may be null.
                    if (!message.contains("未完成认证") && !message.contains("认证进行中")) {
                        return data
                    }
                }
            }
        }
        // This is null when no attempt got a successful face_pending response, for example when
        // all three requests threw.
        return lastStatus
    }

    /**
     * Calls onFailure synchronously when the fragment has no activity. Otherwise it hands both
     * callbacks to RealNameVerifyJob in the activity's lifecycleScope, so the job is tied to the
     * activity rather than to the fragment's view. The application cast throws if the app class is
     * not VoiceApplication.
     */
    fun launchWithActivity(
        fragment: DesignPageFragment,
        token: String,
        onResult: (RealNameStatusDto?) -> Unit,
        onFailure: () -> Unit
    ) {
        val activity = fragment.activity
        if (activity == null) {
            onFailure()
            return
        }
        val app = activity.application as VoiceApplication
        activity.lifecycleScope.launch {
            RealNameVerifyJob(activity, token, fragment, app, onResult, onFailure).run()
        }
    }

    /**
     * The same launch for the Java status callbacks (RealNameStatusCallback, FragmentEnableAction),
     * whose function types are raw.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmName("launchWithRawCallbacks")
    fun launchWithActivity(fragment: DesignPageFragment, token: String, onResult: Function1<*, *>, onFailure: Function0<*>) =
        launchWithActivity(fragment, token, onResult as (RealNameStatusDto?) -> Unit) { onFailure() }

    /**
     * Recursively sums the file lengths under a directory. listFiles returns null for a path that
     * is not a directory or cannot be listed, and such a path adds 0.
     */
    fun getDirectorySize(directory: File): Long {
        var size = 0L
        directory.listFiles()?.forEach { file ->
            size += if (file.isDirectory) {
                getDirectorySize(file)
            } else {
                file.length()
            }
        }
        return size
    }

    /**
     * Uses binary units. 500 bytes gives "0 KB", 1536 bytes gives kb = 1.5 and "1.5 KB", and
     * 5,242,880 bytes gives kb = 5120 and "5.0 MB". String.format uses the default locale, so the
     * decimal separator can be a comma.
     */
    @JvmStatic
    fun formatFileSize(bytes: Long): String {
        val kb = bytes / 1024.0
        return when {
            kb < 1 -> "0 KB"
            kb < 1024 -> String.format("%.1f KB", kb)
            kb < 1024 * 1024 -> String.format("%.1f MB", kb / 1024)
            else -> String.format("%.1f GB", kb / 1024 / 1024)
        }
    }

    /**
     * Adds the app's cache and code cache directories. Reading codeCacheDir is wrapped so that an
     * error there still leaves the cacheDir total. This walks the file tree and blocks, which is
     * why bindPageView calls it through rowRefreshJob on Dispatchers.IO.
     */
    fun getCacheSize(context: Context): Long {
        val dirs = mutableListOf<File>()
        context.cacheDir?.let { dirs += it }
        runCatching { context.codeCacheDir?.let { dirs += it } }
        return dirs.sumOf { getDirectorySize(it) }
    }

    /**
     * Returns null for a null group or when nothing is checked; the checked id is View.NO_ID (-1)
     * in that case.
     */
    fun getCheckedRadioButtonText(group: RadioGroup?): String? {
        val id = group?.checkedRadioButtonId ?: return null
        if (id == View.NO_ID) return null
        return group.findViewById<RadioButton>(id)?.text?.toString()
    }

    /**
     * The 80 padding values are raw pixels, not dp, so the visual spacing changes with screen
     * density.
     */
    fun createHintTextView(container: LinearLayout, text: String): TextView {
        return TextView(container.context).apply {
            setTextColor(container.context.getColor(R.color.voice_text_hint))
            textSize = 13f
            gravity = Gravity.CENTER
            setPadding(0, 80, 0, 80)
            this.text = text
        }
    }

    /**
     * Pops the parent fragment manager when it has back stack entries. Otherwise a MainActivity
     * host goes through its back dispatcher, so its registered callbacks run, and any other
     * activity is finished.
     */
    @JvmStatic
    fun navigateBack(fragment: DesignPageFragment) {
        val fm = fragment.parentFragmentManager
        if (fm.backStackEntryCount > 0) {
            fm.popBackStack()
        } else {
            val activity = fragment.requireActivity()
            if (activity is MainActivity) {
                activity.onBackPressedDispatcher.onBackPressed()
            } else {
                activity.finish()
            }
        }
    }

    /** Runs [block] in the view lifecycle scope, keeping [view] disabled until it finishes. */
    @JvmStatic
    fun launchInLifecycle(
        fragment: Fragment,
        view: View?,
        block: suspend () -> Unit
    ) {
        // The view is disabled before the launch, and the finally block enables it again after
        // success, an exception or cancellation. An exception from block still reaches the scope
        // after that. viewLifecycleOwner throws if the fragment's view does not exist yet.
        view?.isEnabled = false
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            try {
                block()
            } finally {
                view?.isEnabled = true
            }
        }
    }

    /**
     * Dispatches on page.serial, and a serial without a branch binds nothing. Views are looked up
     * with findViewById and most uses are null-safe, so a layout that lacks an id mostly just
     * skips that feature.
     */
    fun bindPageView(fragment: DesignPageFragment, view: View, page: DesignPage) {
        when (page.serial) {
            // Real-name page. FaceVerifyHelper is installed before anything else, and one
            // BooleanRef, starting at true, is shared by the status loader and both button
            // listeners. Whatever status the loader applies therefore controls whether the buttons
            // may submit edited fields.
            106 -> {
                FaceVerifyHelper.install(fragment.requireContext())
                val etName = view.findViewById<EditText>(R.id.et_name)
                val etId = view.findViewById<EditText>(R.id.et_id)
                val tvRealnameStatus = view.findViewById<TextView>(R.id.tv_realname_status)
                val tvRejectReason = view.findViewById<TextView>(R.id.tv_reject_reason)
                val btnSubmit = view.findViewById<TextView>(R.id.btn_submit)
                val btnRecollect = view.findViewById<TextView>(R.id.btn_recollect)
                val canEditInputs = Ref.BooleanRef()
                canEditInputs.element = true
                launchInLifecycle(fragment, null) { safeJsonAdapter(fragment, btnRecollect, canEditInputs, tvRealnameStatus, tvRejectReason, btnSubmit, etName, etId) }
                btnRecollect?.setOnClickListener(
                    RealNameClickListener(fragment, btnRecollect, canEditInputs, tvRealnameStatus, tvRejectReason, btnSubmit, etName, etId)
                )
                btnSubmit?.setOnClickListener(
                    RealNameClickListener(canEditInputs, fragment, etName, etId, btnRecollect, tvRealnameStatus, tvRejectReason, btnSubmit)
                )
            }

            // Complaint form. pad is 8 dp in pixels, for example 24 at density 3.0. The same
            // evidenceUris list is handed to the image grid and to the submit listener, so tiles
            // added in the grid are what gets submitted.
            129 -> {
                val btnRecords = view.findViewById<View>(R.id.btn_records)
                btnRecords?.setOnClickListener(FragmentClickListener(fragment, 23))
                val currentFragment = fragment
                val currentViewModelStoreOwner = fragment.requireActivity().application as VoiceApplication
                val rgType = view.findViewById<RadioGroup>(R.id.rg_type)
                val etTarget = view.findViewById<EditText>(R.id.et_target)

                val evidenceUris = arrayListOf<String>()
                val container = view.findViewById<LinearLayout>(R.id.container_evidence)
                val tvCount = view.findViewById<TextView>(R.id.tv_evidence_count)

                val pad = (8 * fragment.requireContext().resources.displayMetrics.density).toInt()

                // A blank targetId counts as none. A present one is written into the target field,
                // which is locked and dimmed, and LoadShowIdJob is started in the view scope.
                val initialTargetId = fragment.targetId?.takeIf { it.isNotBlank() }
                if (initialTargetId != null) {
                    etTarget?.setText(initialTargetId)
                    etTarget?.isEnabled = false
                    etTarget?.alpha = 0.6f
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        LoadShowIdJob(fragment, etTarget, currentViewModelStoreOwner, initialTargetId).run(this)
                    }
                }

                renderImageGrid(pad, container, tvCount, currentFragment, evidenceUris)

                val btnSubmit = view.findViewById<View>(R.id.btn_submit)
                btnSubmit?.setOnClickListener(
                    LoginClickListener(view, fragment, etTarget, initialTargetId, rgType, evidenceUris, currentViewModelStoreOwner, 3)
                )
            }

            // Serials 130 and 142 share one list loader and differ only in the type string,
            // "complaint" here and "report" below.
            130 -> {
                val list = view.findViewById<LinearLayout>(R.id.list_reports)
                if (list != null) {
                    launchInLifecycle(fragment, null) {
                        reportListLoader("complaint", fragment, list)
                    }
                }
            }

            // Dark status bar icons are set at once when an activity is present. A
            // StatusBarStyleRunnable then runs again 240 ms later on the view.
            132 -> {
                val activity = fragment.activity
                if (activity != null) {
                    val currentWindow = activity.window
                    val currentDecorView = activity.window.decorView
                    WindowInsetsControllerCompat(currentWindow, currentDecorView).isAppearanceLightStatusBars = true
                }
                view.postDelayed(StatusBarStyleRunnable(fragment, 0), 240L)
                view.findViewById<View>(R.id.btn_copy)?.setOnClickListener(RoomActionClickListener(view, fragment, 2))
                launchInLifecycle(fragment, null) {
                    customerServiceLoader(fragment, view)
                }
            }

            140 -> {
                launchInLifecycle(fragment, null) {
                    aboutPageLoader(fragment, view)
                }
            }

            // Three-step flow. All step buttons share the same three step views and the root,
            // which holds the step tag. The flow starts at step 1, and btn_fill stays hidden until
            // CheckDeactivateEligibilityJob runs with the app container.
            138 -> {
                val stepNotice = view.findViewById<View>(R.id.step_notice)
                val stepReason = view.findViewById<View>(R.id.step_reason)
                val stepConfirm = view.findViewById<View>(R.id.step_confirm)
                view.findViewById<View>(R.id.btn_back)?.setOnClickListener(
                    CancelAccountClick(view, fragment, stepNotice, stepReason, stepConfirm, 0)
                )
                view.findViewById<View>(R.id.btn_fill)?.setOnClickListener(
                    CancelReasonClick(stepNotice, stepReason, stepConfirm, view, 0)
                )
                view.findViewById<View>(R.id.btn_next)?.setOnClickListener(
                    CancelReasonClick(view, fragment, stepNotice, stepReason, stepConfirm)
                )
                view.findViewById<View>(R.id.btn_back_step)?.setOnClickListener(
                    CancelReasonClick(stepNotice, stepReason, stepConfirm, view, 2)
                )
                view.findViewById<View>(R.id.btn_sms)?.setOnClickListener(ReportActionClick(fragment, 4))
                view.findViewById<View>(R.id.btn_confirm)?.setOnClickListener(
                    CancelAccountClick(view, fragment, stepNotice, stepReason, stepConfirm, 1)
                )
                setStepVisibility(stepNotice, stepReason, stepConfirm, view, 1)
                val btnFill = view.findViewById<View>(R.id.btn_fill)
                btnFill?.visibility = View.GONE
                launchInLifecycle(fragment, null) {
                    // The job object is the receiver here, and the app container is invoked inside
                    // its scope.
                    with(CheckDeactivateEligibilityJob(btnFill, fragment)) { (fragment.requireActivity().application as VoiceApplication).container.invoke() }
                }
            }

            // A TalentHelpView gets its own back and retry hooks and loads through loadTalentHelp.
            // backCallbackState is shared by the retry action and the first load. Any other view
            // type falls back to the generic help loader.
            149 -> {
                if (view is TalentHelpView) {
                    fragment.viewLifecycleOwner.lifecycle.addObserver(StatusBarStyleObserver(fragment, 1))
                    val app = fragment.requireActivity().application as VoiceApplication
                    val container = app.container
                    val backCallbackState = Ref.BooleanRef()
                    val settingApi = container.settingApi

                    view.setOnBack(FragmentActions(fragment, 23))
                    view.setOnRetry(ActionLambda(11, backCallbackState, fragment, settingApi, view))
                    loadTalentHelp(backCallbackState, fragment, settingApi, view)
                } else {
                    launchInLifecycle(fragment, null) {
                        helpContentLoader(fragment, view)
                    }
                }
            }

            // Password page. The code button and the submit button each get the phone and code
            // fields; submit also gets both password fields.
            134 -> {
                val etPhone = view.findViewById<EditText>(R.id.et_phone)
                val etCode = view.findViewById<EditText>(R.id.et_code)
                val etPassword = view.findViewById<EditText>(R.id.et_password)
                val etPassword2 = view.findViewById<EditText>(R.id.et_password2)
                view.findViewById<View>(R.id.btn_get_code)?.setOnClickListener(
                    MultiActionClickListener(etPhone, fragment, etCode, 21)
                )
                view.findViewById<View>(R.id.btn_submit)?.setOnClickListener(
                    PasswordSubmitClickListener(etPhone, etCode, etPassword, etPassword2, fragment, 9)
                )
            }

            // The same layout serves both stages. isCodeStage is true for 135 and false for 136,
            // and it decides the submit label and is passed to both listeners.
            135, 136 -> {
                val isCodeStage = page.serial != 136
                val etPhone = view.findViewById<EditText>(R.id.et_phone)
                val etCode = view.findViewById<EditText>(R.id.et_code)
                val btnSubmit = view.findViewById<TextView>(R.id.btn_submit)
                btnSubmit?.text = if (isCodeStage) "下一步" else "确认绑定"
                view.findViewById<View>(R.id.btn_get_code)?.setOnClickListener(
                    PhoneVerifyClickListener(etPhone, fragment, isCodeStage, etCode)
                )
                btnSubmit?.setOnClickListener(
                    PhoneVerifyClickListener(etPhone, etCode, fragment, isCodeStage)
                )
            }

            // The user id comes from targetId and defaults to an empty string. The remark and
            // blacklist queries to the IM SDK run only for a non-blank id and a present view,
            // while the row click listeners are attached either way.
            86 -> {
                val userId = fragment.targetId ?: ""
                view.findViewById<View>(R.id.row_profile)?.setOnClickListener(UploadClickListener(userId, fragment, 1))
                view.findViewById<View>(R.id.row_complaint)?.setOnClickListener(UploadClickListener(userId, fragment, 0))
                val tvRemark = view.findViewById<TextView>(R.id.tv_remark)
                if (userId.isNotBlank() && tvRemark != null) {
                    V2TIMManager.getFriendshipManager().getFriendsInfo(listOf(userId), CallbackAdapter(24, tvRemark))
                }
                view.findViewById<View>(R.id.row_remark)?.setOnClickListener(
                    MultiActionClickListener(fragment, userId, tvRemark, 20)
                )
                val blackSwitch = view.findViewById<Switch>(R.id.sw_blacklist)
                if (userId.isNotBlank() && blackSwitch != null) {
                    val manager = V2TIMManager.getFriendshipManager()
                    manager.getBlackList(DynamicHolder(blackSwitch, manager, userId))
                }
            }

            137 -> {
                val container = view.findViewById<LinearLayout>(R.id.list_blocks)
                if (container != null) {
                    launchInLifecycle(fragment, null) {
                        blockListLoadJob(fragment, container)
                    }
                }
            }

            // Settings page. The cache size job and the update badge job run in the fragment's
            // lifecycleScope instead of the view's. The logout row starts hidden, and
            // aboutPageLoadJob decides whether to show it.
            133 -> {
                val context = fragment.requireContext()
                view.findViewById<View>(R.id.row_youth_mode)?.setOnClickListener(
                    com.tencent.cloud.tuikit.roomkit.view.schedule.scheduleinfo.ScheduleInfoClickListener(15, context)
                )
                // The size is measured on IO; rowRefreshJob switches to Main only to set the text.
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    rowRefreshJob(context, view)
                }
                view.findViewById<View>(R.id.row_cache)?.setOnClickListener(
                    MultiActionClickListener(fragment, context, view, 22)
                )
                view.findViewById<TextView>(R.id.tv_version)?.text = "v1.0.145"
                val dotUpdate = view.findViewById<View>(R.id.dot_update)
                fragment.lifecycleScope.launch {
                    updateBadgeJob(fragment, dotUpdate)
                }
                view.findViewById<View>(R.id.row_password)?.setOnClickListener(FragmentClickListener(fragment, 26))
                view.findViewById<View>(R.id.row_bind_phone)?.setOnClickListener(FragmentClickListener(fragment, 27))
                view.findViewById<View>(R.id.row_blacklist)?.setOnClickListener(FragmentClickListener(fragment, 28))
                val logoutRow = view.findViewById<View>(R.id.row_logout)
                logoutRow?.visibility = View.GONE
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    aboutPageLoadJob(fragment, logoutRow)
                }
                logoutRow?.setOnClickListener(RoomActionClickListener(fragment, logoutRow, 1))
                view.findViewById<View>(R.id.row_update)?.setOnClickListener(FragmentClickListener(fragment, 29))
                view.findViewById<View>(R.id.row_real_name)?.setOnClickListener(ReportActionClick(fragment, 0))
                view.findViewById<View>(R.id.row_about)?.setOnClickListener(ReportActionClick(fragment, 1))
                view.findViewById<View>(R.id.row_report)?.setOnClickListener(ReportActionClick(fragment, 2))
                view.findViewById<View>(R.id.btn_switch_account)?.setOnClickListener(FragmentClickListener(fragment, 24))
                view.findViewById<View>(R.id.btn_logout)?.setOnClickListener(FragmentClickListener(fragment, 25))
            }

            // Binds the agreement text with false, then attaches the submit action.
            8 -> {
                AgreementText.bind(view.findViewById<TextView>(R.id.tv_agree), false)
                val btnSubmit = view.findViewById<View>(R.id.btn_submit)
                btnSubmit?.setOnClickListener(RoomActionClickListener(view, fragment, 3))
            }

            // Update page. The lazily created store value is cast to UpdateManager, and the same
            // manager goes to both buttons and both coroutines. The view binder and the update
            // check start in that order in the view scope but then run concurrently.
            139 -> {
                val app = fragment.requireActivity().application as VoiceApplication
                val manager = app.lazyStore.value as UpdateManager
                val btnUpdate = view.findViewById<TextView>(R.id.btn_update)
                val btnSkip = view.findViewById<TextView>(R.id.btn_skip)
                val progressBar = view.findViewById<ProgressBar>(R.id.update_progress)
                val progressText = view.findViewById<TextView>(R.id.tv_update_progress)

                view.findViewById<TextView>(R.id.tv_version)?.text = "当前版本：1.0.145"
                btnUpdate.setOnClickListener(UpdateClickListener(manager, fragment, 0))
                btnSkip.setOnClickListener(UpdateClickListener(manager, fragment, 1))
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    seatViewBinder(fragment, manager, btnUpdate, btnSkip, view, progressBar, progressText)
                }
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    updateCheckJob(manager)
                }
            }

            // targetId may hold "name|id". "Room A|123" gives ("Room A", "123"). "|123" has its
            // bar at index 0, "abc|" has it at the last index, and " |5" trims to an empty name;
            // all three keep the raw string as the id with a null name. A blank targetId gives two
            // nulls.
            141 -> {
                view.findViewById<View>(R.id.btn_records)?.setOnClickListener(ReportActionClick(fragment, 3))
                val targetIdRaw = fragment.targetId ?: ""
                val targetIdParts = if (targetIdRaw.isBlank()) {
                    Pair(null, null)
                } else {
                    val splitIndex = targetIdRaw.indexOf('|')
                    if (splitIndex > 0 && splitIndex < targetIdRaw.length - 1) {
                        val name = targetIdRaw.substring(0, splitIndex).trim()
                        val id = targetIdRaw.substring(splitIndex + 1).trim()
                        if (name.isNotEmpty() && id.isNotEmpty()) Pair(name, id) else Pair(null, targetIdRaw)
                    } else {
                        Pair(null, targetIdRaw)
                    }
                }
                val groupName = targetIdParts.first
                val memberUid = targetIdParts.second
                val evidenceUris = arrayListOf<String>()
                val btnUpload = view.findViewById<View>(R.id.btn_upload)
                // The upload button and the submit listener share evidenceUris, so the submit
                // listener receives the same list instance the upload listener holds.
                btnUpload?.setOnClickListener(MultiActionClickListener(evidenceUris, fragment, btnUpload, 23))
                val rgReason = view.findViewById<RadioGroup>(R.id.rg_reason)
                val btnSubmit = view.findViewById<View>(R.id.btn_submit)
                btnSubmit?.setOnClickListener(
                    ProfileClickListener(view, fragment, evidenceUris, groupName, memberUid, rgReason, 4)
                )
            }

            142 -> {
                val list = view.findViewById<LinearLayout>(R.id.list_reports)
                if (list != null) {
                    launchInLifecycle(fragment, null) {
                        reportListLoader("report", fragment, list)
                    }
                }
            }
        }
    }

    /**
     * A static entry point that passes straight to AppToast.show.
     */
    @JvmStatic
    fun showToast(text: String) {
        AppToast.show(text)
    }

    // The settings pages' loaders, in the form the page bindings above start them.

    private fun containerOf(fragment: Fragment) = (fragment.requireActivity().application as VoiceApplication).container

    /**
     * Each loader wrapper resolves the app container when its coroutine runs, not when the page is
     * bound.
     */
    private suspend fun reportListLoader(type: String, fragment: DesignPageFragment, list: LinearLayout) =
        ReportListLoader(type, fragment, list).load(containerOf(fragment))

    private suspend fun customerServiceLoader(fragment: DesignPageFragment, root: View) =
        CustomerServiceLoader(fragment, root).load(containerOf(fragment))

    private suspend fun aboutPageLoader(fragment: DesignPageFragment, root: View) =
        AboutPageLoadJob(fragment, root).run(containerOf(fragment))

    private suspend fun helpContentLoader(fragment: DesignPageFragment, root: View) =
        HelpContentLoader(fragment, root).load(containerOf(fragment))

    private suspend fun blockListLoadJob(fragment: DesignPageFragment, list: LinearLayout) =
        BlockListLoadJob(fragment, list).run(containerOf(fragment))

    /**
     * Unlike the wrappers above, this job takes no container argument.
     */
    private suspend fun updateBadgeJob(fragment: DesignPageFragment, dot: View?) = UpdateBadgeJob(fragment, dot).run()

    /**
     * The settings page's cache row: the size is measured on the caller's dispatcher (IO) and shown
     * in tv_cache_size on the main thread.
     */
    private suspend fun rowRefreshJob(context: Context, root: View) {
        val size = getCacheSize(context)
        // The computed size is formatted and written on the main thread, since the view must not
        // be touched from the IO dispatcher.
        kotlinx.coroutines.withContext(Dispatchers.Main) {
            root.findViewById<TextView>(R.id.tv_cache_size)?.text = formatFileSize(size)
        }
    }

    /** Loads the real-name status into the real-name page's views. */
    private suspend fun safeJsonAdapter(
        fragment: DesignPageFragment, recollect: TextView, canEdit: Ref.BooleanRef, status: TextView,
        reject: TextView, submit: TextView, name: EditText, id: EditText,
    ) = RealNameStatusLoader(fragment, recollect, canEdit, status, reject, submit, name, id).load(containerOf(fragment))

    /** Shows the deactivation row only when the account may be deactivated. */
    private suspend fun aboutPageLoadJob(fragment: DesignPageFragment, row: View?) = DeactivateVisibilityJob(fragment, row).run()
}
