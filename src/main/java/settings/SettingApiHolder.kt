package settings

import app.cms.DialogClickListener
import app.session2.ApiEndpoint
import com.brinobex.voice.core.network.SettingApi
import com.brinobex.voice.core.network.VoiceHttp
import okhttp3.OkHttpClient

/**
 * The settings API for the pages that may open before the privacy agreement is accepted (the
 * agreements themselves): a plain client on the same server, without the signed-in session's
 * interceptors, so it needs nothing the app container sets up.
 */
object SettingApiHolder {
    /** True for the CMS pages that this holder serves. */
    @JvmStatic
    fun isLocalKey(key: String): Boolean = DialogClickListener.canRetry(key)

    private var client: Pair<String, SettingApi>? = null

    /** The client for the server ApiEndpoint names now: a new one when the setting has pointed the app elsewhere. */
    val api: SettingApi
        @Synchronized get() {
            val baseUrl = ApiEndpoint.baseUrl()
            client?.takeIf { it.first == baseUrl }?.let { return it.second }
            return VoiceHttp.retrofit(baseUrl, OkHttpClient(), VoiceHttp.moshi()).create(SettingApi::class.java).also { client = baseUrl to it }
        }
}
