package app.share

import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.testing.layOutAsPhone
import com.brinobex.voice.testing.openFromMineTab
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.touchAt
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.Db
import stubserver.StubServer
import java.io.ByteArrayOutputStream

/**
 * Against the server stand-in: the wallet's invite banner opens 邀请用户 (165), which shows the user's invite code; 复制
 * copies it; 分享 opens the share sheet over the screen, its card holding the code, which 保存图片 on its panel saves
 * (微信 there says WeChat isn't installed), and a finger on the dim backdrop (not on the card) closes it; 绑定邀请码 binds
 * a friend's code (Kai's, V70002) once the user's real name is approved.
 */
@RunWith(RobolectricTestRunner::class)
class InvitePageTest {

    @Test
    fun theInvitePageShowsCopiesSharesAndBindsCodes() {
        server.db.insert("realNames", Db.row("userId", "u1", "status", "approved"))
        val main = startMainScreenSignedIn()
        val page = openFromMineTab(main.get(), 165, 92 to R.id.btn_mine_wallet, 107 to R.id.banner_invite)
        val code = page.findViewById<TextView>(R.id.tv_invite_code)
        waitFor { code.text.toString() == "V70001" }

        tapOnScreen(page.findViewById(R.id.btn_copy_invite))
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("V70001", clipboard.primaryClip!!.getItemAt(0).text.toString())

        tapOnScreen(page.findViewById(R.id.btn_share_invite))
        val sheet = ShadowDialog.getLatestDialog()
        val backdrop = sheet.findViewById<View>(R.id.overlay_root)
        val card = sheet.findViewById<View>(R.id.card_invite_share)
        layOutAsPhone(backdrop)
        assertEquals("V70001", card.findViewById<TextView?>(R.id.tv_share_code)?.text?.toString())
        // A finger in the middle of the screen, on the card (the dialog's views give no location on their window here)
        touchAt(backdrop, 540f, 1170f)
        assertTrue(sheet.isShowing)
        // The phone's album takes the image as its first row
        shadowOf(main.get().contentResolver).registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), ByteArrayOutputStream())
        tapOnScreen(sheet.findViewById<View>(R.id.panel_share_sheet).findViewById(R.id.btn_share_save))
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast())
        // 微信 goes through WeChat's open SDK, which finds no WeChat on this phone
        tapOnScreen(sheet.findViewById(R.id.btn_share_wechat))
        assertEquals(main.get().getString(R.string.ui_room_share_no_wechat), ShadowToast.getTextOfLatestToast())
        touchAt(backdrop, 540f, 60f)
        assertFalse(sheet.isShowing)

        tapOnScreen(page.findViewById(R.id.btn_bind_invite))
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_dialog_input).setText("V70002")
        dialog.findViewById<TextView>(R.id.btn_dialog_confirm).performClick()
        val hint = page.findViewById<TextView>(R.id.tv_invite_hint)
        waitFor { hint.text.toString() == "已绑定 Kai 的邀请码" }
        assertEquals("已绑定", page.findViewById<TextView>(R.id.btn_bind_invite).text.toString())
        main.pause().stop().destroy()
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stop() = stopAppStubServer(server)
    }
}
