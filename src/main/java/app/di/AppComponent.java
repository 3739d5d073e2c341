package app.di;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.sollano.iptv.pro.domain.AppUpdateApi;
import com.sollano.iptv.pro.domain.AppUpdateApi_Factory;
import com.sollano.iptv.pro.domain.ChatApi;
import com.sollano.iptv.pro.domain.ChatApi_Factory;
import com.sollano.iptv.pro.domain.ChatHelper;
import com.sollano.iptv.pro.domain.ChatHelper_Factory;
import com.sollano.iptv.pro.domain.GenreApi;
import com.sollano.iptv.pro.domain.GenreApi_Factory;
import com.sollano.iptv.pro.domain.ModelRepository;
import com.sollano.iptv.pro.domain.ModelRepository_Factory;
import com.sollano.iptv.pro.domain.ModelSource;
import com.sollano.iptv.pro.domain.ModelSource_Factory;
import com.sollano.iptv.pro.domain.MovieHelper;
import com.sollano.iptv.pro.domain.MovieHelper_Factory;
import com.sollano.iptv.pro.domain.MovieLinkHelper;
import com.sollano.iptv.pro.domain.MovieLinkHelper_Factory;
import com.sollano.iptv.pro.domain.PrivateChatHelper;
import com.sollano.iptv.pro.domain.PrivateChatHelper_Factory;
import com.sollano.iptv.pro.domain.ProfileApi;
import com.sollano.iptv.pro.domain.ProfileApi_Factory;
import com.sollano.iptv.pro.domain.PushHelper;
import com.sollano.iptv.pro.domain.PushHelper_Factory;
import com.sollano.iptv.pro.domain.SeriesApi;
import com.sollano.iptv.pro.domain.SeriesApi_Factory;
import com.sollano.iptv.pro.domain.SignInUseCase;
import com.sollano.iptv.pro.domain.SignInUseCase_Factory;
import com.sollano.iptv.pro.domain.UserApi;
import com.sollano.iptv.pro.domain.UserApi_Factory;
import com.sollano.iptv.pro.domain.UserHelper;
import com.sollano.iptv.pro.domain.UserHelper_Factory;
import com.sollano.iptv.pro.injection.chat.ChatActivityInjector;
import com.sollano.iptv.pro.injection.chathome.ChatHomeActivityInjector;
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
import com.sollano.iptv.pro.util.factory.ViewModelFactory;
import com.sollano.iptv.pro.util.helper.ActivityHelper;
import app.chat.viewmodel.AppUpdateViewModel;
import com.sollano.iptv.pro.viewmodel.AppUpdateViewModel_Factory;
import com.sollano.iptv.pro.viewmodel.ChatViewModel;
import com.sollano.iptv.pro.viewmodel.ChatViewModel_Factory;
import com.sollano.iptv.pro.viewmodel.EpisodeViewModel;
import com.sollano.iptv.pro.viewmodel.EpisodeViewModel_Factory;
import com.sollano.iptv.pro.viewmodel.FavoriteViewModel;
import com.sollano.iptv.pro.viewmodel.FavoriteViewModel_Factory;
import com.sollano.iptv.pro.viewmodel.GenreViewModel;
import com.sollano.iptv.pro.viewmodel.GenreViewModel_Factory;
import com.sollano.iptv.pro.viewmodel.MainViewModel;
import com.sollano.iptv.pro.viewmodel.MainViewModel_Factory;
import com.sollano.iptv.pro.viewmodel.MovieDetailViewModel;
import com.sollano.iptv.pro.viewmodel.MovieDetailViewModel_Factory;
import app.chat.viewmodel.MovieFilterViewModel;
import com.sollano.iptv.pro.viewmodel.MovieFilterViewModel_Factory;
import app.chat.viewmodel.MovieListViewModel;
import com.sollano.iptv.pro.viewmodel.MovieListViewModel_Factory;
import com.sollano.iptv.pro.viewmodel.MovieSearchViewModel;
import com.sollano.iptv.pro.viewmodel.MovieSearchViewModel_Factory;
import com.sollano.iptv.pro.viewmodel.MovieViewModel;
import com.sollano.iptv.pro.viewmodel.MovieViewModel_Factory;
import app.chat.viewmodel.PrivateChatRoomViewModel;
import com.sollano.iptv.pro.viewmodel.PrivateChatRoomViewModel_Factory;
import app.chat.viewmodel.PrivateChatViewModel;
import com.sollano.iptv.pro.viewmodel.PrivateChatViewModel_Factory;
import com.sollano.iptv.pro.viewmodel.ProfileViewModel;
import com.sollano.iptv.pro.viewmodel.ProfileViewModel_Factory;
import com.sollano.iptv.pro.viewmodel.SeasonViewModel;
import com.sollano.iptv.pro.viewmodel.SeasonViewModel_Factory;
import com.sollano.iptv.pro.viewmodel.SeriesViewModel;
import com.sollano.iptv.pro.viewmodel.SeriesViewModel_Factory;
import app.chat.viewmodel.SignInViewModel;
import com.sollano.iptv.pro.viewmodel.SignInViewModel_Factory;
import com.ypylibs.core.account.AuthManager;
import com.ypylibs.core.account.SessionManager;
import com.ypylibs.core.account.UserStorage;
import com.ypylibs.core.di.module.AccountModule;
import com.ypylibs.core.di.module.AccountModule_ProvideAuthManagerFactory;
import com.ypylibs.core.di.module.AccountModule_ProvideCacheFactory;
import com.ypylibs.core.di.module.AccountModule_ProvideSessionManagerFactory;
import com.ypylibs.core.di.module.AccountModule_ProvideUserStorageFactory;
import com.ypylibs.core.di.module.DataModule;
import com.ypylibs.core.di.module.DataModule_ProvideApiAppServiceFactory;
import com.ypylibs.core.di.module.DataModule_ProvideApiRepositoryFactory;
import com.ypylibs.core.di.module.DataModule_ProvideApiServiceFactory;
import com.ypylibs.core.di.module.DataModule_ProvideAppRepositoryFactory;
import com.ypylibs.core.di.module.DataModule_ProvideAppRetrofitFactory;
import com.ypylibs.core.di.module.DataModule_ProvideAppUpdateRepositoryFactory;
import com.ypylibs.core.di.module.DataModule_ProvideFcmApiServiceFactory;
import com.ypylibs.core.di.module.DataModule_ProvideFirebaseChatRepositoryFactory;
import com.ypylibs.core.di.module.DataModule_ProvideFirebaseChatServiceFactory;
import com.ypylibs.core.di.module.DataModule_ProvideFriendRepositoryFactory;
import com.ypylibs.core.di.module.DataModule_ProvideOkHttpClientFactory;
import com.ypylibs.core.di.module.DataModule_ProvidePushRepositoryFactory;
import com.ypylibs.core.network.retrofit.AppRepository;
import com.ypylibs.core.network.retrofit.AppRetrofit;
import app.repository.ApiRepository;
import app.appupdate.AppUpdateRepository;
import app.firebase.FirebaseChatRepository;
import com.ypylibs.core.repository.firebase.FirebaseChatService;
import app.friends.repository.FriendRepository;
import app.push.PushRepository;
import com.ypylibs.core.settings.AppCache;
import com.ypylibs.core.settings.AppSettings;
import com.ypylibs.core.settings.AppSettings_Factory;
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
  // Kept so that provideFcmRepository can call the module method directly after construction.
  public final DataModule appModule;

  public Provider<Context> contextProvider;

  public Provider<AppCache> cacheProvider;

  public Provider<AppSettings> settingsProvider;

  public Provider<AppRetrofit> appRetrofitProvider;

  public Provider<AppRepository> appRepositoryProvider;

  public Provider<OkHttpClient> okHttpClientProvider;

  public Provider<ApiService> apiServiceProvider;

  public Provider<ApiRepository> appServiceProvider;

  public Provider<UserStorage> userProvider;

  public Provider<SessionManager> sessionProvider;

  public Provider<AuthManager> authProvider;

  public Provider<ApiAppService> appApiServiceProvider;

  public Provider<AppUpdateRepository> channelProvider;

  public Provider<FirebaseChatRepository> fcmRepositoryProvider;

  public Provider<FirebaseChatService> fcmRetrofitProvider;

  public Provider<FriendRepository> notificationProvider;

  public Provider<FCMApiService> fcmApiServiceProvider;

  public Provider<PushRepository> chatProvider;

  // All providers are wired in the constructor, but DoubleCheck delays building each object until
  // its first get().
  public AppComponent(AccountModule accountModule, DataModule module,
      Context contextParam) {
    this.appModule = module;
    initialize(accountModule, module, contextParam);

  }

  // Each factory builds a separate graph with its own singletons, so two components never share a
  // cache or settings instance.
  public static AppComponentApi.Factory factory() {
    return new AppComponentFactory();
  }

  // These static accessors return raw Provider, so callers cast the result of get() to the
  // expected type.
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

  // Unlike the accessors above, this returns an instance, obtained through provideFcmRepository
  // rather than fcmRepositoryProvider.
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

  // Order matters because each factory receives the current field value. Moving a line above the
  // provider it depends on would pass null into that factory. For example, settingsProvider needs
  // cacheProvider, and okHttpClientProvider needs appRepositoryProvider.
  @SuppressWarnings("unchecked")
  public final void initialize(final AccountModule accountModule, final DataModule module,
      final Context contextParam) {
    // AppComponentFactory checks contextParam for null first, and every provider that needs a
    // Context reads it from here.
    this.contextProvider = InstanceFactory.create(contextParam);
    // DoubleCheck memoizes the first result, so every later get() on this component returns that
    // same AppCache. It is also safe to call from several threads.
    this.cacheProvider = DoubleCheck.provider(AccountModule_ProvideCacheFactory.create(accountModule, this.contextProvider));
    this.settingsProvider = DoubleCheck.provider(AppSettings_Factory.create(cacheProvider));
    this.appRetrofitProvider = DoubleCheck.provider(DataModule_ProvideAppRetrofitFactory.create(module));
    this.appRepositoryProvider = DoubleCheck.provider(DataModule_ProvideAppRepositoryFactory.create(module, appRetrofitProvider));
    this.okHttpClientProvider = DoubleCheck.provider(DataModule_ProvideOkHttpClientFactory.create(module, contextProvider, appRepositoryProvider));
    this.apiServiceProvider = DoubleCheck.provider(DataModule_ProvideApiServiceFactory.create(module, okHttpClientProvider));
    this.appServiceProvider = DoubleCheck.provider(DataModule_ProvideApiRepositoryFactory.create(module, apiServiceProvider));
    this.userProvider = DoubleCheck.provider(AccountModule_ProvideUserStorageFactory.create(accountModule, contextProvider));
    this.sessionProvider = DoubleCheck.provider(AccountModule_ProvideSessionManagerFactory.create(accountModule, userProvider));
    this.authProvider = DoubleCheck.provider(AccountModule_ProvideAuthManagerFactory.create(accountModule, sessionProvider));
    this.appApiServiceProvider = DoubleCheck.provider(DataModule_ProvideApiAppServiceFactory.create(module, okHttpClientProvider));
    this.channelProvider = DoubleCheck.provider(DataModule_ProvideAppUpdateRepositoryFactory.create(module, appApiServiceProvider));
    // The FirebaseChatService is cached here, so every FirebaseChatRepository built below receives
    // this same service.
    this.fcmRetrofitProvider = DoubleCheck.provider(DataModule_ProvideFirebaseChatServiceFactory.create(module));
    // This one is not wrapped in DoubleCheck, so every get() calls the module method again. It is
    // not cached per component the way the providers around it are.
    this.fcmRepositoryProvider = DataModule_ProvideFirebaseChatRepositoryFactory.create(module, fcmRetrofitProvider);
    this.notificationProvider = DoubleCheck.provider(DataModule_ProvideFriendRepositoryFactory.create(module, contextProvider));
    this.fcmApiServiceProvider = DoubleCheck.provider(DataModule_ProvideFcmApiServiceFactory.create(module, appRepositoryProvider));
    this.chatProvider = DoubleCheck.provider(DataModule_ProvidePushRepositoryFactory.create(module, fcmApiServiceProvider));
  }

  // Each call returns a fresh builder, and a fresh builder is needed for every activity.
  @Override
  public ActivityInjector.ActivityComponentBuilder activityComponentBuilder() {
    return new ActivityComponentBuilderImpl();
  }

  // This is the single cached ApiRepository, also shared by every per-activity object that takes
  // appServiceProvider.
  @Override
  public ApiRepository provideAppService() {
    return appServiceProvider.get();
  }

  @Override
  public AppSettings provideSettings() {
    return settingsProvider.get();
  }

  // Calls the module method directly on each call, with the shared FirebaseChatService. The result
  // is not stored.
  public final FirebaseChatRepository provideFcmRepository() {
    return DataModule_ProvideFirebaseChatRepositoryFactory.provideFirebaseChatRepository(appModule, fcmRetrofitProvider.get());
  }

  public static final class AppComponentFactory implements AppComponentApi.Factory {
    @Override
    public AppComponentApi create(Context context) {
      // Rejects a null context here, before any module or provider is created.
      Preconditions.checkNotNull(context);
      return new AppComponent(new AccountModule(), new DataModule(), context);
    }
  }

  // An inner class, so every component it builds reads its singletons from this AppComponent.
  public final class ActivityComponentBuilderImpl implements ActivityInjector.ActivityComponentBuilder {
    public AppCompatActivity activity;

    public ActivityComponentBuilderImpl() {
    }

    @Override
    public ActivityComponentBuilderImpl setActivity(AppCompatActivity activity) {
      // Throws NullPointerException at once on null, rather than failing later in build().
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityInjector build() {
      // Throws IllegalStateException if setActivity was never called.
      Preconditions.checkBuilderRequirement(activity, AppCompatActivity.class);
      return new ActivityComponentImpl(activity);
    }
  }

  // Per-activity graph. None of its providers are wrapped in DoubleCheck, so every get() builds a
  // new object. Only the AppComponent singletons they depend on are shared.
  public final class ActivityComponentImpl implements ActivityInjector {
    public final AppCompatActivity activity;

    public Provider<ChatViewModel> chatRepositoryProvider;

    public Provider<PrivateChatHelper> privateChatHelperProvider;

    public Provider<PrivateChatViewModel> privateChatViewModelSource;

    public Provider<PushHelper> friendHelperProvider;

    public Provider<PrivateChatRoomViewModel> privateChatRoomSource;

    public Provider<ModelRepository<GenreModel>> genreRepoProvider;

    public Provider<ModelSource<GenreModel>> genreSourceProvider;

    public Provider<ChatHelper> chatHelperProvider;

    public Provider<GenreViewModel> chatViewModelProvider;

    public Provider<AppUpdateApi> movieApiProvider;

    public Provider<ChatApi> chatApiProvider;

    public Provider<MovieHelper> movieHelperProvider;

    public Provider<AppUpdateViewModel> appUpdateViewModelProvider;

    public Provider<ModelRepository<MovieModel>> movieRepoProvider;

    public Provider<ModelSource<MovieModel>> movieSourceProvider;

    public Provider<MovieLinkHelper> movieLinkHelperProvider;

    public Provider<MovieViewModel> appUpdateProvider;

    public Provider<MovieDetailViewModel> mainRepoProvider;

    public Provider<MovieSearchViewModel> signInRepoProvider;

    public Provider<MovieFilterViewModel> movieFilterProvider;

    public Provider<MovieListViewModel> movieListProvider;

    public Provider<FavoriteViewModel> favoriteProvider;

    public Provider<GenreApi> genreApiProvider;

    public Provider<SeriesApi> seriesApiProvider;

    public Provider<MainViewModel> privateChatFactoryProvider;

    public Provider<ModelRepository<SeriesModel>> seriesRepoProvider;

    public Provider<ModelSource<SeriesModel>> seriesSourceProvider;

    public Provider<SeriesViewModel> seriesListProvider;

    public Provider<ModelRepository<SeasonModel>> seasonRepoProvider;

    public Provider<ModelSource<SeasonModel>> seasonSourceProvider;

    public Provider<SeasonViewModel> seasonProvider;

    public Provider<ModelRepository<EpisodeModel>> episodeRepoProvider;

    public Provider<ModelSource<EpisodeModel>> episodeSourceProvider;

    public Provider<EpisodeViewModel> episodeUseCaseProvider;

    public Provider<SignInUseCase> apiHelperProvider;

    public Provider<SignInViewModel> signInUseCaseProvider;

    public Provider<UserHelper> userHelperProvider;

    public Provider<UserApi> userApiProvider;

    public Provider<ProfileApi> profileApiProvider;

    public Provider<ProfileViewModel> userRepositoryProvider;

    public ActivityComponentImpl(AppCompatActivity activity) {
      this.activity = activity;

      initialize(activity);
    }

    /**
     * Builds a new PrivateChatHelper on each call, bypassing privateChatHelperProvider.
     */
    public final PrivateChatHelper getAppServiceRepo() {
      return new PrivateChatHelper(appServiceProvider.get());
    }

    /**
     * Wraps the activity passed to the builder, not the instance being injected. Both must be the
     * same object.
     */
    public final ActivityHelper getActivityHelper() {
      return new ActivityHelper(activity);
    }

    /**
     * The map holds providers, not ViewModel instances, so a view model is created only when
     * ViewModelFactory asks for its class. The raw (Provider) casts are needed because
     * Provider<GenreViewModel> is not a Provider<ViewModel>. The expected size of 17 matches the
     * 17 entries. Guava's build() throws IllegalArgumentException if a class is put twice. Each
     * call builds a new map.
     */
    public final Map<Class<? extends ViewModel>, Provider<ViewModel>> getViewModelFactoryMap() {
      return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>builderWithExpectedSize(17).put(GenreViewModel.class, (Provider) chatViewModelProvider).put(AppUpdateViewModel.class, (Provider) appUpdateViewModelProvider).put(MovieViewModel.class, (Provider) appUpdateProvider).put(MovieDetailViewModel.class, (Provider) mainRepoProvider).put(MovieSearchViewModel.class, (Provider) signInRepoProvider).put(MovieFilterViewModel.class, (Provider) movieFilterProvider).put(MovieListViewModel.class, (Provider) movieListProvider).put(FavoriteViewModel.class, (Provider) favoriteProvider).put(MainViewModel.class, (Provider) privateChatFactoryProvider).put(SeriesViewModel.class, (Provider) seriesListProvider).put(SeasonViewModel.class, (Provider) seasonProvider).put(EpisodeViewModel.class, (Provider) episodeUseCaseProvider).put(SignInViewModel.class, (Provider) signInUseCaseProvider).put(ProfileViewModel.class, (Provider) userRepositoryProvider).put(ChatViewModel.class, (Provider) chatRepositoryProvider).put(PrivateChatViewModel.class, (Provider) privateChatViewModelSource).put(PrivateChatRoomViewModel.class, (Provider) privateChatRoomSource).build();
    }

    /**
     * A new MainViewModel is built directly on every call. It is separate from any instance that
     * privateChatFactoryProvider gives through the factory map.
     */
    public final MainViewModel getMainPresenter() {
      return new MainViewModel(getSettingsStore(), getChannelStore());
    }

    /**
     * Each argument is built fresh, and the repository comes from a new provideFcmRepository call.
     */
    public final ProfileViewModel getProfilePresenter() {
      return new ProfileViewModel(getAuthStore(), getSessionStore(), getNotificationStore(), fcmRepositoryOf(AppComponent.this));
    }

    public final GenreApi getSettingsStore() {
      return new GenreApi(appServiceProvider.get());
    }

    public final SignInUseCase getUserStore() {
      return new SignInUseCase(appServiceProvider.get());
    }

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

    public final ViewModelFactory getViewModelStore() {
      return new ViewModelFactory(getViewModelFactoryMap());
    }

    /**
     * Same ordering rule as the outer initialize: each provider must be assigned before a later
     * line passes it on.
     */
    @SuppressWarnings("unchecked")
    public final void initialize(final AppCompatActivity activity) {
      // ModelRepository_Factory is created once per model type (genre, movie, series, season,
      // episode), giving five independent providers.
      this.genreRepoProvider = ModelRepository_Factory.create(authProviderOf(AppComponent.this));
      this.genreSourceProvider = ModelSource_Factory.create(appServiceProviderOf(AppComponent.this), genreRepoProvider);
      this.chatViewModelProvider = GenreViewModel_Factory.create(genreSourceProvider);
      this.movieApiProvider = AppUpdateApi_Factory.create(channelProviderOf(AppComponent.this));
      this.movieHelperProvider = MovieHelper_Factory.create(authProviderOf(AppComponent.this));
      this.appUpdateViewModelProvider = AppUpdateViewModel_Factory.create(movieApiProvider, movieHelperProvider);
      this.movieRepoProvider = ModelRepository_Factory.create(authProviderOf(AppComponent.this));
      this.movieSourceProvider = ModelSource_Factory.create(appServiceProviderOf(AppComponent.this), movieRepoProvider);
      this.movieLinkHelperProvider = MovieLinkHelper_Factory.create(authProviderOf(AppComponent.this));
      // Five movie view models share movieSourceProvider. Because it is unscoped, each view model
      // still gets its own ModelSource and ModelRepository.
      this.appUpdateProvider = MovieViewModel_Factory.create(movieSourceProvider, movieLinkHelperProvider);
      this.mainRepoProvider = MovieDetailViewModel_Factory.create(movieSourceProvider, movieLinkHelperProvider);
      this.signInRepoProvider = MovieSearchViewModel_Factory.create(movieSourceProvider, movieLinkHelperProvider);
      this.movieFilterProvider = MovieFilterViewModel_Factory.create(movieSourceProvider, movieLinkHelperProvider);
      this.movieListProvider = MovieListViewModel_Factory.create(movieSourceProvider, movieLinkHelperProvider);
      this.favoriteProvider = FavoriteViewModel_Factory.create(movieLinkHelperProvider);
      this.genreApiProvider = GenreApi_Factory.create(appServiceProviderOf(AppComponent.this));
      this.seriesApiProvider = SeriesApi_Factory.create(appServiceProviderOf(AppComponent.this));
      this.privateChatFactoryProvider = MainViewModel_Factory.create(genreApiProvider, seriesApiProvider);
      this.seriesRepoProvider = ModelRepository_Factory.create(authProviderOf(AppComponent.this));
      this.seriesSourceProvider = ModelSource_Factory.create(appServiceProviderOf(AppComponent.this), seriesRepoProvider);
      this.seriesListProvider = SeriesViewModel_Factory.create(seriesSourceProvider);
      this.seasonRepoProvider = ModelRepository_Factory.create(authProviderOf(AppComponent.this));
      this.seasonSourceProvider = ModelSource_Factory.create(appServiceProviderOf(AppComponent.this), seasonRepoProvider);
      this.seasonProvider = SeasonViewModel_Factory.create(seasonSourceProvider);
      this.episodeRepoProvider = ModelRepository_Factory.create(authProviderOf(AppComponent.this));
      this.episodeSourceProvider = ModelSource_Factory.create(appServiceProviderOf(AppComponent.this), episodeRepoProvider);
      this.episodeUseCaseProvider = EpisodeViewModel_Factory.create(episodeSourceProvider);
      this.apiHelperProvider = SignInUseCase_Factory.create(appServiceProviderOf(AppComponent.this));
      this.signInUseCaseProvider = SignInViewModel_Factory.create(apiHelperProvider);
      // fcmRepositoryProviderOf hands over the uncached provider, so each UserHelper gets its own
      // repository instance from the module.
      this.userHelperProvider = UserHelper_Factory.create(appServiceProviderOf(AppComponent.this), fcmRepositoryProviderOf(AppComponent.this));
      this.userApiProvider = UserApi_Factory.create(appServiceProviderOf(AppComponent.this));
      this.profileApiProvider = ProfileApi_Factory.create(appServiceProviderOf(AppComponent.this));
      this.userRepositoryProvider = ProfileViewModel_Factory.create(userHelperProvider, userApiProvider, profileApiProvider, fcmRepositoryProviderOf(AppComponent.this));
      // ChatApi and ChatHelper take the FriendRepository singleton held in notificationProvider.
      this.chatApiProvider = ChatApi_Factory.create(appServiceProviderOf(AppComponent.this), notificationProviderOf(AppComponent.this));
      this.chatHelperProvider = ChatHelper_Factory.create(appServiceProviderOf(AppComponent.this), notificationProviderOf(AppComponent.this));
      this.chatRepositoryProvider = ChatViewModel_Factory.create(fcmRepositoryProviderOf(AppComponent.this), chatApiProvider, chatHelperProvider);
      this.privateChatHelperProvider = PrivateChatHelper_Factory.create(appServiceProviderOf(AppComponent.this));
      this.privateChatViewModelSource = PrivateChatViewModel_Factory.create(privateChatHelperProvider, fcmRepositoryProviderOf(AppComponent.this));
      // PushHelper takes the PushRepository singleton held in chatProvider.
      this.friendHelperProvider = PushHelper_Factory.create(chatProviderOf(AppComponent.this));
      // chatApiProvider and chatHelperProvider are shared with ChatViewModel's wiring, but each
      // get() still builds new objects.
      this.privateChatRoomSource = PrivateChatRoomViewModel_Factory.create(fcmRepositoryProviderOf(AppComponent.this), chatApiProvider, friendHelperProvider, chatHelperProvider);
    }

    /**
     * Each interface method delegates to a matching method that returns the instance, and that
     * return value is discarded here.
     */
    @Override
    public void injectSplash(SplashActivity splashActivity) {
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

    /**
     * Stores this component in the activity first, then fills in the remaining fields.
     */
    public final SplashActivity injectSplash2(SplashActivity instance) {
      SplashActivityInjector.injectActivityInjector(instance, this);
      SplashActivityInjector.injectActivityHelper(instance, getActivityHelper());
      // The cast is needed because settingsProviderOf returns a raw Provider. The result is the
      // component-wide AppSettings singleton.
      SplashActivityInjector.injectSettings(instance, (AppSettings) settingsProviderOf(AppComponent.this).get());
      SplashActivityInjector.injectViewModelFactory(instance, getViewModelStore());
      return instance;
    }

    public final MainActivity injectMain2(MainActivity instance) {
      MainActivityInjector.injectActivityInjector(instance, this);
      MainActivityInjector.injectMainViewModel(instance, getMainPresenter());
      MainActivityInjector.injectViewModelFactory(instance, getViewModelStore());
      // This is the same AuthManager singleton that the per-activity helpers receive through
      // authProviderOf.
      MainActivityInjector.injectAuthManager(instance, (AuthManager) authProviderOf(AppComponent.this).get());
      MainActivityInjector.injectActivityHelper(instance, getActivityHelper());
      MainActivityInjector.injectSettings(instance, (AppSettings) settingsProviderOf(AppComponent.this).get());
      return instance;
    }

    public final SignInActivity injectSignIn2(SignInActivity instance) {
      SignInActivityInjector.injectActivityInjector(instance, this);
      SignInActivityInjector.injectActivityHelper(instance, getActivityHelper());
      SignInActivityInjector.injectSettings(instance, (AppSettings) settingsProviderOf(AppComponent.this).get());
      SignInActivityInjector.injectViewModelFactory(instance, getViewModelStore());
      SignInActivityInjector.injectSignInViewModel(instance, getSignInStore());
      return instance;
    }

    public final ProfileActivity injectProfile2(ProfileActivity instance) {
      ProfileActivityInjector.injectActivityInjector(instance, this);
      ProfileActivityInjector.injectViewModelFactory(instance, getViewModelStore());
      ProfileActivityInjector.injectActivityHelper(instance, getActivityHelper());
      ProfileActivityInjector.injectSettings(instance, (AppSettings) settingsProviderOf(AppComponent.this).get());
      ProfileActivityInjector.injectProfileViewModel(instance, getProfilePresenter());
      // This is the UserStorage singleton, the same one SessionManager was built from.
      ProfileActivityInjector.injectUserStorage(instance, (UserStorage) userProviderOf(AppComponent.this).get());
      return instance;
    }

    public final ChatHomeActivity injectChatHome2(ChatHomeActivity instance) {
      ChatHomeActivityInjector.injectActivityInjector(instance, this);
      ChatHomeActivityInjector.injectViewModelFactory(instance, getViewModelStore());
      ChatHomeActivityInjector.injectActivityHelper(instance, getActivityHelper());
      ChatHomeActivityInjector.injectSettings(instance, (AppSettings) settingsProviderOf(AppComponent.this).get());
      // Receives a directly built PrivateChatViewModel, separate from the one the factory map can
      // create.
      ChatHomeActivityInjector.injectPrivateChatViewModel(instance, getServiceHelper());
      return instance;
    }

    /**
     * Chat private and chat group activities share ChatActivityInjector, so both receive the same
     * set of fields.
     */
    public final ChatPrivateActivity injectChatPrivate2(ChatPrivateActivity instance) {
      ChatActivityInjector.injectActivityInjector(instance, this);
      ChatActivityInjector.injectViewModelFactory(instance, getViewModelStore());
      ChatActivityInjector.injectActivityHelper(instance, getActivityHelper());
      ChatActivityInjector.injectSettings(instance, (AppSettings) settingsProviderOf(AppComponent.this).get());
      return instance;
    }

    public final ChatGroupActivity injectChatGroup2(ChatGroupActivity instance) {
      ChatActivityInjector.injectActivityInjector(instance, this);
      ChatActivityInjector.injectViewModelFactory(instance, getViewModelStore());
      ChatActivityInjector.injectActivityHelper(instance, getActivityHelper());
      ChatActivityInjector.injectSettings(instance, (AppSettings) settingsProviderOf(AppComponent.this).get());
      return instance;
    }

    /**
     * Each call builds a new view model with a new PrivateChatHelper and a new repository from
     * provideFcmRepository.
     */
    public final PrivateChatViewModel getServiceHelper() {
      return new PrivateChatViewModel(getAppServiceRepo(), fcmRepositoryOf(AppComponent.this));
    }
  }
}
