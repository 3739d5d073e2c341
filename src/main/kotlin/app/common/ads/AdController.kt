/*
 * The ad entry points the screens call. The private constructor leaves the companion's factory as
 * the only way to get a controller, and the factory ignores every id it is given.
 */
package app.common.ads

import android.app.Activity
import android.widget.RelativeLayout

/**
 * The screens' ads. No ad network is built in: no ad is shown, and every callback that waits for
 * an ad to close runs at once.
 */
class AdController private constructor() {

    interface AdRequestFactory {
        fun createAdController(
            activity: Activity, adType: String, bannerId: String, interstitialId: String,
            appId: String?, testDeviceId: String
        ): AdController
    }

    companion object : AdRequestFactory {
        override fun createAdController(
            activity: Activity, adType: String, bannerId: String, interstitialId: String,
            appId: String?, testDeviceId: String
        ) = AdController()
    }

    fun showInterstitial(onAdClosed: (() -> Unit)?) {
        // The callback runs synchronously, so the caller's next step happens before this returns.
        onAdClosed?.invoke()
    }

    /** The splash screen's interstitial ([isSplash] true). */
    fun showInterstitial(@Suppress("UNUSED_PARAMETER") isSplash: Boolean, onAdClosed: (() -> Unit)?) {
        showInterstitial(onAdClosed)
    }

    /** The banner that would go in [layout]; the layout stays as the screen made it. */
    @Suppress("UNUSED_PARAMETER")
    fun showBanner(layout: RelativeLayout?, show: Boolean, onAdClosed: (() -> Unit)?) {
        // show is ignored, and onAdClosed runs at once.
        onAdClosed?.invoke()
    }

    fun resumeAds() {
    }
}
