package app.tips

import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.Settings
import android.view.View

/**
 * The bad-network tip's buttons: kind 0 closes the tip, any other kind opens the system's
 * wireless settings to switch network, then closes it.
 */
class CampaignBackgroundDrawable(val dialog: NetworkBadTipsDialog, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind != 0) {
            val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                dialog.context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No settings screen to open; the tip still closes.
            }
        }
        dialog.dismiss()
    }
}
