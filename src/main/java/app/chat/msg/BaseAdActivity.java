/*
 * Builds and shows ads for an activity. After the base UI setup, loadAds picks banner and
 * interstitial resource ids from the configured ad type string, builds an AdController and stores
 * it. onResumeUI reads that stored controller back to place the banner in the layout a subclass
 * supplies and then resume ads. showInterstitialEvery shows an interstitial only on counts that
 * divide evenly, and otherwise runs the caller's action at once. A banner close is routed through
 * AdClosedAction to onAdClosed, which subclasses can override.
 */
package app.chat.msg;

import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.facebook.ads.AdSettings;
import com.sollano.iptv.pro.R;

import app.common.ads.AdController;
import com.sollano.iptv.pro.utils.network.NetworkUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * A base activity.
 *
 */
public abstract class BaseAdActivity extends BaseActivity {


    /**
     * Holds the container the banner is shown in. loadAds sets it from createBannerLayout, so it
     * stays null unless a subclass overrides that method.
     */
    public RelativeLayout bannerLayout;

    public final void loadAds() {
        bannerLayout = createBannerLayout();

        AdSettings.addTestDevice("YOUR_FACEBOOK_TEST_DEVICE_ID");

        String adType = getString(R.string.ad_types);
        // Only the exact string "admob" picks the AdMob ids; any other value, including a missing
        // one, falls to the Facebook resources.
        int resInterstitialId = "admob".equals(adType) ? R.string.admob_splash_interstitial_id : R.string.facebook_interstitial;
        int resBannerId = "admob".equals(adType) ? R.string.admob_banner_id : R.string.facebook_banner;

        String testDeviceId = "admob".equals(adType) ? "YOUR_ADMOB_TEST_DEVICE_ID" : "YOUR_FACEBOOK_TEST_DEVICE_ID";
        // An app id is passed only for AdMob; the other provider gets null.
        String appId = "admob".equals(adType) ? getString(R.string.admob_app_id) : null;

        String bannerId = getString(resBannerId);
        String interstitialId = getString(resInterstitialId);
        // The controller is stored here and read back by onResumeUI and showInterstitialEvery, so
        // both do nothing until this has run.
        setAdController(AdController.Companion.createAdController(this, adType, bannerId, interstitialId, appId, testDeviceId));
    }

    public void onAdClosed() {
    }

    @Override
    public void setUpUI() {
        super.setUpUI();
        // Ads are built straight after the base setup, so the controller exists before onResumeUI
        // asks for it.
        loadAds();
    }

    @Nullable
    public RelativeLayout createBannerLayout() {
        return null;
    }

    /**
     * Shows an ad when the network is up and count is a multiple of item. For example, count 6 and
     * item 3 shows one, while count 7 runs onAdClosedAction at once. An item of zero or less never
     * shows an ad. If no controller is stored on the ad branch, the action is not run.
     */
    public final void showInterstitialEvery(int count, int item, Function0<Unit> onAdClosedAction) {
        boolean networkAvailable = NetworkUtils.INSTANCE.isNetworkAvailable(this);

        if (networkAvailable && item > 0 && count % item == 0) {
            AdController adController = getAdController();
            if (adController != null)
                adController.showInterstitial(onAdClosedAction);

        } else if (onAdClosedAction != null)
            onAdClosedAction.invoke();
    }

    @Override
    public void onResumeUI() {
        super.onResumeUI();

        AdController adController = getAdController();
        if (adController != null) {
            // Each resume passes a new AdClosedAction, whose invoke ends in onAdClosed.
            adController.showBanner(bannerLayout, true, new AdClosedAction());
        }

        AdController adController2 = getAdController();
        if (adController2 != null)
            adController2.resumeAds();
    }

    /**
     * Callback func when ad is closed
     */
    final class AdClosedAction extends Lambda<Unit> implements Function0<Unit> {
        AdClosedAction() {
            // Arity 0 matches Function0, which takes no arguments.
            super(0);
        }

        @Override
        public Unit invoke() {
            invokeAdClosed();
            return Unit.INSTANCE;
        }

        public final void invokeAdClosed() {
            onAdClosed();
        }
    }
}
