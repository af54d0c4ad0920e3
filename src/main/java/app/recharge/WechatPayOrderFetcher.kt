/*
 * Posts the ticket as a JSON body to a fixed HTTPS endpoint and turns the reply into a
 * WechatPaySdkDto. A non-200 status throws IllegalStateException and a non-zero "code" throws
 * ApiException. The connection is disconnected whatever the outcome.
 */
package app.recharge

import app.error.ApiException
import com.brinobex.voice.core.network.WechatPaySdkDto
import com.brinobex.voice.pay.WebWechatPayActivity
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL
import javax.net.ssl.HttpsURLConnection

class WechatPayOrderFetcher(
    private val activity: WebWechatPayActivity,
    private val ticket: String,
) {
    suspend fun fetch(): WechatPaySdkDto {
        val url =
            (URL("https://pay.example/pay-api/orders?redeem=1").openConnection() as HttpsURLConnection)
        return try {
            url.requestMethod = "POST"
            // Redirects are not followed, so any 3xx reply fails the 200 check below.
            url.instanceFollowRedirects = false
            // Both timeouts are in milliseconds: 8 seconds to connect and 20 seconds to read.
            url.connectTimeout = 8000
            url.readTimeout = 20000
            url.doOutput = true
            url.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            url.outputStream.use {
                it.write(JSONObject().put("ticket", ticket).toString()
                    .toByteArray(Charsets.UTF_8))
            }
            if (url.responseCode != 200) throw IllegalStateException("Check failed.")
            val json = JSONObject(BufferedReader(InputStreamReader(url.inputStream, Charsets.UTF_8)).use {
                it.readText()
            })
            // A non-zero code carries a server message that is shown to the user
            if (json.getInt("code") != 0) {
                // The server's "msg" is used when present; otherwise a fixed message is used.
                throw ApiException(json.getInt("code"), json.optString("msg",
                    "\u8bf7\u8fd4\u56de\u5145\u503c\u9875\u91cd\u8bd5"))
            }
            val data = json.getJSONObject("data")
            // Every field is required, and getString throws JSONException if one is missing; the
            // launcher shows its generic message for that.
            return WechatPaySdkDto(
                data.getString("appid"),
                data.getString("partnerid"),
                data.getString("prepayid"),
                data.getString("package"),
                data.getString("noncestr"),
                data.getString("timestamp"),
                data.getString("sign"),
            )
        } finally {
            url.disconnect()
        }
    }
}
