/*
 * Suspends collecting FeatureFlags.flagD into a CampaignSection at index 0.
 */
package app.dispatch4

import app.feature.FeatureFlags

class DispatchTaskD(private val store: LoginStep) {

    suspend fun run() {
        FeatureFlags.flagD.collect(CampaignSection(store, index = 0))
    }
}
