/*
 * Builds the settings screen: a version line, a welcome line and a vertical list of rows. Each row
 * is inflated from one row layout and bound to an icon, a label and an optional click action.
 * setUpUI fills the header texts and then calls addSettingItems, which appends the rows in a fixed
 * order through addSettingItem. Each action is a zero-argument Kotlin function object whose invoke
 * runs its invokeAction and returns Unit, and ActionClickListener wires it to the row's button.
 * View lookups go through findCachedView, which memoizes findViewById results in viewCache, and
 * the banner layout and setupAds both use the same ad container.
 */
package com.sollano.iptv.pro.ui.setting;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.sollano.iptv.pro.R;

import app.common.lib.utils.AppInfo;
import app.common.lib.utils.HtmlUtils;
import app.ids.ViewIds;
import app.chat.msg.BaseAdActivity;
import app.common.ads.AdController;
import app.iptv.client.main.utils.display.DialogUtils;
import app.iptv.client.main.utils.helper.IntentHelper;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SettingActivity extends BaseAdActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void setUpUI() {
        super.setUpUI();
        // Set status bar
        DialogUtils.setStatusBar(this, 0, true);
        // Set title
        setToolbarTitle(R.string.title_settings);
        TextView mTvVersion = (AppCompatTextView) findCachedView(ViewIds.mTvVersion);
        // The version name from AppInfo fills the placeholder in format_version.
        mTvVersion.setText(String.format(getString(R.string.format_version), AppInfo.INSTANCE.getVersionName(this)));
        TextView mTvInfoSetting = (AppCompatTextView) findCachedView(ViewIds.mTvInfoSetting);
        // The welcome text takes the app's own name as its argument, so it follows the app_name
        // resource.
        mTvInfoSetting.setText(String.format(getString(R.string.format_info_welcome),
                getString(R.string.app_name)));
        // Create items setting
        addSettingItems();
    }

    // region Methods
    public final void addSettingItems() {
        // Rate me
        this.addSettingItem(R.string.icon_heart, R.string.title_rate_me, new rateMeAction());
        // Share
        this.addSettingItem(R.string.icon_share, R.string.title_menu_share, new shareAction());
        // contact
        this.addSettingItem(R.string.icon_email, R.string.title_contact_us, new contactAction());
        // follow
        this.addSettingItem(R.string.icon_facebook, R.string.title_follow_us, new followAction());
        // privacy Policy
        this.addSettingItem(R.string.icon_policy, R.string.title_privacy_policy, new privacyAction());
        // Terms Of Use
        this.addSettingItem(R.string.icon_term, R.string.title_term_of_use, new termsAction());
    }

    /**
     * Inflates one row and appends it at the end of mLayoutSetting, so rows appear in the order
     * they are added. iconRes is a string resource run through HtmlUtils.fromHtml, so the icon is
     * text set on a text view, not an image. A non-null action becomes the click handler of
     * mBtnClick. A null action leaves the row without a handler and hides its chevron and ripple.
     */
    public final void addSettingItem(@StringRes final int iconRes,
                                     @StringRes final int titleRes,
                                     Function0<Unit> action) {
        // The container is passed only so the row's layout parameters can be resolved.
        // attachToRoot is false because the row is added explicitly below with its own
        // MATCH_PARENT width and WRAP_CONTENT height.
        View mView = LayoutInflater.from(this).inflate(R.layout.item_setting,
                (LinearLayout) findCachedView(ViewIds.mLayoutSetting), false);
        //
        AppCompatTextView mImgIcon = mView.findViewById(ViewIds.mImgIcon);
        mImgIcon.setText(HtmlUtils.fromHtml(getString(iconRes)));
        //
        ((AppCompatTextView) mView.findViewById(ViewIds.mTvLabel)).setText(titleRes);
        //
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        ((LinearLayout) findCachedView(ViewIds.mLayoutSetting)).addView(mView, layoutParams);
        // The listener goes on the mBtnClick view inside the row, not on the row's root view.
        if (action != null)
            mView.findViewById(ViewIds.mBtnClick).setOnClickListener(
                    new ActionClickListener(action));
        else{
            // No action: hide the chevron and the ripple
            TextView mImgChevron = mView.findViewById(ViewIds.mImgChevron);
            // GONE rather than INVISIBLE, so the hidden views take no space in the row.
            mImgChevron.setVisibility(View.GONE);
            //
            MaterialRippleLayout mLayoutRippleBt = mView.findViewById(ViewIds.mLayoutRippleBt);
            mLayoutRippleBt.setVisibility(View.GONE);
        }
    }
    // endregion Methods

    @Override
    public boolean onBackToHome() {
        // Closes only this screen, so the user returns to whatever screen is beneath it in the
        // back stack.
        this.finish();
        return true;
    }

    // region Actions
    private class rateMeAction extends Lambda<Unit> implements Function0<Unit> {

        rateMeAction() {
            // The arity passed to Lambda is 0, matching Function0's no-argument invoke. Every
            // action class below follows the same pattern.
            super(0);
        }

        @Override
        public Unit invoke() {
            invokeAction();

            // Function0<Unit> must return a value, so Unit.INSTANCE is returned after the work is
            // done.
            return Unit.INSTANCE;
        }

        void invokeAction() {
            // The store listing URL is built from this app's own package name, so it always points
            // at the page for the installed package.
            String shareUrl = String.format("https://play.google.com/store/apps/details?id=%s", getPackageName());
            // Open play store
            IntentHelper intentHelper = IntentHelper.INSTANCE;
            intentHelper.openUrl(SettingActivity.this, shareUrl);
        }
    }

    private class shareAction extends Lambda<Unit> implements Function0<Unit> {

        shareAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            invokeAction();

            return Unit.INSTANCE;
        }

        void invokeAction() {
            shareApp();
        }
    }

    /**
     * Sends a plain-text message made of the app name and the store link through the system
     * chooser. info_share_app receives two arguments in order: the app name, then the URL.
     * Wrapping the intent with createChooser shows the app picker each time instead of using a
     * remembered default.
     */
    public final void shareApp(){
        String shareUrl = String.format("https://play.google.com/store/apps/details?id=%s", getPackageName());
        String shareContent = String.format(getString(R.string.info_share_app), getString(R.string.app_name), shareUrl);
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/*");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
        Intent shareIntent = Intent.createChooser(sendIntent, getString(R.string.title_menu_share));
        startActivity(shareIntent);
    }

    private class contactAction extends Lambda<Unit> implements Function0<Unit> {

        contactAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            invokeAction();

            return Unit.INSTANCE;
        }

        void invokeAction() {
            String subject = getString(R.string.app_name) + " - " +
                    getString(R.string.title_contact_us);
            // The body is empty, so the mail opens with only the subject, formed as "<app name> -
            // <contact title>".
            String emailContent = "";
            IntentHelper intentHelper = IntentHelper.INSTANCE;
            intentHelper.sendEmail(SettingActivity.this, "contact@mail.example", subject, emailContent);
        }
    }

    private class followAction extends Lambda<Unit> implements Function0<Unit> {

        followAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            invokeAction();

            return Unit.INSTANCE;
        }

        void invokeAction() {
            String url = "https://www.facebook.com/examplepage";
            IntentHelper.INSTANCE.openUrl(SettingActivity.this, url);
        }
    }

    private class privacyAction extends Lambda<Unit> implements Function0<Unit> {

        privacyAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            invokeAction();

            return Unit.INSTANCE;
        }

        void invokeAction() {
            IntentHelper.INSTANCE.openUrl(SettingActivity.this, "https://www.apps.example/politicas/");
        }
    }

    private class termsAction extends Lambda<Unit> implements Function0<Unit> {

        termsAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            invokeAction();

            return Unit.INSTANCE;
        }

        void invokeAction() {
            // The terms row opens the same page as the privacy row.
            IntentHelper.INSTANCE.openUrl(SettingActivity.this, "https://www.apps.example/politicas/");
        }
    }
    // endregion Actions

    @Override
    public RelativeLayout createBannerLayout() {
        // Returns the same mLayoutAds container that setupAds fills.
        return (RelativeLayout) findCachedView(ViewIds.mLayoutAds);
    }

    @Override
    public void setupAds() {
        AdController adController = getAdController();
        // When the base class provides no ad controller, no banner is requested and the container
        // keeps its laid-out state.
        if (null != adController){
            adController.showBanner((RelativeLayout) findCachedView(ViewIds.mLayoutAds),
                    true, null);
        }
    }

    /**
     * Created lazily on the first lookup. It maps each view id to the view found for it.
     */
    public HashMap viewCache;

    /**
     * Returns a view by id and calls findViewById only on a cache miss. Example: the first call
     * for mLayoutSetting runs findViewById and stores the view, and later calls, such as those
     * from each addSettingItem, reuse it. A null lookup is stored too, but get returns null for
     * it, so that id is searched again on the next call.
     */
    public View findCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }

        return view;
    }
}
