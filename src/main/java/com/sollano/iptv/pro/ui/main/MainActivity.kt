/*
 * Hosts the app's main screen: five tab pages in a pager chosen from the bottom navigation, and a
 * stack of detail and list screens pushed by FragmentNavigator into mLayoutContainer over them.
 * The open* methods count their calls, pass through showInterstitialEvery, then call
 * showEntityFragment, which builds the arguments, switches to the full-screen container and pushes
 * the fragment; back goes through onBackToHome and updateOptionsMenu, which restore the title and
 * menu. Playback runs showLanguagePicker, showPlayerPicker, prepareMovieLink, then either
 * OpenMovieViewModel.decryptLink, whose linkResult observer resumes it, or playSelectedLink
 * directly, ending in launchExternalPlayer. selectedLink, currentTitle and movieId carry the
 * chosen link across that asynchronous step, and optionsMenu item visibility is switched at every
 * navigation step.
 */
package com.sollano.iptv.pro.ui.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.afollestad.materialdialogs.list.listItems
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.sollano.iptv.pro.R
import app.di.ActivityInjector
import app.chat.msg.TabbedAdActivity
import com.sollano.iptv.pro.ui.base.handleResource
import com.sollano.iptv.pro.ui.chathome.ChatHomeActivity
import com.sollano.iptv.pro.ui.fragment.FragmentDetailMovie
import app.series.ui.FragmentListEpisodes
import com.sollano.iptv.pro.ui.fragment.FragmentListMovies
import app.series.ui.FragmentListSeasons
import app.series.ui.SeriesFragment
import com.sollano.iptv.pro.ui.fragment.FragmentTabCategories
import com.sollano.iptv.pro.ui.setting.SettingActivity
import com.sollano.iptv.pro.ui.signin.SignInActivity
import com.sollano.iptv.pro.viewmodel.OpenMovieViewModel
import com.sollano.iptv.pro.ypylibs.extension.setStatusBarColor
import com.sollano.iptv.pro.ypylibs.extension.showToast
import com.sollano.iptv.pro.ypylibs.fragment.FragmentNavigator
import com.sollano.iptv.pro.ypylibs.fragment.MainPagerAdapter
import com.sollano.iptv.pro.ypylibs.fragment.TabFragment
import com.sollano.iptv.pro.ypylibs.fragment.config.FragmentConfigBuilder
import app.common.dialog.DialogManager
import com.sollano.iptv.pro.ypylibs.search.ToolbarController
import com.sollano.iptv.pro.ypylibs.search.ToolbarListener
import com.sollano.iptv.app.utils.helper.AppUtils
import com.sollano.iptv.pro.utils.network.NetworkUtils
import app.iptv.client.main.utils.helper.IntentHelper
import com.sollano.iptv.pro.ypylibs.view.YPYViewPager
import app.common.factory.ViewModelFactory
import com.library.core.cache.CacheManager
import com.common.data.utils.AppLog
import lib.prefs.SharePrefStorage
import com.ypylibs.data.model.GenreModel
import com.ypylibs.data.model.MovieLinkModel
import com.ypylibs.data.model.MovieModel
import com.ypylibs.data.model.SeasonModel
import com.ypylibs.data.model.SeriesModel
import com.ypylibs.domain.entity.BaseEntity
import f.e.a.g_2
import javax.inject.Inject

/**
 * Serves as both the bottom-navigation listener, mapping each item to a pager page, and the click
 * listener, whose only handled view is mBtnChat.
 */
class MainActivity : TabbedAdActivity(), BottomNavigationView.OnNavigationItemSelectedListener,
    View.OnClickListener {
    /**
     * Sent to the external player as the "title" extra; prepareMovieLink sets it to the movie
     * name, or an empty string when the name is null.
     */
    private var currentTitle = ""
    /**
     * Set by prepareMovieLink and read later by the linkResult observer, which writes the
     * decrypted play and download links into this same object before it is played.
     */
    private var selectedLink: MovieLinkModel? = null
    /**
     * Read by the linkResult observer: a value above 0 triggers updateViewCount. Only the decrypt
     * path in prepareMovieLink sets it, to 0 for episodes and to the movie id otherwise.
     */
    private var movieId = 0L
    /**
     * These tab fragments are assigned only in createAdapter. onNavigationItemSelected,
     * updateOptionsMenu and notifyFragmentsOfMovie read them, and reading one before assignment
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mFragmentTabPremieres: FragmentListMovies
    private lateinit var mFragmentTabCategories: FragmentTabCategories
    private lateinit var mFragmentTabForYou: FragmentListMovies
    private lateinit var mFragmentTabFeatured: FragmentListMovies
    private lateinit var mFragmentTabSeries: SeriesFragment

    /**
     * Builds the five tab pages in a fixed order; their order in pages is their order in the
     * pager. Each fragment is created through the fragment manager's FragmentFactory and gets its
     * "configure_model" arguments before it is added.
     */
    override fun createAdapter(): MainPagerAdapter {
        val args1 = Bundle().apply {
            putParcelable(
                "configure_model",
                FragmentConfigBuilder.forTab(1).apply {
                    showViewType(true)
                    allowRefresh(true)
                    defaultViewType(0)
                }.build()
            )
        }

        mFragmentTabPremieres =
            supportFragmentManager.fragmentFactory.instantiate(
                classLoader,
                FragmentListMovies::class.java.name
            ) as FragmentListMovies
        mFragmentTabPremieres.arguments = args1

        pages.add(mFragmentTabPremieres)

        //========================GENRES===============
        val args2 = Bundle().apply {
            putParcelable(
                "configure_model",
                FragmentConfigBuilder.forTab(3).apply {
                    showViewType(true)
                    allowRefresh(true)
                }.build()
            )
        }

        mFragmentTabCategories =
            supportFragmentManager.fragmentFactory.instantiate(
                classLoader,
                FragmentTabCategories::class.java.name
            ) as FragmentTabCategories
        mFragmentTabCategories.arguments = args2

        pages.add(mFragmentTabCategories)

        //========================FOR YOU===============

        val args3 = Bundle().apply {
            putParcelable(
                "configure_model",
                FragmentConfigBuilder.forTab(4).apply {
                    showViewType(true)
                    defaultViewType(0)
                    allowRefresh(true)
                }.build()
            )
        }

        mFragmentTabForYou =
            supportFragmentManager.fragmentFactory.instantiate(
                classLoader,
                FragmentListMovies::class.java.name
            ) as FragmentListMovies
        mFragmentTabForYou.arguments = args3

        pages.add(mFragmentTabForYou)

        //=======================FEATURED

        val args4 = Bundle().apply {
            putParcelable(
                "configure_model",
                FragmentConfigBuilder.forTab(5).apply {
                    showViewType(true)
                    defaultViewType(0)
                    allowRefresh(true)
                }.build()
            )
        }

        mFragmentTabFeatured =
            supportFragmentManager.fragmentFactory.instantiate(
                classLoader,
                FragmentListMovies::class.java.name
            ) as FragmentListMovies
        mFragmentTabFeatured.arguments = args4

        pages.add(mFragmentTabFeatured)

        //=================================SERIES==========

        val args5 = Bundle().apply {
            putParcelable(
                "configure_model",
                FragmentConfigBuilder.forTab(9).apply {
                    showViewType(true)
                    defaultViewType(0)
                    allowRefresh(true)
                }.build()
            )
        }

        mFragmentTabSeries =
            supportFragmentManager.fragmentFactory.instantiate(
                classLoader,
                SeriesFragment::class.java.name
            ) as SeriesFragment
        mFragmentTabSeries.arguments = args5

        pages.add(mFragmentTabSeries)

        // The pager view is handed to the adapter together with the pages list filled above.
        val pager = findViewById<YPYViewPager>(R.id.mViewPager)

        return MainPagerAdapter(supportFragmentManager, pages, pager)
    }

    /**
     * Keeps the inflated menu in optionsMenu so later visibility changes can reach it; until this
     * runs, optionsMenu is null and every optionsMenu?. call does nothing. A null menu makes
     * menu!! throw, and that exception, like one from inflating, is caught, so the method falls
     * back to super.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        try {
            val inflater = menuInflater
            inflater.inflate(R.menu.main_menu, menu)
            optionsMenu = menu
            // toolbarController is created in setupSearchView during setUpUI; if it is still null,
            // the search item is not wired.
            toolbarController?.setupMenu(menu!!, R.id.action_search)
            return true
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Settings and favorites consume the event. Share acts only when the navigator's top fragment
     * is a FragmentDetailMovie, and it, like any other id, then returns super's result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_setting -> {
                startActivity(Intent(this, SettingActivity::class.java))
                return true
            }

            R.id.action_favorite -> {
                openFavorites()
                return true
            }

            R.id.action_share -> {
                if (fragmentNavigator?.currentFragment() is FragmentDetailMovie) {
                    (fragmentNavigator?.currentFragment() as FragmentDetailMovie).onShare()
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override val layoutId: Int get() = R.layout.activity_main

    /**
     * The instance from ViewModelProvider is stored in the same field the injector filled, so the
     * observers below and prepareMovieLink use the provider's instance. Each observer is bound to
     * this activity's lifecycle.
     */
    override fun bindViewModel() {
        super.bindViewModel()
        openMovieViewModel = ViewModelProvider(this, viewModelFactory).get(OpenMovieViewModel::class.java)

        openMovieViewModel.viewCountResult.observe(this, Observer { response ->
            AppLog.logD("DCM", "=======>updateViewCount={$movieId}==>result msg=${response?.msg}")
        })

        // Resumes playback after decryptLink. On success it updates the view count only for a
        // positive movieId (never for episodes, which get 0), copies both links into selectedLink
        // and plays it. On error it shows the server message, or a generic server error when the
        // message is null.
        openMovieViewModel.linkResult.observe(this, Observer {
            handleResource(
                it,
                onSuccess = { data ->
                    if (movieId > 0) {
                        openMovieViewModel.updateViewCount(movieId)
                    }
                    selectedLink?.linkDownload = data.linkDownload
                    selectedLink?.linkPlay = data.linkPlay
                    playSelectedLink()
                },
                onError = { msg ->
                    showToast(msg = msg ?: getString(R.string.info_server_error))
                }
            )
        })

        // State 0 shows the loading dialog and states 1 and 2 hide it; any other value leaves the
        // dialog as it is.
        openMovieViewModel.loadingState.observe(this, Observer { response ->
            when (response.state) {
                0 -> dialogManager.showLoading(R.string.info_process_loading)
                1, 2 -> dialogManager.hideLoading()
            }
        })
    }

    /**
     * Order matters: the activity component must be built before injection, and setupSearchView
     * must run before the menu is created so that onCreateOptionsMenu finds a toolbarController.
     * The rating dialog is requested last, once the UI is set up.
     */
    override fun setUpUI() {
        val builder = appComponent.activityComponentBuilder()
        builder.setActivity(this)
        mainComponent = builder.build()

        // Injection runs before super.setUpUI() and before any @Inject field is read.
        mainComponent.injectMain(this)

        super.setUpUI()

        setupToolbar()

        enableNavigation(true)

        fragmentNavigator = FragmentNavigator(this).apply {
            attach(pages)
        }

        findViewById<BottomNavigationView>(R.id.mBottomNavMenu).apply {
            setOnNavigationItemSelectedListener(this@MainActivity)
        }

        // The chat button starts hidden, and setFullscreenLayout hides it again on every call, in
        // both modes.
        findViewById<FloatingActionButton>(R.id.mBtnChat).apply {
            visibility = View.GONE
        }

        setupSearchView()

        showRatingDialog()
    }

    // When online, an interstitial ad is shown before the player opens
    private fun playSelectedLink() {
        when {
            NetworkUtils.isNetworkAvailable(this) -> {
                adController?.showInterstitial { launchExternalPlayer(selectedLink) }
            }
            else -> launchExternalPlayer(selectedLink)
        }
    }

    override fun createBannerLayout(): RelativeLayout? {
        return findViewById(R.id.mLayoutAds)
    }

    /**
     * Per-kind counters for the open* methods. Each is incremented before being passed with 3 to
     * showInterstitialEvery, so the first openMovieDetail call passes 1, the third passes 3, and
     * the counts are never reset while the activity lives.
     */
    private var movieDetailCount = 0
    private var categoryDetailCount = 0
    private var seriesListCount = 0
    private var seasonListCount = 0
    private var optionsMenu: Menu? = null
    /**
     * These fields are filled by mainComponent.injectMain in setUpUI; reading any of them earlier
     * throws.
     */
    @Inject
    lateinit var mainComponent: ActivityInjector
    @Inject
    lateinit var openMovieViewModel: OpenMovieViewModel
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    @Inject
    lateinit var cacheManager: CacheManager
    @Inject
    lateinit var dialogManager: DialogManager
    @Inject
    lateinit var sharedPrefStorage: SharePrefStorage

    /**
     * Builds the store URL for this app's own package id and passes it, together with rating,
     * feedback and button strings, colours and an icon, to g_2. The callback it supplies forwards
     * the text it receives to IntentHelper.sendEmail, using a subject made of the contact title
     * and the app name.
     */
    private fun showRatingDialog() {
        val uri = String.format(
            "https://play.google.com/store/apps/details?id=%s", packageName
        )

        g_2.c(this)
            .a(5f)
            .f(3)
            .h(getString(R.string.rating_dialog_experience))
            .g(R.color.dialog_color_text)
            .g(getString(R.string.rating_dialog_maybe_later))
            .e(getString(R.string.rating_dialog_never))
            .a(R.color.dialog_bg_color)
            .a(ContextCompat.getDrawable(this, R.drawable.ic_review))
            .d(R.color.dialog_color_accent)
            .c(R.color.dialog_color_secondary_text)
            .d(getString(R.string.rating_dialog_feedback_title))
            .b(getString(R.string.rating_dialog_suggestions))
            .c(getString(R.string.rating_dialog_submit))
            .a(getString(R.string.rating_dialog_cancel))
            .b(R.color.dialog_color_text)
            .e(R.color.dialog_rating_color)
            .f(uri)
            .a(g_2.c.a { review ->
                val title =
                    "${getString(R.string.title_contact_us)} - ${getString(R.string.app_name)}"
                IntentHelper.sendEmail(this@MainActivity, "contact@mail.example", title, review)
            }).a().show()
    }

    /**
     * Captures the current tag before navigating; it becomes both the parent tag and the lastTag,
     * so going back returns to that screen. Favorite and search are hidden here, and
     * updateOptionsMenu keeps them hidden while "TAG_FRAGMENT_FAVORITE" is on top.
     */
    private fun openFavorites() {
        setToolbarTitle(R.string.title_favorite)
        setFullscreenLayout(true)
        val title = fragmentNavigator?.currentTag()
        val args = Bundle().apply {
            putParcelable(
                "configure_model",
                FragmentConfigBuilder.forFavorite(7).apply {
                    title(getString(R.string.title_favorite))
                    parentTag(title)
                }.build()
            )
        }

        optionsMenu?.findItem(R.id.action_favorite)?.isVisible = false
        optionsMenu?.findItem(R.id.action_search)?.isVisible = false

        this.fragmentNavigator?.goToFragment(
            "TAG_FRAGMENT_FAVORITE",
            R.id.mLayoutContainer,
            FragmentListMovies::class.java.name, lastTag = title, args = args
        )
    }

    /**
     * A null or empty shareStr shares nothing.
     */
    fun shareMovie(model: MovieModel) {
        val shareStr = model.shareStr ?: ""

        if (!TextUtils.isEmpty(shareStr)) {
            shareText(shareStr)
        }
    }

    /**
     * Uses info_content_share as a format string with the app name and this app's store URL as
     * arguments, and sends it on a new line after the given text.
     */
    private fun shareText(text: String) {
        if (!TextUtils.isEmpty(text)) {
            val msg = getString(R.string.info_content_share)
            val secondMsg =
                String.format(
                    msg,
                    getString(R.string.app_name),
                    "https://play.google.com/store/apps/details?id=$packageName"
                )

            IntentHelper.shareText(this, "$text\n$secondMsg")
        }
    }

    /**
     * Opens the chat home when signed in and the sign-in screen otherwise; in both cases finish()
     * removes this activity from the back stack.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mBtnChat -> {
                startActivity(if (sharedPrefStorage.isSignedIn()) Intent(this, ChatHomeActivity::class.java) else Intent(this, SignInActivity::class.java))
                finish()
            }
        }
    }

    /**
     * Search is hidden only on the categories tab, the same rule updateOptionsMenu applies when it
     * returns to the tabs. Pages are found with pages.indexOf, so reordering createAdapter does
     * not break this mapping. The method returns true for every id, including ids it does not
     * handle.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        optionsMenu?.findItem(R.id.action_search)?.isVisible =
            item.itemId != R.id.action_categories

        when (item.itemId) {
            R.id.action_for_you -> {
                findViewById<YPYViewPager>(R.id.mViewPager).setCurrentItem(pages.indexOf(mFragmentTabForYou))
                return true
            }
            R.id.action_home -> {
                findViewById<YPYViewPager>(R.id.mViewPager).setCurrentItem(
                    pages.indexOf(
                        mFragmentTabPremieres
                    )
                )
                return true
            }
            R.id.action_featured -> {
                findViewById<YPYViewPager>(R.id.mViewPager).setCurrentItem(pages.indexOf(mFragmentTabFeatured))
                return true
            }
            R.id.action_series -> {
                findViewById<YPYViewPager>(R.id.mViewPager).setCurrentItem(pages.indexOf(mFragmentTabSeries))
                return true
            }
            R.id.action_categories -> {
                findViewById<YPYViewPager>(R.id.mViewPager).setCurrentItem(
                    pages.indexOf(
                        mFragmentTabCategories
                    )
                )
                return true
            }
        }

        return true
    }

    /**
     * The cache is cleared after the base class releases its own resources.
     */
    override fun releaseResources() {
        super.releaseResources()
        cacheManager.clear()
    }

    /**
     * Shared by all four open* methods. The entity must be Parcelable, or the cast throws
     * ClassCastException; the callers pass MovieModel, SeriesModel, SeasonModel and GenreModel.
     * The current tag is read before the push, so it names the screen underneath, and it is stored
     * as both parentTag and lastTag. The toolbar title falls back to the app name when the entity
     * has no name.
     */
    private fun showEntityFragment(
        entity: BaseEntity,
        typeView: Int,
        tag: String,
        fragmentClassName: String
    ) {
        setToolbarTitle(entity.name ?: getString(R.string.app_name))
        setFullscreenLayout(true)
        val title = fragmentNavigator?.currentTag()
        val args = Bundle().apply {
            putParcelable("model", entity as Parcelable)
            putParcelable(
                "configure_model",
                FragmentConfigBuilder.forDetail(typeView).apply {
                    title(entity.name ?: "")
                    defaultViewType(0)
                    parentTag(title)
                }.build()
            )
        }

        this.fragmentNavigator?.goToFragment(
            tag,
            R.id.mLayoutContainer,
            fragmentClassName,
            lastTag = title,
            args = args
        )
    }

    override fun onBackToHome(): Boolean {
        // Pop the navigator stack first; then the menu state decides the result, and a screen
        // shown again gets its title and menu back.
        fragmentNavigator?.goBack()
        return updateOptionsMenu()
    }

    /**
     * Switching tabs closes any open search so a query does not carry over, and it re-expands the
     * app bar. The previous page's onTabUnselected is skipped while previousIndex is negative.
     */
    override fun onPageChanged(position: Int) {
        toolbarController?.closeSearch()
        findViewById<AppBarLayout>(R.id.mAppBar).setExpanded(true)

        if (previousIndex >= 0) {
            pages[previousIndex].onTabUnselected()
        }
    }

    /**
     * On confirm, the movie is played only if the external player package is installed; otherwise
     * the user gets a toast and that package's store page opens instead.
     */
    private fun showPlayerPicker(movieModel: MovieModel, selectedLan: String) {
        dialogManager.showConfirmDialog(
            titleId = R.string.title_select_player,
            positiveId = R.string.title_play,
            negativeId = R.string.title_back,
            message = getString(R.string.info_intro_player),
            positiveAction = {
                if (AppUtils.isAppInstalled(
                        this@MainActivity,
                        "com.flix.mediaplayer"
                    )
                ) prepareMovieLink(movieModel, selectedLan)
                else {
                    showToast(R.string.info_install_app_player)
                    val uri = String.format(
                        "https://play.google.com/store/apps/details?id=%s", "com.flix.mediaplayer"
                    )
                    IntentHelper.openUrl(this@MainActivity, uri)
                }
            }
        )
    }

    /**
     * Returns false only when the navigator is null or reports no fragments, so onBackToHome reports
     * that back was not handled. With fragments still stacked, the list shown again gets its title
     * and its menu (only a list can be under another screen). Otherwise the main tab UI is restored.
     */
    fun updateOptionsMenu(): Boolean {
        if (fragmentNavigator?.hasFragments() == true) {
            if (fragmentNavigator!!.fragmentCount() > 0) {
                val nameFragment = fragmentNavigator?.currentTag()

                optionsMenu?.findItem(R.id.action_favorite)?.apply {
                    isVisible = nameFragment != null && nameFragment != "TAG_FRAGMENT_FAVORITE"
                }
                optionsMenu?.findItem(R.id.action_share)?.isVisible = false
                optionsMenu?.findItem(R.id.action_search)?.isVisible = nameFragment != "TAG_FRAGMENT_FAVORITE"
                // The title comes from the "configure_model" arguments of the fragment now on top,
                // which showEntityFragment and openFavorites fill; it is null when those arguments
                // are missing.
                setToolbarTitle(fragmentNavigator?.currentFragment()?.arguments
                    ?.getParcelable<FragmentConfigBuilder>("configure_model")?.title)

                return true
            }

            optionsMenu?.findItem(R.id.action_favorite)?.isVisible = true
            optionsMenu?.findItem(R.id.action_share)?.isVisible = false
            optionsMenu?.findItem(R.id.action_search)?.isVisible =
                findViewById<YPYViewPager>(R.id.mViewPager)?.let {
                    // The search item follows the current pager page: hidden on the categories
                    // tab, visible on the others, and visible when the pager view is not found.
                    it.currentItem != pages.indexOf(mFragmentTabCategories)
                } ?: true
            // Leaving full-screen mode also resets the toolbar to the home title and logo.
            setFullscreenLayout(false)

            return true
        }

        return false
    }

    /**
     * Searches in the navigator's top fragment when it is a TabFragment; otherwise it searches the
     * page shown in the pager. onSearchClosed calls this with an empty keyword and forceReset
     * true.
     */
    fun dispatchQuerySearch(keyword: String, forceReset: Boolean) {
        val currentFragment = fragmentNavigator?.currentFragment()
        if (currentFragment != null && currentFragment is TabFragment) {
            currentFragment.startSearch(keyword, forceReset)
        } else {
            val currentIndex = findViewById<YPYViewPager>(R.id.mViewPager)?.currentItem

            if (currentIndex != null && currentIndex >= 0) {
                (pages[currentIndex] as TabFragment).startSearch(keyword, forceReset)
            }
        }
    }

    /**
     * The detail screen is the only one that shows the share item. Search and favorite are hidden,
     * and updateOptionsMenu hides share again when going back.
     */
    fun openMovieDetail(model: MovieModel) {
        showInterstitialEvery(++movieDetailCount, 3) {
            optionsMenu?.findItem(R.id.action_share)?.isVisible = true
            optionsMenu?.findItem(R.id.action_search)?.isVisible = false
            optionsMenu?.findItem(R.id.action_favorite)?.isVisible = false
            showEntityFragment(model, 8, "TAG_FRAGMENT_DETAIL_MOVIE", FragmentDetailMovie::class.java.name)
        }
    }

    /**
     * Season, episode and category lists show both favorite and search, unlike the movie detail
     * screen.
     */
    fun openSeriesSeasons(model: SeriesModel) {
        showInterstitialEvery(++seriesListCount, 3) {
            optionsMenu?.findItem(R.id.action_favorite)?.isVisible = true
            optionsMenu?.findItem(R.id.action_search)?.isVisible = true
            showEntityFragment(model, 10, "TAG_FRAGMENT_LIST_SEASONS", FragmentListSeasons::class.java.name)
        }
    }

    fun openSeasonEpisodes(model: SeasonModel) {
        showInterstitialEvery(++seasonListCount, 3) {
            optionsMenu?.findItem(R.id.action_favorite)?.isVisible = true
            optionsMenu?.findItem(R.id.action_search)?.isVisible = true
            showEntityFragment(model, 11, "TAG_FRAGMENT_LIST_EPISODES", FragmentListEpisodes::class.java.name)
        }
    }

    fun openCategory(model: GenreModel) {
        showInterstitialEvery(++categoryDetailCount, 3) {
            optionsMenu?.findItem(R.id.action_favorite)?.isVisible = true
            optionsMenu?.findItem(R.id.action_search)?.isVisible = true
            showEntityFragment(
                model, 6, "TAG_FRAGMENT_DETAIL_CATEGORY", FragmentListMovies::class.java.name
            )
        }
    }

    /**
     * Episodes skip the language dialog and go straight to the player picker with the fixed code
     * "la". For movies, nLans is the smaller of the link count and the number of language names,
     * and it serves only as a gate above zero. arrays_lans and arrays_lan_code must be parallel,
     * with the name at index j belonging to the code at index j.
     */
    fun showLanguagePicker(model: MovieModel) {
        if (model.isEpisode()) showPlayerPicker(model, "la")
        else {
            val lans = ArrayList<String>()
            val codeLans = ArrayList<String>()
            val lanArrays = resources.getStringArray(R.array.arrays_lans)
            val lanArraysCodes = resources.getStringArray(R.array.arrays_lan_code)
            val nLans =
                if ((model.movieLinks?.size
                        ?: 0) > lanArrays.size
                ) lanArrays.size else model.movieLinks?.size
                    ?: 0

            if (nLans > 0) {
                val nLinkCodes = lanArraysCodes.size

                // Each link with a usable play or download link adds its language once, at the
                // index of its code. Example: links with codes es, es and en give two entries,
                // because the second es is skipped. return@forEach moves on to the next link. If
                // no link matches, the dialog lists no items.
                model.movieLinks!!.forEach {
                    if (it.isLinkPlayOk() || it.isLinkDownloadOk()) {
                        for (j in 0 until nLinkCodes) {
                            if (it.lan == lanArraysCodes[j]) {
                                if (!codeLans.contains(lanArraysCodes[j])) {
                                    lans.add(lanArrays[j])
                                    codeLans.add(lanArraysCodes[j])
                                    return@forEach
                                }
                            }
                        }
                    }
                }

                val dialog =
                    dialogManager.createDialog(R.string.title_select_language, 0, R.string.title_cancel)
                // lans and codeLans are filled together, so the clicked index also selects the
                // matching code.
                dialog.listItems(items = lans, waitForPositiveButton = false) { materialDialog, index, _ ->
                    materialDialog.dismiss()
                    showPlayerPicker(model, codeLans[index])
                }
                dialog.show()
            }
        }
    }

    /**
     * Prefers the play link and falls back to the download link; when both are null or empty, it
     * only shows an error toast. The intent names the player package explicitly, so startActivity
     * throws ActivityNotFoundException if that package is missing, which showPlayerPicker checks
     * beforehand.
     */
    private fun launchExternalPlayer(linkModel: MovieLinkModel?) {
        val playLink = linkModel?.linkPlay ?: ""
        val downloadLink = linkModel?.linkDownload ?: ""

        if (playLink.isEmpty() && downloadLink.isEmpty()) {
            showToast(R.string.info_link_error)
        } else {
            val finalLinkPlay = if (playLink.isEmpty()) downloadLink else playLink

            AppLog.logD("DCM", "============>finalLinkPlay=$finalLinkPlay")

            val vlcIntent =
                Intent(Intent.ACTION_VIEW).setPackage("com.flix.mediaplayer")
            vlcIntent.putExtra("title", currentTitle)
            vlcIntent.setDataAndType(Uri.parse(finalLinkPlay), "video/*")

            // The download link goes in as an extra only when it is non-empty, including when it
            // is also the data URI.
            if (downloadLink.isNotEmpty()) {
                vlcIntent.putExtra("link_download", downloadLink)
            }

            startActivity(vlcIntent)
        }
    }

    /**
     * Pushes the updated movie into the three movie tabs and into every FragmentListMovies on the
     * navigator stack, such as the favorites and category lists. The categories and series tabs
     * are not updated. Any exception is caught and printed, and it skips the updates that follow
     * it.
     */
    fun notifyFragmentsOfMovie(model: MovieModel) {
        try {
            mFragmentTabPremieres.updateMovie(model)
            mFragmentTabForYou.updateMovie(model)
            mFragmentTabFeatured.updateMovie(model)

            val list = fragmentNavigator?.fragments()

            if (list != null && list.size > 0) {
                list.forEach {
                    if (it is FragmentListMovies) {
                        it.updateMovie(model)
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The shared state is set before the asynchronous decryptLink, because the linkResult observer
     * reads selectedLink and movieId when the result arrives. When the link needs no decryption,
     * movieId is left unchanged and the link plays at once. A language with no matching link gives
     * an error toast.
     */
    private fun prepareMovieLink(movieModel: MovieModel, selectedLan: String) {
        selectedLink = movieModel.getLinkModel(selectedLan)
        currentTitle = movieModel.name ?: ""

        if (selectedLink != null) {
            if (selectedLink!!.isNeedDecrypt()) {
                movieId = if (movieModel.isEpisode()) 0L else movieModel.id
                openMovieViewModel.decryptLink(selectedLink!!)
            } else playSelectedLink()
        } else showToast(R.string.info_link_error)
    }

    /**
     * true shows the screen container with an up arrow that uses homeIcon, and hides the bottom
     * navigation and the pager; false reverses this and restores the logo and the home title. The
     * chat button is hidden in both modes, and the app bar is re-expanded each time.
     */
    fun setFullscreenLayout(flag: Boolean) {
        findViewById<FrameLayout>(R.id.mLayoutContainer).visibility = if (flag) View.VISIBLE else View.GONE
        findViewById<BottomNavigationView>(R.id.mBottomNavMenu).visibility = if (flag) View.GONE else View.VISIBLE
        findViewById<FloatingActionButton>(R.id.mBtnChat).visibility = View.GONE
        findViewById<YPYViewPager>(R.id.mViewPager).visibility = if (flag) View.GONE else View.VISIBLE

        supportActionBar?.setDisplayHomeAsUpEnabled(flag)
        supportActionBar?.setHomeButtonEnabled(flag)
        supportActionBar?.setDisplayUseLogoEnabled(!flag)

        findViewById<AppBarLayout>(R.id.mAppBar).setExpanded(true)

        if (flag) {
            supportActionBar?.setHomeAsUpIndicator(homeIcon)
            supportActionBar?.setIcon(null)
        } else {
            supportActionBar?.setIcon(R.drawable.ic_logo_24dp)
            setToolbarTitle(R.string.title_home_screen)
        }
    }

    /**
     * Closing search resets the current list with an empty keyword. Submitting and non-empty text
     * changes search without a reset. An emptied field is ignored, so the list is only restored
     * when search is closed.
     */
    private fun setupSearchView() {
        toolbarController = ToolbarController(this).apply {
            setIconColor(ContextCompat.getColor(this@MainActivity, R.color.icon_action_bar_color))
            setHint(getString(R.string.title_search))
            setListener(object : ToolbarListener {
                override fun onSearchClosed() {
                    dispatchQuerySearch("", true)
                }

                override fun onQueryTextSubmit(keyword: String) {
                    dispatchQuerySearch(keyword, false)
                }

                override fun onQueryTextChange(keyword: String) {
                    if (keyword.isNotEmpty()) {
                        dispatchQuerySearch(keyword, false)
                    }
                }
            })
        }
    }

    /**
     * Title and logo are set here for the first screen; setFullscreenLayout(false) later replaces
     * the title with the home screen title.
     */
    private fun setupToolbar() {
        onAdClosed()
        setStatusBarColor(ContextCompat.getColor(this, R.color.tab_background_color))

        setToolbarTitle(R.string.app_name)
        supportActionBar?.apply {
            setDisplayUseLogoEnabled(true)
            setIcon(R.drawable.ic_logo_24dp)
        }
    }
}
