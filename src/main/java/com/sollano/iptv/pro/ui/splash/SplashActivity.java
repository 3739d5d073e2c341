/*
 * Runs the launch screen: it shows a loading indicator, waits on an update-check view model, and
 * then either asks the user to install a newer build or moves on to the main screen. setUpUI
 * injects the dependencies and builds the interstitial ad controller, and bindViewModel then
 * attaches three LiveData observers and starts the cache load. Response states 0, 1 and 2 switch
 * the progress bar, and state 2 also opens the main screen. When no update is needed, the
 * interstitial is shown only if the device is online, and the main screen opens from its close
 * callback; offline, the main screen opens directly.
 */
package com.sollano.iptv.pro.ui.splash;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.sollano.iptv.pro.R;
import com.sollano.iptv.pro.ui.main.MainActivity;
import com.wang.avi.AVLoadingIndicatorView;
import com.ypylibs.data.model.AppUpdateModel;
import com.ypylibs.domain.entity.YPYResponse;

import java.util.HashMap;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.chat.msg.BaseActivity;
import app.di.ActivityInjector;
import app.common.ads.AdController;
import com.sollano.iptv.pro.utils.network.NetworkUtils;
import app.iptv.client.main.utils.helper.IntentHelper;
import app.common.dialog.DialogManager;
import app.common.factory.ViewModelFactory;
import app.iptv.client.main.utils.display.DialogUtils;
import app.chat.viewmodel.AppUpdateViewModel;
import com.common.data.utils.AppLog;
import lib.prefs.SharePrefStorage;
import app.data.domain.params.UpdateResult;
import app.data.domain.params.UpdateInput;

public final class SplashActivity extends BaseActivity {
    /**
     * Final, so every update request sends this same input instance.
     */
    public final UpdateInput updateInput = new UpdateInput("116");
    public AppUpdateViewModel viewModel;
    @Inject
    public ActivityInjector mainComponent;
    /**
     * Raw map from boxed view id to View, created lazily by findCachedView.
     */
    public HashMap viewCache;
    @Inject
    public DialogManager dialogManager;
    @Inject
    public ViewModelFactory viewModelFactory;
    @Inject
    public SharePrefStorage sharedPrefStorage;

    public final DialogManager getDialogManager() {
        return dialogManager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void bindViewModel() {
        super.bindViewModel();
        // The provider returns the view model kept for this activity, so viewModelFactory must
        // already be injected when this runs.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(AppUpdateViewModel.class);
        // Every UpdateResult sends another splash request with the same updateInput.
        viewModel.getUpdateResult().observe(this, new Observer<UpdateResult>() {
            @Override
            public void onChanged(UpdateResult event) {
                viewModel.updateApp(updateInput);
            }
        });
        viewModel.getAppResponse().observe(this, new Observer<YPYResponse>() {
            @Override
            public void onChanged(YPYResponse response) {
                // Passes this activity's injected dialog manager, so the overridden handleResponse
                // below gets the response state.
                handleResponse(response, getDialogManager());
            }
        });
        viewModel.getAppUpdate().observe(this, new Observer<AppUpdateModel>() {
            @Override
            public void onChanged(AppUpdateModel appModel) {
                checkAppUpdate(appModel, new Function1<AppUpdateModel, Unit>() {
                    @Override
                    public Unit invoke(AppUpdateModel model) {
                        // The current package name is what the model compares against; a true
                        // result leads to the upgrade prompt instead of the main screen.
                        if (model.isNeedUpdateApp(getPackageName())) {
                            handleUpdateModel(model);
                        } else {
                            checkInternetAndStart();
                        }
                        return Unit.INSTANCE;
                    }
                });
            }
        });
        viewModel.initCache();
    }

    @Override
    public void setUpUI() {
        super.setUpUI();
        // Turns off AppLog debug output for this run.
        AppLog.Companion.setDebug(false);
        // dialogManager, viewModelFactory and sharedPrefStorage stay null until injectSplash runs, so any
        // code that uses them must run after this.
        ActivityInjector.ActivityComponentBuilder builder = getAppComponent().activityComponentBuilder();
        builder.setActivity(this);
        ActivityInjector component = builder.build();
        mainComponent = component;
        component.injectSplash(this);
        findCachedView(R.id.mProgressBar).setVisibility(View.VISIBLE);
        ((AVLoadingIndicatorView) findCachedView(R.id.mProgressBar)).show();
        // The controller is built during setup so that checkInternetAndStart can later fetch it
        // with getAdController.
        loadInterstitialAd();
    }

    public final void loadInterstitialAd() {
        String adType = getString(R.string.ad_types);
        // Any ad_types value other than "admob" selects the Facebook ids; for example, "facebook"
        // gives facebook_splash_interstitial, "YOUR_FACEBOOK_ID" and a null app id.
        int resInterstitialId = "admob".equals(adType) ? R.string.admob_splash_interstitial_id : R.string.facebook_splash_interstitial;
        String adUnitId = "admob".equals(adType) ? "YOUR_ADMOB_ID" : "YOUR_FACEBOOK_ID";
        String appUnitId = "admob".equals(adType) ? getString(R.string.admob_app_id) : null;
        // Resolves the chosen resource id to the interstitial id string passed to the controller.
        String resInterstitialIdCache = getString(resInterstitialId);
        setAdController(AdController.Companion.createAdController(this, adType, "", resInterstitialIdCache, appUnitId, adUnitId));
    }

    // Shows the splash interstitial when online, then opens the main screen.
    public final void checkInternetAndStart() {
        if (NetworkUtils.INSTANCE.isNetworkAvailable(this)) {
            AdController adController = getAdController();
            if (adController != null) {
                adController.showInterstitial(true, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        openMainActivity();
                        return Unit.INSTANCE;
                    }
                });
            }
            // Returning here stops the online path from opening the main screen a second time,
            // since the interstitial callback opens it.
            return;
        }
        openMainActivity();
    }

    public final void openMainActivity() {
        // INVISIBLE keeps the view's layout space.
        findCachedView(R.id.mProgressBar).setVisibility(View.INVISIBLE);
        startActivity(new Intent(this, MainActivity.class));
        // Finishing takes the splash off the back stack, so pressing back on the main screen does
        // not return here.
        finish();
    }

    public final void handleUpdateModel(final AppUpdateModel model) {
        String message = getString(R.string.info_update_new_app);
        // Both buttons finish the activity, so the main screen is never opened from this prompt;
        // accept first opens the model's app link, and cancel first repeats the update message.
        dialogManager.showConfirmDialog(null, R.string.title_upgrade, R.string.title_accept, R.string.title_cancel, message, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                IntentHelper.INSTANCE.openUrl(SplashActivity.this, model.getLinkApp());
                finish();
                return Unit.INSTANCE;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                DialogUtils.showMessage(SplashActivity.this, R.string.info_update_new_app);
                finish();
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void handleResponse(YPYResponse response, DialogManager dialogManager) {
        // State 0 shows the progress bar, 1 hides it, and 2 hides it and opens the main screen;
        // any other value changes nothing. For example, state 2 while offline shows
        // info_lose_internet and still opens the main screen.
        int state = response.getState();
        if (state != 0) {
            if (state != 1) {
                if (state == 2) {
                    findCachedView(R.id.mProgressBar).setVisibility(View.INVISIBLE);
                    if (!NetworkUtils.INSTANCE.isNetworkAvailable(this)) {
                        DialogUtils.showMessage(this, R.string.info_lose_internet);
                    }
                    openMainActivity();
                }
            } else {
                findCachedView(R.id.mProgressBar).setVisibility(View.INVISIBLE);
            }
        } else {
            findCachedView(R.id.mProgressBar).setVisibility(View.VISIBLE);
        }
    }

    // Looks up a view by id and caches it.
    public View findCachedView(int viewID) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(viewID);
        if (view == null) {
            // A null lookup result is stored too, but the next call reads it back as null and
            // looks the view up again.
            view = findViewById(viewID);
            viewCache.put(viewID, view);
        }
        return view;
    }
}
