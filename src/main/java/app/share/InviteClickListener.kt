/*
 * Handles the invite page's copy and share buttons, both of which read the invite code from the
 * Ref that InviteViews fills after loading. Mode 0 copies the code to the clipboard. Any other
 * mode builds a full-screen translucent dialog that shows the code and a generated QR image, then
 * wires its overlay, close and share buttons. Both paths first refuse with a toast while the code
 * is blank, which covers clicks made before the invite data has arrived.
 */
package app.share

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import android.view.View
import app.ui.DialogDismissClickListener
import com.tencent.qcloud.tuikit.tuichat.minimalistui.widget.profile.ProfileActionClick
import com.brinobex.voice.R
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.InviteMeDto
import kotlin.jvm.internal.Ref
import ui.home.DesignPageFragment

/**
 * mode picks the action: 0 copies and every other value opens the share dialog. inviteState is
 * read at click time, so it sees data stored after the listener was attached.
 */
internal class InviteClickListener(
    private val mode: Int,
    private val fragment: DesignPageFragment,
    private val inviteState: Ref.ObjectRef<InviteMeDto?>
) : View.OnClickListener {
    public override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // A null DTO and an empty code both become "", so one blank check covers both
                // cases.
                val inviteCode = inviteState.element?.inviteCode ?: ""
                if (inviteCode.isBlank()) {
                    AppToast.show("邀请码还没生成，请稍后重试")
                    return
                }
                val clipboard = fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("invite", inviteCode))
                AppToast.show("已复制邀请码")
            }

            else -> {
                val inviteCode = inviteState.element?.inviteCode ?: ""
                if (inviteCode.isBlank()) {
                    AppToast.show("邀请码还没生成，请稍后重试")
                    return
                }
                val fragmentCtx = fragment.requireContext()
                // The earlier blank check already passed, and the trimmed code is what the dialog
                // displays.
                val code = inviteCode.trim()
                if (code.isBlank()) {
                    AppToast.show("邀请码还没生成，请稍后重试")
                    return
                }
                val dialog = Dialog(fragmentCtx, android.R.style.Theme_Translucent_NoTitleBar)
                val view = LayoutInflater.from(fragmentCtx).inflate(R.layout.dialog_invite_share, null)
                dialog.setContentView(view)
                dialog.setCanceledOnTouchOutside(true)
                val dialogWindow = dialog.window
                // The layout, background and flag changes apply only when the dialog has a window.
                if (dialogWindow != null) {
                    dialogWindow.setLayout(-1, -1)
                    dialogWindow.setBackgroundDrawableResource(android.R.color.transparent)
                    dialogWindow.clearFlags(2)
                    dialogWindow.addFlags(Integer.MIN_VALUE)
                }
                // sheet may be null if the layout lacks the card, and it is passed as-is to the
                // share option listeners.
                val sheet = view.findViewById<View>(R.id.card_invite_share)
                val tvShareCode = view.findViewById<TextView?>(R.id.tv_share_code)
                tvShareCode?.text = code
                val qrView = view.findViewById<ImageView?>(R.id.iv_share_qr)
                if (qrView != null) {
                    // The size is 180 dp converted to pixels and floored at 128 px. For example,
                    // density 2.0 gives 360 px, while density 0.5 gives 90, which is raised to
                    // 128.
                    val size = (fragmentCtx.resources.displayMetrics.density * 180f).toInt().coerceAtLeast(128)
                    // The MARGIN hint of 1 keeps a one-module quiet zone, and the matrix is size
                    // by size, so the pixel loop below covers it exactly.
                    val matrix = com.google.zxing.qrcode.QRCodeWriter().encode(
                        "https://invite.example/",
                        com.google.zxing.BarcodeFormat.QR_CODE,
                        size,
                        size,
                        mapOf(
                            com.google.zxing.EncodeHintType.CHARACTER_SET to "UTF-8",
                            com.google.zxing.EncodeHintType.MARGIN to 1
                        )
                    )
                    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                    // Set modules are drawn black, the rest white
                    for (x in 0 until size) {
                        for (y in 0 until size) {
                            bitmap.setPixel(x, y, if (matrix.get(x, y)) -16777216 else -1)
                        }
                    }
                    qrView.setImageBitmap(bitmap)
                }
                view.findViewById<View>(R.id.overlay_root)?.setOnClickListener(
                    DialogDismissClickListener(
                        dialog,
                        3
                    )
                )
                // Both the sheet and the inner panel get their own click listeners, so taps on
                // them are consumed there and do not reach the overlay listener that dismisses the
                // dialog.
                sheet?.setOnClickListener(ProfileActionClick(1))
                view.findViewById<View>(R.id.panel_share_sheet)?.setOnClickListener(
                    ProfileActionClick(
                        1
                    )
                )
                view.findViewById<View>(R.id.btn_share_close)?.setOnClickListener(
                    DialogDismissClickListener(
                        dialog,
                        4
                    )
                )
                // The save button uses the (sheet, context) constructor, while the next two
                // buttons use (context, sheet, n) with n set to 1 and 2.
                view.findViewById<View>(R.id.btn_share_save)?.setOnClickListener(
                    ShareOptionClickListener(
                        sheet,
                        fragmentCtx
                    )
                )
                view.findViewById<View>(R.id.btn_share_wechat)?.setOnClickListener(
                    ShareOptionClickListener(
                        fragmentCtx,
                        sheet,
                        1
                    )
                )
                view.findViewById<View>(R.id.btn_share_moments)?.setOnClickListener(
                    ShareOptionClickListener(
                        fragmentCtx,
                        sheet,
                        2
                    )
                )
                // The dialog is shown only after every listener has been attached.
                dialog.show()
            }
        }
    }
}
