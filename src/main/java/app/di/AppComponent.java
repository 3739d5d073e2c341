/*
 * Wires the app's objects by hand with javax.inject providers. An application-wide component,
 * created from a Context, holds providers for preference storage, HTTP, API, account, app-update,
 * Firebase chat, friend and push objects. A nested per-activity component builds use cases and
 * view models from those providers on demand. The factory creates the component with new
 * AccountModule and DataModule instances, and initialize assigns each application provider. An
 * activity asks for a builder, sets itself, builds an ActivityComponentImpl and calls the matching
 * inject method, which hands it this component, a DialogManager, the preference storage, a
 * ViewModelFactory and any screen-specific objects.
 */
package app.di;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import app.chat.client.core.usecase.UpdateAppUseCase;
import app.chat.client.core.usecase.FriendInfoUseCase;
import app.chat.client.core.usecase.BlockUserUseCase;
import com.sollano.iptv.pro.domain.GenreApi;
import com.sollano.iptv.pro.domain.ModelRepository;
import app.chat.client.core.usecase.PageUseCase;
import app.chat.client.core.usecase.InitCacheUseCase;
import app.chat.client.core.usecase.FavoriteUseCase;
import app.chat.client.core.usecase.CheckUserUseCase;
import com.sollano.iptv.pro.domain.ProfileApi;
import app.chat.client.core.usecase.FcmSendPushUseCase;
import com.sollano.iptv.pro.domain.SeriesApi;
import app.chat.client.core.usecase.SignInUseCase;
import com.sollano.iptv.pro.domain.UserApi;
import com.sollano.iptv.pro.domain.UserHelper;
import app.chat.msg.BaseInjector;
import app.ui.chathome.di.ChatHomeInjector;
import app.ui.main.di.MainActivityInjector;
import app.ui.profile.di.ProfileActivityInjector;
import app.ui.signin.di.SignInActivityInjector;
import app.ui.splash.di.SplashActivityInjector;
import com.sollano.iptv.pro.ui.chatgroup.ChatGroupActivity;
import com.sollano.iptv.pro.ui.chathome.ChatHomeActivity;
import com.sollano.iptv.pro.ui.chatprivate.ChatPrivateActivity;
import com.sollano.iptv.pro.ui.main.MainActivity;
import com.sollano.iptv.pro.ui.profile.ProfileActivity;
import com.sollano.iptv.pro.ui.signin.SignInActivity;
import com.sollano.iptv.pro.ui.splash.SplashActivity;
import app.common.factory.ViewModelFactory;
import app.common.dialog.DialogManager;
import app.chat.viewmodel.AppUpdateViewModel;
import app.chat.viewmodel.AppUpdateViewModelFactory;
import com.sollano.iptv.pro.viewmodel.ChatGroupViewModel;
import com.sollano.iptv.pro.viewmodel.EpisodeViewModel;
import app.chat.viewmodel.FavoriteMovieViewModel;
import com.sollano.iptv.pro.viewmodel.GenreViewModel;
import com.sollano.iptv.pro.viewmodel.OpenMovieViewModel;
import com.sollano.iptv.pro.viewmodel.MovieDetailViewModel;
import app.chat.viewmodel.MovieFilterViewModel;
import app.chat.viewmodel.MovieFilterViewModelFactory;
import app.chat.viewmodel.MovieListViewModel;
import app.chat.viewmodel.MovieListViewModelFactory;
import com.sollano.iptv.pro.viewmodel.MovieSearchViewModel;
import com.sollano.iptv.pro.viewmodel.MovieViewModel;
import app.chat.viewmodel.PrivateChatRoomViewModel;
import app.chat.viewmodel.PrivateChatRoomViewModelFactory;
import app.chat.viewmodel.PrivateChatViewModel;
import app.chat.viewmodel.PrivateChatViewModelFactory;
import app.chat.viewmodel.UserRepository;
import app.chat.viewmodel.SeasonListViewModel;
import app.chat.viewmodel.SeasonViewModelFactory;
import app.chat.viewmodel.SeriesListViewModel;
import app.chat.viewmodel.SeriesListViewModelFactory;
import app.chat.viewmodel.SignInViewModel;
import app.chat.viewmodel.SignInViewModelFactory;
import com.library.core.cache.CacheManager;
import com.ypylibs.core.account.SessionManager;
import com.ypylibs.core.account.UserStorage;
import com.ypylibs.core.di.module.AccountModule;
import com.ypylibs.core.di.module.DataModule;
import com.ypylibs.core.network.retrofit.AppRepository;
import com.ypylibs.core.network.retrofit.AppRetrofit;
import app.repository.ApiRepository;
import app.appupdate.AppUpdateRepository;
import app.firebase.FirebaseChatRepository;
import com.ypylibs.core.repository.firebase.FirebaseChatService;
import app.friends.repository.FriendRepository;
import app.push.PushRepository;
import com.ypylibs.core.settings.AppCache;
import lib.prefs.SharePrefStorage;
import com.ypylibs.data.model.EpisodeModel;
import com.ypylibs.data.model.GenreModel;
import com.ypylibs.data.model.MovieModel;
import com.ypylibs.data.model.SeasonModel;
import com.ypylibs.data.model.SeriesModel;
import com.ypylibs.data.repository.ApiService;
import com.ypylibs.data.repository.app.ApiAppService;
import com.ypylibs.data.repository.fcm.FCMApiService;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Application-wide component: holds the singleton providers and builds per-activity injectors.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppComponent implements AppComponentApi {
  // The same DataModule that initialize receives; kept in a field so provideFcmRepository can
  // build Firebase chat repositories after construction.
  public final DataModule appModule;

  // Returns the Context passed to the constructor; InstanceFactory.create rejects a null instance.
  public Provider<Context> contextProvider;

  // Supplies the AppCache that AccountModule builds from the context; the SharePrefStorage
  // provider wraps it.
  public Provider<AppCache> cacheProvider;

  public Provider<SharePrefStorage> settingsProvider;

  public Provider<AppRetrofit> appRetrofitProvider;

  public Provider<AppRepository> appRepositoryProvider;

  // One OkHttpClient, built once and shared by the ApiService and the ApiAppService.
  public Provider<OkHttpClient> okHttpClientProvider;

  public Provider<ApiService> apiServiceProvider;

  // Supplies the ApiRepository that nearly every activity-level use case and API object receives.
  public Provider<ApiRepository> appServiceProvider;

  public Provider<UserStorage> userProvider;

  public Provider<SessionManager> sessionProvider;

  // Supplies the CacheManager, built from SessionManager, which is built from UserStorage;
  // ModelRepository, InitCacheUseCase and FavoriteUseCase all receive it.
  public Provider<CacheManager> authProvider;

  public Provider<ApiAppService> appApiServiceProvider;

  // Supplies the AppUpdateRepository built over ApiAppService; UpdateAppUseCase reads it.
  public Provider<AppUpdateRepository> channelProvider;

  // Unlike the other providers, not wrapped in DoubleCheck, so each get builds a repository again.
  public Provider<FirebaseChatRepository> fcmRepositoryProvider;

  public Provider<FirebaseChatService> fcmRetrofitProvider;

  // Supplies the FriendRepository built from the context; FriendInfoUseCase and BlockUserUseCase
  // share this single instance.
  public Provider<FriendRepository> notificationProvider;

  public Provider<FCMApiService> fcmApiServiceProvider;

  // Supplies the PushRepository built over FCMApiService; FcmSendPushUseCase receives it.
  public Provider<PushRepository> chatProvider;

  // Stores the module before initialize runs so provideFcmRepository reads a set field; the
  // provider lambdas capture the parameter modules themselves.
  public AppComponent(AccountModule accountModule, DataModule module,
      Context contextParam) {
    this.appModule = module;
    initialize(accountModule, module, contextParam);

  }

  // Entry point for building the component; each call returns a new factory.
  public static AppComponentApi.Factory factory() {
    return new AppComponentFactory();
  }

  // These static accessors return raw providers, so callers in ActivityComponentImpl cast each get
  // result to the expected type.
  public static Provider chatProviderOf(AppComponent appComponent) {
    return appComponent.chatProvider;
  }

  public static Provider settingsProviderOf(AppComponent appComponent) {
    return appComponent.settingsProvider;
  }

  public static Provider userProviderOf(AppComponent appComponent) {
    return appComponent.userProvider;
  }

  public static Provider appServiceProviderOf(AppComponent appComponent) {
    return appComponent.appServiceProvider;
  }

  // Unlike fcmRepositoryProviderOf, returns a repository built at call time rather than a
  // provider.
  public static FirebaseChatRepository fcmRepositoryOf(AppComponent appComponent) {
    return appComponent.provideFcmRepository();
  }

  public static Provider authProviderOf(AppComponent appComponent) {
    return appComponent.authProvider;
  }

  public static Provider channelProviderOf(AppComponent appComponent) {
    return appComponent.channelProvider;
  }

  public static Provider fcmRepositoryProviderOf(AppComponent appComponent) {
    return appComponent.fcmRepositoryProvider;
  }

  public static Provider notificationProviderOf(AppComponent appComponent) {
    return appComponent.notificationProvider;
  }

  // The lambdas read the provider fields only when get runs, not when they are created, so the
  // assignment order does not matter as long as no get is called before this method returns.
  // DoubleCheck makes each wrapped provider build its object on the first get and return that same
  // object afterwards, with locking so that concurrent first calls still build only one.
  @SuppressWarnings("unchecked")
  public final void initialize(final AccountModule accountModule, final DataModule module,
      final Context contextParam) {
    this.contextProvider = InstanceFactory.create(contextParam);
    this.cacheProvider = DoubleCheck.provider(() -> accountModule.provideCache(contextProvider.get()));
    this.settingsProvider = DoubleCheck.provider(() -> new SharePrefStorage(cacheProvider.get()));
    this.appRetrofitProvider = DoubleCheck.provider(() -> module.provideAppRetrofit());
    this.appRepositoryProvider = DoubleCheck.provider(() -> module.provideAppRepository(appRetrofitProvider.get()));
    this.okHttpClientProvider = DoubleCheck.provider(() -> module.provideOkHttpClient(contextProvider.get(), appRepositoryProvider.get()));
    this.apiServiceProvider = DoubleCheck.provider(() -> module.provideApiService(okHttpClientProvider.get()));
    // Example: the first appServiceProvider.get calls apiServiceProvider, then
    // okHttpClientProvider, which pulls the context and appRepositoryProvider, which pulls
    // appRetrofitProvider; each of these builds once. A later appApiServiceProvider.get reuses
    // that same OkHttpClient and builds only the ApiAppService.
    this.appServiceProvider = DoubleCheck.provider(() -> module.provideApiRepository(apiServiceProvider.get()));
    // Account chain: UserStorage from the context feeds SessionManager, which feeds the
    // CacheManager; each is built once.
    this.userProvider = DoubleCheck.provider(() -> accountModule.provideUserStorage(contextProvider.get()));
    this.sessionProvider = DoubleCheck.provider(() -> accountModule.provideSessionManager(userProvider.get()));
    this.authProvider = DoubleCheck.provider(() -> accountModule.provideCacheManager(sessionProvider.get()));
    this.appApiServiceProvider = DoubleCheck.provider(() -> module.provideApiAppService(okHttpClientProvider.get()));
    this.channelProvider = DoubleCheck.provider(() -> module.provideAppUpdateRepository(appApiServiceProvider.get()));
    this.fcmRetrofitProvider = DoubleCheck.provider(() -> module.provideFirebaseChatService());
    // Left without DoubleCheck, so every get calls provideFirebaseChatRepository again; its
    // FirebaseChatService argument is still the single memoized one.
    this.fcmRepositoryProvider = () -> module.provideFirebaseChatRepository(fcmRetrofitProvider.get());
    this.notificationProvider = DoubleCheck.provider(() -> module.provideFriendRepository(contextProvider.get()));
    // FCMApiService is built from the AppRepository, not from the OkHttpClient that the other API
    // services use.
    this.fcmApiServiceProvider = DoubleCheck.provider(() -> module.provideFcmApiService(appRepositoryProvider.get()));
    this.chatProvider = DoubleCheck.provider(() -> module.providePushRepository(fcmApiServiceProvider.get()));
  }

  @Override
  public ActivityInjector.ActivityComponentBuilder activityComponentBuilder() {
    // A new builder for each call, so each activity gets its own ActivityComponentImpl; the
    // builder is an inner class and reaches this component's providers.
    return new ActivityComponentBuilderImpl();
  }

  @Override
  public ApiRepository provideAppService() {
    // Returns the memoized ApiRepository, the same one all activity components use.
    return appServiceProvider.get();
  }

  @Override
  public SharePrefStorage provideSettings() {
    return settingsProvider.get();
  }

  public final FirebaseChatRepository provideFcmRepository() {
    // Calls the module directly with the memoized FirebaseChatService, doing the same work that
    // fcmRepositoryProvider does on each get.
    return appModule.provideFirebaseChatRepository(fcmRetrofitProvider.get());
  }

  public static final class AppComponentFactory implements AppComponentApi.Factory {
    @Override
    public AppComponentApi create(Context context) {
      // Rejects a null context with NullPointerException before any module is created; each create
      // call builds a separate component with its own singletons.
      Preconditions.checkNotNull(context);
      return new AppComponent(new AccountModule(), new DataModule(), context);
    }
  }

  public final class ActivityComponentBuilderImpl implements ActivityInjector.ActivityComponentBuilder {
    /**
     * Stays null until setActivity is called; build refuses to run while it is unset.
     */
    public AppCompatActivity activity;

    public ActivityComponentBuilderImpl() {
    }

    @Override
    public ActivityComponentBuilderImpl setActivity(AppCompatActivity activity) {
      // Null is rejected here with NullPointerException, so the field is either unset or non-null.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityInjector build() {
      // Throws IllegalStateException when setActivity was never called.
      Preconditions.checkBuilderRequirement(activity, AppCompatActivity.class);
      return new ActivityComponentImpl(activity);
    }
  }

  // Per-activity injector whose lambda providers build a new use case, API object or view model on
  // each get, drawing shared objects from the enclosing component.
  public final class ActivityComponentImpl implements ActivityInjector {
    /**
     * Used only when building DialogManager instances.
     */
    public final AppCompatActivity activity;

    public Provider<ChatGroupViewModel> chatRepositoryProvider;

    public Provider<CheckUserUseCase> privateChatHelperProvider;

    public Provider<PrivateChatViewModel> privateChatViewModelSource;

    public Provider<FcmSendPushUseCase> friendHelperProvider;

    public Provider<PrivateChatRoomViewModel> privateChatRoomSource;

    public Provider<ModelRepository<GenreModel>> genreRepoProvider;

    public Provider<PageUseCase<GenreModel>> genreSourceProvider;

    public Provider<BlockUserUseCase> chatHelperProvider;

    public Provider<GenreViewModel> chatViewModelProvider;

    /**
     * Supplies UpdateAppUseCase over the shared AppUpdateRepository; it goes to the
     * AppUpdateViewModel factory together with InitCacheUseCase.
     */
    public Provider<UpdateAppUseCase> movieApiProvider;

    public Provider<FriendInfoUseCase> chatApiProvider;

    public Provider<InitCacheUseCase> movieHelperProvider;

    public Provider<AppUpdateViewModel> appUpdateViewModelProvider;

    public Provider<ModelRepository<MovieModel>> movieRepoProvider;

    public Provider<PageUseCase<MovieModel>> movieSourceProvider;

    public Provider<FavoriteUseCase> movieLinkHelperProvider;

    public Provider<MovieViewModel> appUpdateProvider;

    public Provider<MovieDetailViewModel> mainRepoProvider;

    public Provider<MovieSearchViewModel> signInRepoProvider;

    public Provider<MovieFilterViewModel> movieFilterProvider;

    public Provider<MovieListViewModel> movieListProvider;

    public Provider<FavoriteMovieViewModel> favoriteProvider;

    public Provider<GenreApi> genreApiProvider;

    public Provider<SeriesApi> seriesApiProvider;

    public Provider<OpenMovieViewModel> privateChatFactoryProvider;

    public Provider<ModelRepository<SeriesModel>> seriesRepoProvider;

    public Provider<PageUseCase<SeriesModel>> seriesSourceProvider;

    public Provider<SeriesListViewModel> seriesListProvider;

    public Provider<ModelRepository<SeasonModel>> seasonRepoProvider;

    public Provider<PageUseCase<SeasonModel>> seasonSourceProvider;

    public Provider<SeasonListViewModel> seasonProvider;

    public Provider<ModelRepository<EpisodeModel>> episodeRepoProvider;

    public Provider<PageUseCase<EpisodeModel>> episodeSourceProvider;

    public Provider<EpisodeViewModel> episodeUseCaseProvider;

    public Provider<SignInUseCase> apiHelperProvider;

    public Provider<SignInViewModel> signInUseCaseProvider;

    public Provider<UserHelper> userHelperProvider;

    public Provider<UserApi> userApiProvider;

    public Provider<ProfileApi> profileApiProvider;

    public Provider<UserRepository> userRepositoryProvider;

    public ActivityComponentImpl(AppCompatActivity activity) {
      this.activity = activity;

      // Must run in the constructor, because getViewModelFactoryMap and the inject methods read
      // provider fields that are null until it does.
      initialize(activity);
    }

    /**
     * New CheckUserUseCase for each call, over the shared ApiRepository; getServiceHelper uses it.
     */
    public final CheckUserUseCase getAppServiceRepo() {
      return new CheckUserUseCase(appServiceProvider.get());
    }

    /**
     * New DialogManager for each call, bound to this component's activity; each inject method that
     * fills a dialog manager calls it once.
     */
    public final DialogManager getActivityHelper() {
      return new DialogManager(activity);
    }

    /**
     * Maps each of the 17 view model classes to its provider so ViewModelFactory can look one up
     * by class. The raw Provider casts are needed because a Provider<GenreViewModel> is not a
     * Provider<ViewModel> in Java generics. ImmutableMap's build throws IllegalArgumentException
     * on a duplicate key, so putting a class twice fails on the first injection. The map holds
     * providers, not view models, so nothing is built until a provider's get is called.
     */
    public final Map<Class<? extends ViewModel>, Provider<ViewModel>> getViewModelFactoryMap() {
      return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>builderWithExpectedSize(17).put(GenreViewModel.class, (Provider) chatViewModelProvider).put(AppUpdateViewModel.class, (Provider) appUpdateViewModelProvider).put(MovieViewModel.class, (Provider) appUpdateProvider).put(MovieDetailViewModel.class, (Provider) mainRepoProvider).put(MovieSearchViewModel.class, (Provider) signInRepoProvider).put(MovieFilterViewModel.class, (Provider) movieFilterProvider).put(MovieListViewModel.class, (Provider) movieListProvider).put(FavoriteMovieViewModel.class, (Provider) favoriteProvider).put(OpenMovieViewModel.class, (Provider) privateChatFactoryProvider).put(SeriesListViewModel.class, (Provider) seriesListProvider).put(SeasonListViewModel.class, (Provider) seasonProvider).put(EpisodeViewModel.class, (Provider) episodeUseCaseProvider).put(SignInViewModel.class, (Provider) signInUseCaseProvider).put(UserRepository.class, (Provider) userRepositoryProvider).put(ChatGroupViewModel.class, (Provider) chatRepositoryProvider).put(PrivateChatViewModel.class, (Provider) privateChatViewModelSource).put(PrivateChatRoomViewModel.class, (Provider) privateChatRoomSource).build();
    }

    /**
     * Builds OpenMovieViewModel directly from a new GenreApi and SeriesApi, the same construction
     * as privateChatFactoryProvider; MainActivity receives this instance apart from the view model
     * map.
     */
    public final OpenMovieViewModel getMainPresenter() {
      return new OpenMovieViewModel(getSettingsStore(), getChannelStore());
    }

    /**
     * Builds a UserRepository from a new UserHelper, UserApi and ProfileApi plus a Firebase chat
     * repository; UserHelper gets its repository through a second fcmRepositoryOf call.
     */
    public final UserRepository getProfilePresenter() {
      return new UserRepository(getAuthStore(), getSessionStore(), getNotificationStore(), fcmRepositoryOf(AppComponent.this));
    }

    /**
     * Each of these getters wraps the shared ApiRepository in a new object for each call; the
     * return type, not the method name, shows what is built.
     */
    public final GenreApi getSettingsStore() {
      return new GenreApi(appServiceProvider.get());
    }

    public final SignInUseCase getUserStore() {
      return new SignInUseCase(appServiceProvider.get());
    }

    /**
     * Builds a SignInViewModel directly with its own SignInUseCase, separate from the map entry
     * that SignInViewModelFactory supplies.
     */
    public final SignInViewModel getSignInStore() {
      return new SignInViewModel(getUserStore());
    }

    public final UserApi getSessionStore() {
      return new UserApi(appServiceProvider.get());
    }

    public final SeriesApi getChannelStore() {
      return new SeriesApi(appServiceProvider.get());
    }

    public final UserHelper getAuthStore() {
      return new UserHelper(appServiceProvider.get(), fcmRepositoryOf(AppComponent.this));
    }

    public final ProfileApi getNotificationStore() {
      return new ProfileApi(appServiceProvider.get());
    }

    /**
     * Builds a new map and a new ViewModelFactory for each call, so no two injected activities
     * share a factory instance.
     */
    public final ViewModelFactory getViewModelStore() {
      return new ViewModelFactory(getViewModelFactoryMap());
    }

    @SuppressWarnings("unchecked")
    public final void initialize(final AppCompatActivity activity) {
      // A ModelRepository provider is created once per model type (genre, movie, series, season,
      // episode), giving five independent providers.
      this.genreRepoProvider = () -> new ModelRepository<>((CacheManager) authProviderOf(AppComponent.this).get());
      // Each PageUseCase pairs the shared ApiRepository with a new ModelRepository taken from the
      // provider for the same model type.
      this.genreSourceProvider = () -> new PageUseCase<>((ApiRepository) appServiceProviderOf(AppComponent.this).get(), genreRepoProvider.get());
      this.chatViewModelProvider = () -> new GenreViewModel(genreSourceProvider.get());
      this.movieApiProvider = () -> new UpdateAppUseCase((AppUpdateRepository) channelProviderOf(AppComponent.this).get());
      this.movieHelperProvider = () -> new InitCacheUseCase((CacheManager) authProviderOf(AppComponent.this).get());
      // Passes the use case providers themselves, not built use cases.
      this.appUpdateViewModelProvider = AppUpdateViewModelFactory.create(movieApiProvider, movieHelperProvider);
      this.movieRepoProvider = () -> new ModelRepository<>((CacheManager) authProviderOf(AppComponent.this).get());
      this.movieSourceProvider = () -> new PageUseCase<>((ApiRepository) appServiceProviderOf(AppComponent.this).get(), movieRepoProvider.get());
      this.movieLinkHelperProvider = () -> new FavoriteUseCase((CacheManager) authProviderOf(AppComponent.this).get());
      // MovieViewModel, MovieDetailViewModel and MovieSearchViewModel each get a new PageUseCase
      // and FavoriteUseCase, so two of them never hold the same use case object.
      this.appUpdateProvider = () -> new MovieViewModel(movieSourceProvider.get(), movieLinkHelperProvider.get());
      this.mainRepoProvider = () -> new MovieDetailViewModel(movieSourceProvider.get(), movieLinkHelperProvider.get());
      this.signInRepoProvider = () -> new MovieSearchViewModel(movieSourceProvider.get(), movieLinkHelperProvider.get());
      this.movieFilterProvider = MovieFilterViewModelFactory.create(movieSourceProvider, movieLinkHelperProvider);
      this.movieListProvider = MovieListViewModelFactory.create(movieSourceProvider, movieLinkHelperProvider);
      this.favoriteProvider = () -> new FavoriteMovieViewModel(movieLinkHelperProvider.get());
      this.genreApiProvider = () -> new GenreApi((ApiRepository) appServiceProviderOf(AppComponent.this).get());
      this.seriesApiProvider = () -> new SeriesApi((ApiRepository) appServiceProviderOf(AppComponent.this).get());
      // Same construction as getMainPresenter; this one is used when OpenMovieViewModel comes from
      // the view model map.
      this.privateChatFactoryProvider = () -> new OpenMovieViewModel(genreApiProvider.get(), seriesApiProvider.get());
      this.seriesRepoProvider = () -> new ModelRepository<>((CacheManager) authProviderOf(AppComponent.this).get());
      this.seriesSourceProvider = () -> new PageUseCase<>((ApiRepository) appServiceProviderOf(AppComponent.this).get(), seriesRepoProvider.get());
      this.seriesListProvider = SeriesListViewModelFactory.create(seriesSourceProvider);
      this.seasonRepoProvider = () -> new ModelRepository<>((CacheManager) authProviderOf(AppComponent.this).get());
      this.seasonSourceProvider = () -> new PageUseCase<>((ApiRepository) appServiceProviderOf(AppComponent.this).get(), seasonRepoProvider.get());
      this.seasonProvider = SeasonViewModelFactory.create(seasonSourceProvider);
      this.episodeRepoProvider = () -> new ModelRepository<>((CacheManager) authProviderOf(AppComponent.this).get());
      this.episodeSourceProvider = () -> new PageUseCase<>((ApiRepository) appServiceProviderOf(AppComponent.this).get(), episodeRepoProvider.get());
      this.episodeUseCaseProvider = () -> new EpisodeViewModel(episodeSourceProvider.get());
      this.apiHelperProvider = () -> new SignInUseCase((ApiRepository) appServiceProviderOf(AppComponent.this).get());
      this.signInUseCaseProvider = SignInViewModelFactory.create(apiHelperProvider);
      this.userHelperProvider = () -> new UserHelper((ApiRepository) appServiceProviderOf(AppComponent.this).get(), (FirebaseChatRepository) fcmRepositoryProviderOf(AppComponent.this).get());
      this.userApiProvider = () -> new UserApi((ApiRepository) appServiceProviderOf(AppComponent.this).get());
      this.profileApiProvider = () -> new ProfileApi((ApiRepository) appServiceProviderOf(AppComponent.this).get());
      // userHelperProvider and this lambda each call get on the Firebase chat provider, which is
      // not memoized, so one UserRepository leads to two provideFirebaseChatRepository calls.
      this.userRepositoryProvider = () -> new UserRepository(userHelperProvider.get(), userApiProvider.get(), profileApiProvider.get(), (FirebaseChatRepository) fcmRepositoryProviderOf(AppComponent.this).get());
      // FriendInfoUseCase and BlockUserUseCase both pair the ApiRepository with the single
      // memoized FriendRepository.
      this.chatApiProvider = () -> new FriendInfoUseCase((ApiRepository) appServiceProviderOf(AppComponent.this).get(), (FriendRepository) notificationProviderOf(AppComponent.this).get());
      this.chatHelperProvider = () -> new BlockUserUseCase((ApiRepository) appServiceProviderOf(AppComponent.this).get(), (FriendRepository) notificationProviderOf(AppComponent.this).get());
      this.chatRepositoryProvider = () -> new ChatGroupViewModel((FirebaseChatRepository) fcmRepositoryProviderOf(AppComponent.this).get(), chatApiProvider.get(), chatHelperProvider.get());
      this.privateChatHelperProvider = () -> new CheckUserUseCase((ApiRepository) appServiceProviderOf(AppComponent.this).get());
      // Receives the Firebase chat repository provider itself rather than a built repository.
      this.privateChatViewModelSource = PrivateChatViewModelFactory.create(privateChatHelperProvider, fcmRepositoryProviderOf(AppComponent.this));
      this.friendHelperProvider = () -> new FcmSendPushUseCase((PushRepository) chatProviderOf(AppComponent.this).get());
      // Shares chatApiProvider and chatHelperProvider with ChatGroupViewModel, but each get on
      // them still builds new use case objects.
      this.privateChatRoomSource = PrivateChatRoomViewModelFactory.create(fcmRepositoryProviderOf(AppComponent.this), chatApiProvider, friendHelperProvider, chatHelperProvider);
    }

    @Override
    public void injectSplash(SplashActivity splashActivity) {
      // Each interface method delegates to a method with the same name plus the suffix 2, which
      // returns the filled activity; that return value is dropped here.
      injectSplash2(splashActivity);
    }

    @Override
    public void injectMain(MainActivity mainActivity) {
      injectMain2(mainActivity);
    }

    @Override
    public void injectSignIn(SignInActivity signInActivity) {
      injectSignIn2(signInActivity);
    }

    @Override
    public void injectProfile(ProfileActivity profileActivity) {
      injectProfile2(profileActivity);
    }

    @Override
    public void injectChatHome(ChatHomeActivity chatHomeActivity) {
      injectChatHome2(chatHomeActivity);
    }

    @Override
    public void injectChatPrivate(ChatPrivateActivity chatPrivateActivity) {
      injectChatPrivate2(chatPrivateActivity);
    }

    @Override
    public void injectChatGroup(ChatGroupActivity chatGroupActivity) {
      injectChatGroup2(chatGroupActivity);
    }

    public final SplashActivity injectSplash2(SplashActivity instance) {
      // Hands the activity this component first, then a new DialogManager, the shared preference
      // storage and a new ViewModelFactory.
      SplashActivityInjector.injectMainComponent(instance, this);
      SplashActivityInjector.injectDialogManager(instance, getActivityHelper());
      SplashActivityInjector.injectPrefs(instance, (SharePrefStorage) settingsProviderOf(AppComponent.this).get());
      SplashActivityInjector.injectViewModelFactory(instance, getViewModelStore());
      return instance;
    }

    public final MainActivity injectMain2(MainActivity instance) {
      MainActivityInjector.injectMainComponent(instance, this);
      // MainActivity also gets a directly built OpenMovieViewModel and the shared CacheManager.
      MainActivityInjector.injectOpenMovieViewModel(instance, getMainPresenter());
      MainActivityInjector.injectViewModelFactory(instance, getViewModelStore());
      MainActivityInjector.injectCacheManager(instance, (CacheManager) authProviderOf(AppComponent.this).get());
      MainActivityInjector.injectDialogManager(instance, getActivityHelper());
      MainActivityInjector.injectPrefs(instance, (SharePrefStorage) settingsProviderOf(AppComponent.this).get());
      return instance;
    }

    public final SignInActivity injectSignIn2(SignInActivity instance) {
      SignInActivityInjector.injectMainComponent(instance, this);
      SignInActivityInjector.injectDialogManager(instance, getActivityHelper());
      SignInActivityInjector.injectPrefs(instance, (SharePrefStorage) settingsProviderOf(AppComponent.this).get());
      SignInActivityInjector.injectViewModelFactory(instance, getViewModelStore());
      // Besides the factory, the sign-in screen receives its own directly built SignInViewModel.
      SignInActivityInjector.injectSignInViewModel(instance, getSignInStore());
      return instance;
    }

    public final ProfileActivity injectProfile2(ProfileActivity instance) {
      ProfileActivityInjector.injectMainComponent(instance, this);
      ProfileActivityInjector.injectViewModelFactory(instance, getViewModelStore());
      ProfileActivityInjector.injectDialogManager(instance, getActivityHelper());
      ProfileActivityInjector.injectPrefs(instance, (SharePrefStorage) settingsProviderOf(AppComponent.this).get());
      // The profile screen also gets a directly built UserRepository and the shared UserStorage.
      ProfileActivityInjector.injectUserRepository(instance, getProfilePresenter());
      ProfileActivityInjector.injectUserStorage(instance, (UserStorage) userProviderOf(AppComponent.this).get());
      return instance;
    }

    public final ChatHomeActivity injectChatHome2(ChatHomeActivity instance) {
      ChatHomeInjector.injectMainComponent(instance, this);
      ChatHomeInjector.injectViewModelFactory(instance, getViewModelStore());
      ChatHomeInjector.injectDialogManager(instance, getActivityHelper());
      ChatHomeInjector.injectPrefs(instance, (SharePrefStorage) settingsProviderOf(AppComponent.this).get());
      // The chat home screen's view model is the PrivateChatViewModel from getServiceHelper, not
      // an instance from the view model map.
      ChatHomeInjector.injectChatHomeViewModel(instance, getServiceHelper());
      return instance;
    }

    public final ChatPrivateActivity injectChatPrivate2(ChatPrivateActivity instance) {
      // Only the four members that every screen receives; no screen-specific object is injected
      // here.
      BaseInjector.injectMainComponent(instance, this);
      BaseInjector.injectViewModelFactory(instance, getViewModelStore());
      BaseInjector.injectDialogManager(instance, getActivityHelper());
      BaseInjector.injectPrefs(instance, (SharePrefStorage) settingsProviderOf(AppComponent.this).get());
      return instance;
    }

    public final ChatGroupActivity injectChatGroup2(ChatGroupActivity instance) {
      BaseInjector.injectMainComponent(instance, this);
      BaseInjector.injectViewModelFactory(instance, getViewModelStore());
      BaseInjector.injectDialogManager(instance, getActivityHelper());
      BaseInjector.injectPrefs(instance, (SharePrefStorage) settingsProviderOf(AppComponent.this).get());
      return instance;
    }

    /**
     * Builds a PrivateChatViewModel over a new CheckUserUseCase and a Firebase chat repository
     * from provideFcmRepository; only injectChatHome2 calls it.
     */
    public final PrivateChatViewModel getServiceHelper() {
      return new PrivateChatViewModel(getAppServiceRepo(), fcmRepositoryOf(AppComponent.this));
    }
  }
}
