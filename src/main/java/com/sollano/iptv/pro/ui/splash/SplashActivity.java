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
import lib.iptv.app.core.di.component.MainComponent;
import app.chat.msg.BaseActivity;
import lib.iptv.app.core.util.ads.AdController;
import lib.iptv.app.core.util.common.AppUtils;
import lib.iptv.app.core.util.common.IntentHelper;
import lib.iptv.app.core.util.dialog.DialogManager;
import lib.iptv.app.core.util.factory.ViewModelFactory;
import lib.iptv.app.core.util.message.DialogUtils;
import lib.iptv.app.core.viewmodel.SplashViewModel;
import lib.kit.core.log.AppLog;
import lib.kit.core.prefs.SharePrefStorage;
import lib.kit.domain.model.DataEvent;
import lib.kit.domain.model.RequestParams;

public final class SplashActivity extends BaseActivity {
    /**
     * One instance is reused for every splash request the data events trigger.
     */
    public final RequestParams requestKey = new RequestParams(String.valueOf(116));
    public SplashViewModel viewModel;
    @Inject
    public MainComponent mainComponent;
    public HashMap viewCache;
    @Inject
    public DialogManager dialogManager;
    @Inject
    public ViewModelFactory viewModeFactory;
    @Inject
    public SharePrefStorage preferences;

    public final DialogManager getDialogManager() {
        return dialogManager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * Observers are attached before viewModel.start() so that they handle what start produces.
     */
    @Override
    public void setUpViewModel() {
        super.setUpViewModel();
        viewModel = new ViewModelProvider(this, viewModeFactory).get(SplashViewModel.class);
        // Every DataEvent sends another splash request with the same requestKey.
        viewModel.getDataEvent().observe(this, new Observer<DataEvent>() {
            @Override
            public void onChanged(DataEvent event) {
                viewModel.splash(requestKey);
            }
        });
        viewModel.getResponse().observe(this, new Observer<YPYResponse>() {
            @Override
            public void onChanged(YPYResponse response) {
                onResponse(response, getDialogManager());
            }
        });
        viewModel.getAppUpdate().observe(this, new Observer<AppUpdateModel>() {
            @Override
            public void onChanged(AppUpdateModel appModel) {
                checkAppUpdate(appModel, new Function1<AppUpdateModel, Unit>() {
                    @Override
                    public Unit invoke(AppUpdateModel model) {
                        // An app that needs updating only gets the update dialog and never reaches
                        // the ad or the main screen.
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
        viewModel.start();
    }

    @Override
    public void setUp() {
        super.setUp();
        AppLog.Companion.setDebug(false);
        // dialogManager, viewModeFactory and preferences stay null until injectSplash runs, so any
        // code that uses them must run after this.
        MainComponent.Builder builder = getAppComponent().mainComponentBuilder();
        builder.setActivity(this);
        MainComponent component = builder.build();
        mainComponent = component;
        component.injectSplash(this);
        AVLoadingIndicatorView progressBar = (AVLoadingIndicatorView) findCachedView(R.id.mProgressBar);
        // 0 is View.VISIBLE.
        progressBar.setVisibility(0);
        ((AVLoadingIndicatorView) findCachedView(R.id.mProgressBar)).show();
        loadInterstitialAd();
    }

    public final void loadInterstitialAd() {
        String adType = getString(R.string.ad_types);
        // Any ad type other than "admob" uses the Facebook ids, and its app id is null.
        int resInterstitialId = "admob".equals(adType) ? R.string.admob_splash_interstitial_id : R.string.facebook_splash_interstitial;
        String adUnitId = "admob".equals(adType) ? "YOUR_ADMOB_ID" : "YOUR_FACEBOOK_ID";
        String appUnitId = "admob".equals(adType) ? getString(R.string.admob_app_id) : null;
        String resInterstitialIdCache = getString(resInterstitialId);
        setAdController(AdController.Companion.create(this, adType, "", resInterstitialIdCache, appUnitId, adUnitId));
    }

    // Shows the splash interstitial when online, then opens the main screen.
    public final void checkInternetAndStart() {
        if (AppUtils.Companion.isOnline(this)) {
            AdController adController = getAdController();
            if (adController != null) {
                // When online, the main screen opens from the interstitial callback. The return
                // below keeps it from opening a second time.
                adController.showInterstitial(true, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        openMainActivity();
                        return Unit.INSTANCE;
                    }
                });
            }
            return;
        }
        openMainActivity();
    }

    public final void openMainActivity() {
        AVLoadingIndicatorView progressBar = (AVLoadingIndicatorView) findCachedView(R.id.mProgressBar);
        // 4 is View.INVISIBLE, so the view keeps its layout space.
        progressBar.setVisibility(4);
        startActivity(new Intent(this, MainActivity.class));
        // Finishing keeps Back from returning to the splash screen.
        finish();
    }

    public final void handleUpdateModel(final AppUpdateModel model) {
        String message = getString(R.string.info_update_new_app);
        // Both buttons finish the activity. Accept opens the update link first, and Cancel shows a
        // notice first. Neither path opens MainActivity.
        DialogManager.showConfirmDialog(dialogManager, null, R.string.title_upgrade, R.string.title_accept, R.string.title_cancel, message, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                IntentHelper.Companion.openLink(SplashActivity.this, model.getLinkApp());
                finish();
                return Unit.INSTANCE;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                DialogUtils.showInfo(SplashActivity.this, Integer.valueOf(R.string.info_update_new_app), null, 2, null);
                finish();
                return Unit.INSTANCE;
            }
        }, 1, null);
    }

    @Override
    public void onResponse(YPYResponse response, DialogManager dialogManager) {
        // State 0 shows the progress bar and state 1 hides it. State 2 also opens the main screen,
        // with a notice first when offline. Other states are ignored.
        int state = response.getState();
        if (state != 0) {
            if (state != 1) {
                if (state == 2) {
                    AVLoadingIndicatorView progressBar = (AVLoadingIndicatorView) findCachedView(R.id.mProgressBar);
                    progressBar.setVisibility(4);
                    if (!AppUtils.Companion.isOnline(this)) {
                        DialogUtils.showInfo(this, Integer.valueOf(R.string.info_lose_internet), null, 2, null);
                    }
                    openMainActivity();
                }
            } else {
                AVLoadingIndicatorView progressBar = (AVLoadingIndicatorView) findCachedView(R.id.mProgressBar);
                progressBar.setVisibility(4);
            }
        } else {
            AVLoadingIndicatorView progressBar = (AVLoadingIndicatorView) findCachedView(R.id.mProgressBar);
            progressBar.setVisibility(0);
        }
    }

    // Looks up a view by id and caches it.
    public View findCachedView(int viewID) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // Keys are autoboxed Integers. A null result is cached too, but it fails the null check,
        // so the lookup runs again on the next call.
        View view = (View) viewCache.get(viewID);
        if (view == null) {
            view = findViewById(viewID);
            viewCache.put(viewID, view);
        }
        return view;
    }
}
