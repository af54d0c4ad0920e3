/*
 * Requests an SMS code for either the current number or a new one, chosen by isOldMobile. Like
 * ChangeMobileJob, it runs as a suspend lambda whose invoke resolves the AppContainer from the
 * application and calls run. On success it toasts and, when the response carries a non-blank code,
 * fills that code into the input. Otherwise it toasts the server message or a fallback.
 */
package app.realname

import android.widget.EditText
import com.brinobex.voice.core.network.Envelope
import com.brinobex.voice.core.network.MobileCodeRequest
import com.brinobex.voice.core.network.SmsCodeDto
import app.session2.AppContainer
import ui.home.DesignPageFragment

/**
 * The secondary constructor only drops the continuation argument, which comes last here but first
 * in ChangeMobileJob.
 */
class SendChangeMobileSmsJob(
    private val isOldMobile: Boolean,
    private val mobile: String,
    private val fragment: DesignPageFragment,
    private val codeInput: EditText?,
) : suspend () -> Unit {
    /** As Java builds it (PhoneVerifyClickListener), with the launch's continuation slot (unused). */
    constructor(isOldMobile: Boolean, mobile: String, fragment: DesignPageFragment, codeInput: EditText?, continuation: kotlin.coroutines.Continuation<*>?) : this(isOldMobile, mobile, fragment, codeInput)

    /** PageHelper.launchInLifecycle's block: runs on the app's container. */
    override suspend fun invoke() = run((fragment.requireActivity().application as com.brinobex.voice.VoiceApplication).container)

    suspend fun run(container: AppContainer) {
        // Both branches build the same request from mobile alone; only the endpoint differs.
        val envelope: Envelope<SmsCodeDto> = if (isOldMobile) {
            val request = MobileCodeRequest(mobile)
            container.settingApi.sendOldMobileSms(request)
        } else {
            val request = MobileCodeRequest(mobile)
            container.settingApi.sendNewMobileSms(request)
        }
        if (envelope.code == 0) {
            // 服务端返回验证码时自动填入输入框
            val devCode = envelope.data?.code?.takeUnless { it.isBlank() }
            // A null codeInput or a missing code leaves the field as the user typed it.
            devCode?.let { codeInput?.setText(it) }
            PageHelper.showToast("验证码已发送")
        } else {
            PageHelper.showToast(envelope.msg.ifBlank { "验证码发送失败" })
        }
    }
}
