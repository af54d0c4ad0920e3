package app.callbacks

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.brinobex.voice.VoiceApplication
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuikit.tuichat.config.classicui.TUIChatConfigClassic
import com.tencent.qcloud.tuikit.tuichat.util.LantaRenStatusProvider
import io.trtc.tuikit.atomicxcore.api.login.LoginStatus
import io.trtc.tuikit.atomicxcore.api.login.LoginStore

/**
 * IM SDK 状态：初始化与登出，以及登录相关回调共用的主线程 Handler 与应用 Context。
 *
 * TuiLoginCallback 在登出结束时清空 [imInitialized]、[sdkAppId] 与 [loggedIn]。
 */
object LoginManager {
    @JvmField val mainHandler: Handler = Handler(Looper.getMainLooper())

    @JvmField var appContext: Context? = null

    @JvmField var imInitialized: Boolean = false

    @JvmField var sdkAppId: Int = 0

    @JvmField var loggedIn: Boolean = false

    /**
     * Initialises the IM SDK once per app id and registers the listener (mode 0) that handles a
     * kick-out and an expired signature. A call with the app id already initialised does nothing.
     */
    @JvmStatic
    fun initImSdk(sdkAppId: Int, application: VoiceApplication) {
        appContext = application.applicationContext
        // The chat screens' actions (gift, first share...), which the chat kit asks the app for.
        if (LantaRenStatusProvider.getChatActions() == null) LantaRenStatusProvider.setChatActions(LantaRenChatActions())
        // The chat input's more menu (礼物), and the peer's profile card and open room, which the chat kit asks the app for too.
        if (TUIChatConfigClassic.getChatInputMoreDataSource() == null) TUIChatConfigClassic.setChatInputMoreDataSource(ChatMoreMenuDataSource(application))
        if (LantaRenStatusProvider.getInstance() == null) LantaRenStatusProvider.setInstance(AccountRoomStatusProvider())
        if (imInitialized && this.sdkAppId == sdkAppId) return
        val manager = V2TIMManager.getInstance()
        manager.initSDK(application, sdkAppId, V2TIMSDKConfig())
        if (!imInitialized) manager.addIMSDKListener(ImSdkListener(0, application))
        imInitialized = true
        this.sdkAppId = sdkAppId
    }

    /**
     * Logs the live kit's LoginStore in as the IM user, after the IM login (the room engine follows
     * its status: RoomEngineLoginManager); [onResult] gets (success, code, message) through
     * DispatchingCompletionHandler kind 0.
     */
    @JvmStatic
    fun loginLiveKit(context: Context, sdkAppId: Int, userId: String, userSig: String, onResult: (Boolean, Int, String) -> Unit) {
        LoginStore.shared.login(context, sdkAppId, userId, userSig, DispatchingCompletionHandler(onResult))
    }

    /** The 补登: the IM user is logged in but LoginStore isn't; a failure is only logged. */
    @JvmStatic
    fun reloginLiveKit(context: Context, sdkAppId: Int, userId: String, userSig: String) {
        if (LoginStore.shared.loginState.loginStatus.value != LoginStatus.LOGINED) loginLiveKit(context, sdkAppId, userId, userSig, LoginErrorLogger)
    }

    /**
     * The voice room [userId] is in now (its id, name and cover, from the server's current-room
     * lookup), or null for a blank id, no room or a failed answer.
     */
    suspend fun fetchUser(application: VoiceApplication, userId: String?): LantaRenStatusProvider.LantaRenInfo? {
        if (userId.isNullOrBlank()) return null
        val envelope = application.container.roomApi.currentRoom(userId)
        val room = envelope.data
        if (envelope.code != 0 || room == null || room.roomId.isBlank()) return null
        val info = LantaRenStatusProvider.LantaRenInfo()
        info.roomId = room.roomId
        info.roomName = room.name
        info.coverUrl = room.coverUrl
        return info
    }

    /** Logs out of IM; the state above is reset and [callback] gets (success, code, message). */
    fun logoutIm(callback: Function3<Boolean, Int, String, Unit>) {
        TUILogin.logout(TuiLoginCallback(callback))
    }

    /**
     * The signed-in user's profile was saved: the IM profile takes the new nickname, avatar, bio
     * and gender ("male" 1, "female" 2); null values leave the IM's own unchanged.
     */
    fun updateSelfProfile(nickname: String?, avatarUrl: String?, bio: String?, gender: String?) {
        if (!imInitialized) return
        val info = com.tencent.imsdk.v2.V2TIMUserFullInfo()
        nickname?.let { info.setNickname(it) }
        avatarUrl?.let { info.setFaceUrl(it) }
        bio?.let { info.setSelfSignature(it) }
        when (gender) {
            "male" -> info.setGender(1)
            "female" -> info.setGender(2)
        }
        V2TIMManager.getInstance().setSelfInfo(info, null)
    }
}
