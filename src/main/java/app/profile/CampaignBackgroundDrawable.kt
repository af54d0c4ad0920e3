package app.profile

import android.view.View

/**
 * The album page's buttons, by kind: 0 back, 1 upload (the image picker hands its paths to
 * CallbackDispatcher kind 11, which uploads and adds them), 2 the state text retries the first
 * page, 3 loads the next page.
 */
class CampaignBackgroundDrawable(private val fragment: AlbumFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> ProfilePageHelper.navigateBack(fragment)
            1 -> app.util3.CommonUtils.requestPermissionsFromFragment(fragment, 9, app.liveroom.actions.CallbackDispatcher(11, fragment))
            2 -> fragment.loadPage(true)
            3 -> fragment.loadPage(false)
        }
    }
}
