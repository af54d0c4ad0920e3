/*
 * Runs the phone login and first-profile pages that LoginStepView builds: SMS code requests with a
 * 60 second cooldown per number, the carrier one-tap login screen scaled from a 440 by 932 design,
 * session saving, and the profile page's avatar and nickname loading. createLoginPage picks the
 * form for a design page, and bindLoginPage then wires it through bindLoginForm or
 * bindProfileForm. Those two create the shared state as Ref holders and collections, and they pass
 * the same instances to every listener. Coroutine work is launched in the fragment's view
 * lifecycle scope, so it is cancelled when the view is destroyed. updateSendButton derives both
 * send buttons' state from the busy flag, the cooldown map and the set of numbers already sent to.
 */
@file:JvmName("LoginKt")

package app.login

import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.ImageRequest
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.SessionDto
import com.brinobex.voice.ui.main.MainActivity
import app.share.NotificationActionHandler
import app.permission.PermissionResultLambda
import app.callbacks.ApplicationSupplier
import app.callbacks.Failure
import app.common.AuthHelpers
import auth.CueEntry
import app.common.AuthViewRegistrar
import app.common.ConstraintSize
import app.common.DispatchLambda
import app.common.MultiCaseLambda
import app.common.TextButtons
import app.common.WebLinkAction
import app.face.state.LantaRenHelper
import androidx.core.content.res.ResourcesCompat
import collections.HashUtil
import app.media.OssUrlUtils
import app.ui.DialogHelper
import app.ui.FontApplier
import app.ui.util.AppUtils
import ui.home.DesignPageFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.atomic.AtomicBoolean
import android.widget.RadioButton
import app.clicks.ClickActionListener
import app.guild.GuildActionFunction
import app.ui.ActionClickListener
import app.ui.ClickDispatcher
import com.brinobex.voice.core.common.DesignPage

@JvmField
val errorCodes:Set<Int> = setOf(1, 2, 3, 4, 157)

 /**
  * Starts or restarts the resend countdown for one number, and cooldowns keeps a separate end time
  * for each phone.
  */
 fun startSmsCountdown(cooldowns: LinkedHashMap<String, Long>, jobRef: Ref.ObjectRef<Job?>, fragment: DesignPageFragment, codeField: EditText, button: TextView, busyFlag: Ref.BooleanRef, stepView: LoginStepView, pendingPhones: LinkedHashSet<String>, phone: String) {
    // 60 second resend cooldown per phone number
    cooldowns[phone] = SystemClock.elapsedRealtime() + (60L * 1000L)
    // Cancels any ticker still running so that only one countdown job updates the buttons at a
    // time.
    jobRef.element?.cancel(null)
    // The new job is kept in jobRef, which lets the next call cancel it. Because it runs in the
    // view lifecycle scope, it also stops when the view is destroyed.
    jobRef.element = fragment.viewLifecycleOwner.lifecycleScope.launch(block = CountdownTicker(cooldowns, codeField, fragment, button, busyFlag, stepView, pendingPhones))
}

 /**
  * Turns the one-tap trigger and its paired button back on. onOneTapLoginClick turns both off
  * while an attempt runs.
  */
 fun enableViews(view: View, button: TextView) {
    view.isEnabled = true
    button.isEnabled = true
}

 /**
  * Builds the text for a failed login. Five known codes map to fixed strings, and any other code
  * uses the failure's own message as the reason inside ui_im_login_failed.
  */
 fun getLoginErrorMessage(fragment: DesignPageFragment, failure: Failure): String {
    val message: String? = failure.message
    val reason: String?
    val errorCode: Int = failure.code
    if (errorCode == 10030) {
        reason = fragment.getString(R.string.ui_im_banned)
    } else if (errorCode == 70060) {
        reason = fragment.getString(R.string.ui_im_closed)
    } else if (errorCode == 90010) {
        reason = fragment.getString(R.string.ui_im_not_configured)
    } else if (errorCode == 90011) {
        reason = fragment.getString(R.string.ui_im_import_failed)
    } else if (errorCode == 90014) {
        reason = fragment.getString(R.string.ui_im_sig_failed)
    } else {
        reason = message
    }
    return fragment.getString(R.string.ui_im_login_failed, reason!!)
}

 /**
  * Returns false when the account can't be recovered, so the caller carries on with its normal
  * flow. Otherwise it shows the confirm dialog and returns true, meaning the dialog now owns the
  * next step.
  */
 fun showAccountRecoverDialog(fragment:DesignPageFragment, application: VoiceApplication, dto: SessionDto):Boolean {
    if (!dto.accountDeactivatedRecoverable) {
        return false
    }
    val int:Int = dto.regretDaysLeft
    // The days left become the dialog text: 0 or fewer reads as less than one day, and 5 reads as
    // 5 days left.
    val strCk:String = if (int <= 0) {
        "不足 1 天"
    } else {
        "剩余 $int 天"
    }
    val requireContext = fragment.requireContext()
    DialogHelper.showConfirmDialogWithDefaults(requireContext, "账号已注销，$strCk。恢复后需要重新登录。已取消的未接订单不会恢复。", "恢复账号", null, "恢复", 0, DispatchLambda(11, fragment, application), ApplicationSupplier(application, 3), 104)
    return true
}

 /**
  * Stores the new session and then marks the refresh gate as current. Each step holds its own
  * object's lock, so two callers can't interleave the four preference writes or the version
  * update.
  */
 fun saveSession(application: VoiceApplication, dto: SessionDto) {
    val sessionStore = application.container.sessionStore
    val userId = dto.userId
    val accessToken = dto.accessToken
    val refreshToken = dto.refreshToken
    val profileCompleted = dto.profileCompleted
    synchronized(sessionStore) {
        // All four keys go into one editor, so they are committed together. apply() writes to disk
        // asynchronously after updating memory.
        sessionStore.prefs.edit().putString("user_id", userId).putString("access", accessToken).putString("refresh", refreshToken).putBoolean("profile_completed", profileCompleted).apply()
    }
    val stateHolder = application.container.refreshGate
    synchronized(stateHolder) {
        // The version goes up by one, for example 4 to 5, and dirty is cleared, both under the
        // same lock so readers see the pair together.
        stateHolder.version = stateHolder.version + 1L
        stateHolder.dirty = false
    }
}

 /**
  * Hides the soft keyboard using the step view's window token. It needs the fragment to be
  * attached, because requireActivity throws otherwise.
  */
 fun hideKeyboard(fragment: DesignPageFragment, stepView: LoginStepView) {
    val systemService = fragment.requireActivity().getSystemService("input_method")
    (systemService as InputMethodManager).hideSoftInputFromWindow(stepView.getWindowToken(), 0)
}

 /**
  * Rounds the time left up to whole seconds. With 1500 ms left, (1500 + 999) / 1000 gives 2, and
  * with 1 ms left it gives 1. A number with no entry, or an expired one, gives 0 or less, which
  * the coerce step clamps to 0.
  */
 fun getRemainingSeconds(cooldowns: LinkedHashMap<String, Long>, phone: String):Long {
    val remainingSeconds = ((cooldowns.getOrDefault(phone, 0L) as Number).toLong() - SystemClock.elapsedRealtime() + 999) / 1000
    return remainingSeconds.coerceAtLeast(0L)
}

 /**
  * Sets the enabled state and label of both send controls from one source of truth: the busy flag,
  * the number's cooldown, and whether a code was already sent to it.
  */
 fun updateSendButton(codeField: EditText, fragment: DesignPageFragment, button: TextView, busyFlag: Ref.BooleanRef, stepView: LoginStepView, pendingPhones: LinkedHashSet<String>, cooldowns: LinkedHashMap<String, Long>) {
    val normalizePhone = normalizePhone(codeField.text.toString())
    val remainingSeconds = getRemainingSeconds(cooldowns, normalizePhone)
    val string = fragment.getString(R.string.ui_sms_countdown, remainingSeconds.toInt())
    // The resend button works only when no request is in flight and the cooldown has ended. During
    // the wait it shows the countdown string.
    button.isEnabled = !busyFlag.element && remainingSeconds == 0L
    button.text = if (remainingSeconds > 0) string else "重新获取验证码"
    // The main send button stays usable during a cooldown if the number already has a code
    // pending, so the user can move on to the code step. Example: sent 20 s ago and pending gives
    // enabled, "enter code", while resend stays disabled at 40.
    stepView.sendButton.isEnabled = !busyFlag.element && (remainingSeconds == 0L || pendingPhones.contains(normalizePhone))
    stepView.sendButton.text = if (remainingSeconds == 0L) "获取验证码" else if (pendingPhones.contains(normalizePhone)) "输入验证码" else string
}

 /**
  * Checks run in order: busy, agreement, a valid number, then cooldown. Each failed check returns
  * before any request starts.
  */
 fun onSendCodeClick(busyFlag: Ref.BooleanRef, box: CheckBox, fragment: DesignPageFragment, codeField: EditText, stepView: LoginStepView, pendingPhones: LinkedHashSet<String>, cooldowns: LinkedHashMap<String, Long>, button: TextView, phoneField: EditText, jobRef: Ref.ObjectRef<Job?>) {
    if (busyFlag.element) {
        return
    }
    if (!box.isChecked) {
        showToast(R.string.ui_agree_first)
        return
    }
    val normalizePhone = normalizePhone(codeField.text.toString())
    if (!isValidPhone(normalizePhone)) {
        showToast(R.string.ui_login_mobile_invalid)
        return
    }
    // During a cooldown no new SMS is sent. On the phone step with a pending code, the tap just
    // moves to the code step, and otherwise it is ignored.
    if (getRemainingSeconds(cooldowns, normalizePhone) > 0) {
        if (stepView.step == LoginStep.PHONE && pendingPhones.contains(normalizePhone)) {
            stepView.showCodeStep(normalizePhone)
            return
        }
        return
    }
    // The step view's revision is read before the request starts and handed to the job together
    // with the number.
    val revision = stepView.revision
    // The busy flag goes up and the buttons refresh before the launch. With busy set,
    // updateSendButton disables both buttons, which blocks a second tap while the request runs.
    busyFlag.element = true
    updateSendButton(codeField, fragment, button, busyFlag, stepView, pendingPhones, cooldowns)
    fragment.viewLifecycleOwner.lifecycleScope.launch(block = SmsCodeSender(fragment, normalizePhone, revision, stepView, codeField, box, pendingPhones, phoneField, busyFlag, cooldowns, jobRef, button))
}

 /**
  * The guard on both views being enabled keeps a second tap from starting another attempt, since
  * both are turned off below until something re-enables them. A null checkbox counts as not
  * agreed.
  */
 fun onOneTapLoginClick(fragment: DesignPageFragment, stepView: LoginStepView, view: View, box: CheckBox?, button: TextView) {
    if (view.isEnabled && button.isEnabled) {
        if (box == null || !box.isChecked()) {
            showToast(R.string.ui_agree_first)
            return
        }
        if ("YOUR_AUTH_SDK_SECRET".isBlank()) {
            showToast(R.string.ui_one_tap_unconfigured)
            return
        }
        val activity:FragmentActivity? = fragment.getActivity()
        // If the fragment is no longer attached to an activity, the tap does nothing and both
        // views stay enabled.
        if (activity == null) {
            return
        }
        view.isEnabled = false
        button.isEnabled = false
        hideKeyboard(fragment, stepView)
        val mainHandler = AuthHelpers.mainHandler
        val streamConsumer = StreamConsumer(fragment, stepView, view, button, box, 0)
        val cueEntry = CueEntry(fragment, stepView, view, button, 0)
        val failureAction = PermissionResultLambda(2, fragment, stepView, view, button)
        val passwordCueEntry = CueEntry(fragment, stepView, view, button, 1)
        val supportAction = NotificationActionHandler(fragment, 2)
        if ("YOUR_AUTH_SDK_SECRET".isBlank()) {
            failureAction.invoke("一键登录未配置")
            return
        }
        // The helper is set up again on every attempt: SDK info, then removal of custom views
        // registered earlier, then a fresh UI config and a fresh set of views.
        val helperInstance = PhoneNumberAuthHelper.getInstance(activity, AuthHelpers.dispatcher)
        helperInstance.setAuthSDKInfo("YOUR_AUTH_SDK_SECRET")
        helperInstance.removeAuthRegisterViewConfig()
        val displayMetrics = activity.getResources().getDisplayMetrics()
        // Usable window area without system bars and display cutouts
        val rect:Rect
        // On API 30 and above, the window bounds minus the system bar and cutout insets are used,
        // whether or not the bars are visible. Older versions use the decor view's visible display
        // frame.
        if (Build.VERSION.SDK_INT >= 30) {
            val currentWindowMetrics = activity.getWindowManager().getCurrentWindowMetrics()
            val windowInsetsIgnoringVisibility = currentWindowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout())
            rect = Rect(currentWindowMetrics.getBounds())
            rect.inset(windowInsetsIgnoringVisibility.left, windowInsetsIgnoringVisibility.top, windowInsetsIgnoringVisibility.right, windowInsetsIgnoringVisibility.bottom)
        } else {
            rect = Rect()
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect)
        }
        val iWidth:Int = rect.width()
        // An empty rectangle falls back to the full display size in pixels, for both width and
        // height.
        val screenWidth = if (iWidth > 0) iWidth else displayMetrics.widthPixels
        val iHeight:Int = rect.height()
        val screenHeight = if (iHeight > 0) iHeight else displayMetrics.heightPixels
        val f:Float = displayMetrics.density
        // Layout is designed for a 440 x 932 reference screen
        val constraintSize = ConstraintSize()
        constraintSize.visibility = screenWidth
        constraintSize.visibilityMode = screenHeight
        constraintSize.alpha = f
        // The scale is the smaller of the two ratios, so the whole design fits. For 1080 by 2200
        // it is min(2.4545, 2.3605) = 2.3605, and height limits the scale.
        constraintSize.scale = Math.min(screenWidth / 440.0f, screenHeight / 932.0f)
        // The orientation value passed to the SDK differs only on API 26.
        val screenOrientation = if (Build.VERSION.SDK_INT == 26) 3 else 7
        val configBuild = AuthUIConfig.Builder().setNavHidden(true).setStatusBarColor(-14600611).setStatusBarHidden(false).setStatusBarUIFlag(0).setBottomNavColor(-14475733).setLightColor(false).setPageBackgroundDrawable(LoginPhotoDrawable(activity)).setLogoHidden(false).setLogoWidth(constraintSize.toDesignPx(236.0f)).setLogoHeight(constraintSize.toDesignPx(121.0f)).setLogoOffsetY(constraintSize.toLayoutY(94.0f))
        val drawable = ContextCompat.getDrawable(activity, R.drawable.login_brand)
        // The brand drawable is required, and a missing resource fails the attempt with
        // IllegalStateException before the SDK is shown.
        if (drawable == null) {
            throw IllegalStateException("Required value was null.".toString())
        }
        val authUIConfigCreate = configBuild.setLogoImgDrawable(drawable)
                .setNumberColor(-1)
                .setNumberSizeDp(constraintSize.toDesignPx(36.0f))
        val tryLoadFont: Typeface? = ResourcesCompat.getFont(activity, R.font.login_phone_number)
        // If the bundled number font can't be loaded, the weight-800 typeface from FontApplier is
        // used.
        val numberConfig = authUIConfigCreate
                .setNumberTypeface(tryLoadFont ?: FontApplier.typefaceFor(800, false)).setNumberLayoutGravity(1)
                .setNumFieldOffsetY(constraintSize.toLayoutY(490.0f))
                .setSloganTextColor(-2565928)
                .setSloganTextSizeDp(constraintSize.toDesignPx(15.0f))
                .setSloganOffsetY(constraintSize.toLayoutY(548.0f))
                .setSloganTypeface(FontApplier.typefaceFor(500, false))
                .setLogBtnOffsetY(constraintSize.toLayoutY(612.0f))
                .setLogBtnWidth(constraintSize.toDesignPx(340.0f))
                .setLogBtnHeight(constraintSize.toDesignPx(60.0f))
                .setLogBtnBackgroundDrawable(
                    GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        intArrayOf(-9020937, -7187464)
                    ).apply {
                        // The corner radius grows with the design scale, so the button keeps its
                        // 30-unit rounding on any screen.
                        cornerRadius = 30.0f * constraintSize.scale
                    }
                )
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextSizeDp(constraintSize.toDesignPx(18.0f))
                .setLogBtnTypeface(FontApplier.typefaceFor(800, false))
                .setLogBtnTextColor(-1)
                .setSwitchAccHidden(true)
                .setAppPrivacyColor(-2236963, -4601089)
                .setProtocolGravity(1)
                .setProtocolTypeface(FontApplier.typefaceFor(500, false))
                .setCheckedImgDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.login_agree_checked
                    )
                )
                .setUncheckedImgDrawable(
                    GradientDrawable().apply {
                        shape = GradientDrawable.OVAL
                        setColor(570425344)
                        // The stroke width is kept at 1 px or more, so the unchecked circle still
                        // has a visible outline at small scales.
                        val pxUnitSaveValue = constraintSize.dpToPx(1.5f)
                        setStroke(
                            if (pxUnitSaveValue < 1) 1 else pxUnitSaveValue,
                            -1
                        )
                    }
                )
        val configCreate = numberConfig.setPrivacyTextSizeDp(constraintSize.toDesignPx(14.0f)).setPrivacyMargin(constraintSize.toDesignPx(24.0f))
                .setPrivacyOffsetY_B(constraintSize.toDesignPx(80.0f))
                .setCheckBoxWidth(constraintSize.toDesignPx(20.0f))
                .setCheckBoxHeight(constraintSize.toDesignPx(20.0f))
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPrivacyState(false)
                .setScreenOrientation(screenOrientation)
                .create()
        helperInstance.setAuthUIConfig(configCreate)
        // One flag is shared by both text-button handlers and the auth listener.
        val ab = AtomicBoolean(false)
        val authViewRegistrar = AuthViewRegistrar(helperInstance)
        val androidxMultiCaseLambdaL0 = MultiCaseLambda(cueEntry, ab, helperInstance, 0)
        val androidxMultiCaseLambdaL1 = MultiCaseLambda(passwordCueEntry, ab, helperInstance, 1)
        val imageView = ImageView(activity)
        imageView.setImageResource(R.drawable.login_tagline)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        val layoutParams = RelativeLayout.LayoutParams(constraintSize.dpToPx(308.0f), constraintSize.dpToPx(20.0f))
        // The tagline sits at x = 66 in the design, shifted by half the unused width so the
        // 440-wide design is centred. For 1080 by 2200: 66 × 2.3605 = 155.79, plus (1080 −
        // 1038.63) / 2 = 20.69, gives 176.
        layoutParams.leftMargin = (66.0f * constraintSize.scale + (screenWidth - 440 * constraintSize.scale) / 2).roundToInt()
        layoutParams.topMargin = constraintSize.toLayoutY(227.0f)
        imageView.layoutParams = layoutParams
        authViewRegistrar.invoke("tagline", imageView, null)
        TextButtons.addTextButton(activity, authViewRegistrar, constraintSize, "change", "更换手机号", 92.0f, 120.0f, false, androidxMultiCaseLambdaL0)
        TextButtons.addTextButton(activity, authViewRegistrar, constraintSize, "password", "密码登录", 228.0f, 120.0f, false, androidxMultiCaseLambdaL1)
        val customerServiceButton = CustomerServiceButton(activity, true)
        val layoutParams2 = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams2.addRule(21)
        layoutParams2.topMargin = (8 * f).roundToInt()
        // The end margin is 4% of the width, clamped to between 16 and 32 dp. For 1080 px at
        // density 3, 43 is raised to 48.
        layoutParams2.setMarginEnd((screenWidth * 0.04f).roundToInt().coerceIn((16 * f).roundToInt(), (32 * f).roundToInt()))
        customerServiceButton.layoutParams = layoutParams2
        authViewRegistrar.invoke("customer", customerServiceButton, supportAction)
        TextButtons.addTextButton(activity, authViewRegistrar, constraintSize, "user-agreement", "《用户协议》", 67.0f, 126.0f, true, WebLinkAction(activity, 0))
        TextButtons.addTextButton(activity, authViewRegistrar, constraintSize, "privacy-policy", "《个人信息保护政策》", 193.0f, 180.0f, true, WebLinkAction(activity, 1))
        // The listener is set before getLoginToken, so every result of this attempt reaches the
        // callbacks built above.
        helperInstance.setAuthListener(LantaRenHelper(failureAction, ab, helperInstance, streamConsumer, cueEntry, 1))
        helperInstance.getLoginToken(activity, 8000)
    }
}

 /**
  * Does nothing once AppUtils is initialized or while busyFlag is set. In bindProfileForm,
  * busyFlag is the upload flag.
  */
 fun fetchBackground(busyFlag: Ref.BooleanRef, requestSeq: Ref.IntRef, loadingFlag: Ref.BooleanRef, fragment: Fragment, imageView: ImageView?) {
    if (AppUtils.initialized || busyFlag.element) {
        return
    }
    // Each fetch gets the next id, for example 3 to 4. The job receives both that id and the
    // shared counter, so after any later bump an older job holds a stale id.
    val iRequestSeq:Int = requestSeq.element + 1
    requestSeq.element = iRequestSeq
    val requestId = iRequestSeq
    val requestGender: String = AppUtils.defaultGender
    loadingFlag.element = true
    fragment.viewLifecycleOwner.lifecycleScope.launch(block = RandomAvatarJob(fragment, requestGender, requestId, requestSeq, busyFlag, imageView, loadingFlag))
}

 /**
  * Reacts only to a real gender change. The new gender is stored even when AppUtils is already
  * initialized, though no fetch follows in that case.
  */
 fun setBackgroundUrl(requestSeq: Ref.IntRef, imageView: ImageView?, busyFlag: Ref.BooleanRef, loadingFlag: Ref.BooleanRef, fragment: DesignPageFragment, gender: String) {
    if (AppUtils.defaultGender == gender) {
        return
    }
    AppUtils.defaultGender = gender
    if (AppUtils.initialized) {
        return
    }
    // The counter is bumped here and again inside fetchBackground. Starting from 3, the counter
    // goes to 4 and the new job gets id 5, so a job already running is left with an older id.
    requestSeq.element++
    AppUtils.fallbackDesc = null
    AppUtils.fallbackText = null
    // The old default avatar and its fallback text and description are cleared before a fetch for
    // the new gender. If fetchBackground then returns early, the image stays empty.
    imageView?.setImageDrawable(null)
    fetchBackground(busyFlag, requestSeq, loadingFlag, fragment, imageView)
}

 /**
  * Disables the trigger view, if there is one, while the nickname job runs. A null view is used
  * for the automatic load when the page opens.
  */
 fun disableAndLaunch(fragment: DesignPageFragment, button: TextView, view: View?) {
    if (view != null) {
        view.isEnabled = false
    }
    fragment.viewLifecycleOwner.lifecycleScope.launch(block = RandomNicknameLoader(fragment, button, view))
}

 /**
  * Accepts exactly 11 digits starting with 1, such as 13800138000. Input should be passed through
  * normalizePhone first.
  */
 fun isValidPhone(phone: String):Boolean {
    return Regex("^1\\d{10}$").matches(phone)
}

 /**
  * Aborts when the URL can't be normalized, and does nothing without an image view. Loading is
  * queued on Coil's loader and runs asynchronously.
  */
 fun loadImage(imageView: ImageView?, url: String) {
    val str: String = OssUrlUtils.normalizeUrl(url) ?: return
    if (imageView != null) {
        val imageLoader = Coil.imageLoader(imageView.context)
        val imageRequestBuilder = ImageRequest.Builder(imageView.context)
        imageRequestBuilder.data(str)
        imageRequestBuilder.transformations(HashUtil.viewTarget(imageRequestBuilder, imageView))
        imageLoader.enqueue(imageRequestBuilder.build())
    }
}

 /**
  * Throws if the fragment isn't attached, and throws ClassCastException if the host activity isn't
  * MainActivity.
  */
 fun getMainActivity(fragment: Fragment):MainActivity {
    return fragment.requireActivity() as MainActivity
}

 // Drops whitespace and dashes, then a leading China country code
 fun normalizePhone(raw: String):String {
    // Example: "+86 138-0013-8000" becomes "+8613800138000" here, and then "13800138000" once the
    // prefix is removed.
    val sb = StringBuilder()
    for (i in 0 until raw.length) {
        val ch:Char = raw[i]
        if (!ch.isWhitespace() && ch != '-') {
            sb.append(ch)
        }
    }
    val string = sb.toString()
    if (string.startsWith("+86", false)) {
        return string.removePrefix("+86")
    }
    // A bare leading 86 is stripped only when the total length is 13, so "8613800138000" loses it
    // while a short "86123" is kept as it is.
    return if (string.startsWith("86", false) && string.length == 13) string.removePrefix("86") else string
}

 fun showToast(i:Int) {
    AppToast.show(i)
}

 fun showToastMessage(message: String) {
    AppToast.show(message)
}

/**
 * The root of the login pages (design slot "login": pages 1 and 2; "profile_init": pages 3 and 4):
 * the form LoginStepView builds in code, so that the page's view is the step view the login jobs
 * compare with fragment.view. Any other page gets null and keeps its layout.
 */
fun createLoginPage(fragment: DesignPageFragment, page: DesignPage): View? = when (page.slotId) {
    "login" -> LoginStepView(fragment.requireContext(), false)
    "profile_init" -> LoginStepView(fragment.requireContext(), true)
    else -> null
}

/** Puts the login jobs on the page's form that createLoginPage built; other pages are left alone. */
fun bindLoginPage(fragment: DesignPageFragment, root: View) {
    // Roots that aren't a LoginStepView, that is, pages createLoginPage returned null for, are
    // skipped.
    val view = root as? LoginStepView ?: return
    // The profile flag set in createLoginPage chooses which form gets wired.
    if (view.profile) bindProfileForm(fragment, view) else bindLoginForm(fragment, view)
}

/**
 * Wires the login form. Each listener receives the same state objects created here, so a change
 * made by one control is seen by the others.
 */
private fun bindLoginForm(fragment: DesignPageFragment, view: LoginStepView) {
    val agree = view.findViewById<CheckBox>(R.id.cb_agree)
    val account = view.findViewById<EditText>(R.id.et_account)
    val code = view.findViewById<EditText>(R.id.et_code)
    val resend = view.findViewById<TextView>(R.id.btn_get_code)
    val oneTap = view.findViewById<TextView>(R.id.btn_one_tap)
    // Both send buttons share one state: a request in flight, the numbers sent to, their cooldowns
    // and the countdown job.
    val busy = Ref.BooleanRef()
    val sent = LinkedHashSet<String>()
    val cooldowns = LinkedHashMap<String, Long>()
    val ticker = Ref.ObjectRef<Job?>()
    DialogHelper.bindAgreementLinks(view.findViewById(R.id.tv_agree), true)
    // Password login and code login share one listener, which gets the account, code and password
    // fields, and the code-login toggle.
    view.findViewById<View>(R.id.btn_login).setOnClickListener(LoginClickListener(agree, fragment, account, view, code, view.findViewById(R.id.et_password), view.findViewById(R.id.tv_code_login), 1))
    view.sendButton.setOnClickListener(ShowDialogClickListener(busy, agree, fragment, account, view, sent, cooldowns, resend, code, ticker, 0))
    resend.setOnClickListener(ShowDialogClickListener(busy, agree, fragment, account, view, sent, cooldowns, resend, code, ticker, 1))
    // The carrier's one-tap login, from the header button and after the phone entry; it holds the
    // header button and the send button while it runs.
    oneTap.setOnClickListener(ActionClickListener(view, oneTap, view.sendButton, agree, fragment, 4))
    val phoneOneTap = GuildActionFunction(fragment, view, oneTap, agree, view.sendButton)
    view.onPhoneEntry = { phoneOneTap.invoke() }
    view.findViewById<View>(R.id.login_customer_service).setOnClickListener(ClickDispatcher(fragment, 14))
}

/**
 * Wires the first-profile form. Avatar uploads, default-avatar loads and gender changes all
 * coordinate through the three Ref holders created below.
 */
private fun bindProfileForm(fragment: DesignPageFragment, view: LoginStepView) {
    val avatar = view.findViewById<ImageView>(R.id.btn_avatar)
    val nickname = view.findViewById<TextView>(R.id.tv_nickname)
    val female = view.findViewById<RadioButton>(R.id.rb_female)
    val male = view.findViewById<RadioButton>(R.id.rb_male)
    // The avatar's state: an upload running, a default avatar loading, and the latest request.
    val uploading = Ref.BooleanRef()
    val loading = Ref.BooleanRef()
    val requests = Ref.IntRef()
    view.findViewById<View>(R.id.btn_start).setOnClickListener(ProfileClickListener(view, fragment, uploading, loading, requests, avatar, 0))
    avatar.setOnClickListener(LoginClickListener(fragment, uploading, loading, requests, avatar, female, male))
    view.findViewById<View>(R.id.login_customize_avatar).setOnClickListener(ClickActionListener(26, avatar))
    // Male is mode 0 and female is mode 1. A CompoundButton keeps only one checked-change
    // listener, so the label listener and the gender listener are called from one lambda, label
    // first.
    for ((button, mode) in listOf(male to 0, female to 1)) {
        val label = CheckedChangeListener(button, button.text.toString(), 0)
        val gender = GenderCheckListener(requests, avatar, uploading, loading, fragment, mode)
        button.setOnCheckedChangeListener { checked, isChecked -> label.onCheckedChanged(checked, isChecked); gender.onCheckedChanged(checked, isChecked) }
    }
    view.findViewById<View>(R.id.btn_random_nickname).setOnClickListener { disableAndLaunch(fragment, nickname, it) }
    view.findViewById<View>(R.id.row_nickname).setOnClickListener(ClickDispatcher(fragment, 15))
    view.findViewById<View>(R.id.btn_back).setOnClickListener(ClickDispatcher(fragment, 16))
    // The listener is tied to the view lifecycle owner, so it is removed when the view is
    // destroyed and can't update a stale form.
    fragment.parentFragmentManager.setFragmentResultListener("profile_edit_result", fragment.viewLifecycleOwner, NicknameBinder(view, 0))
    // The draft's nickname and avatar are offered again; without them a random nickname and the
    // default avatar of the draft's gender are fetched.
    val offered = AppUtils.fallbackName
    if (offered.isNullOrBlank()) disableAndLaunch(fragment, nickname, null) else nickname.text = offered
    // loadImage returns Unit, which is never null, so the default avatar is fetched only when
    // there is no fallback text, not when loading that text fails.
    AppUtils.fallbackText?.let { loadImage(avatar, it) } ?: fetchBackground(uploading, requests, loading, fragment, avatar)
}
