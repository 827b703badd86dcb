/*
 * Wires the application's object graph through nested Dagger and Hilt component classes. A builder
 * creates the application component, which hands out builders for retained-activity and service
 * components; an activity component then leads to fragment, view and view-model components, each
 * keeping references to its parents. Objects meant to be shared, such as the offers API, offer
 * database, weather APIs, HTTP client and share service, are cached once in DoubleCheck providers
 * on the application component, while most other objects are rebuilt on every request.
 * SwitchingProvider classes choose what to build by an integer id, and class-name strings key the
 * worker map and the view-model maps, so those ids and strings must match their classes exactly.
 */
package com.belmerix.launcher3;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.work.WorkerParameters;

import coil.ImageLoader;

import com.android.launcher3.di.ActivityProvidesModule;
import com.android.launcher3.di.ActivityProvidesModule_ProvideAlertPresenterFactory;
import com.android.launcher3.di.ActivityProvidesModule_ProvideShareCoordinatorFactory;
import com.android.launcher3.di.ApplicationModule;
import com.android.launcher3.di.ApplicationModule_ProvidePermissionServiceFactory;
import com.android.launcher3.di.ApplicationModule_ProvideShareApiServiceFactory;
import com.android.launcher3.di.ApplicationModule_ProvidesOkHttpClientFactory;
import com.android.launcher3.di.FragmentModule;
import com.android.launcher3.di.FragmentModule_ProvideZoomAnimatorFactory;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.belmerix.apps.cpa.data.CpaOfferDatabase;
import com.belmerix.apps.cpa.di.CpaOffersApplicationModule;
import com.belmerix.apps.cpa.receivers.CpaOfferInstalledWorker;
import com.belmerix.apps.cpa.service.CpaOffersSyncWorker;
import com.belmerix.apps.cpa.ui.SingleCategoryActivity;
import com.belmerix.apps.cpa.ui.TabbedMarketActivity;
import com.belmerix.apps.cpa.ui.TabbedMarketFragment;
import com.belmerix.apps.cpa.ui.TabbedMarketMainFragment;
import com.belmerix.apps.cpa.ui.TabbedMarketViewModel;
import com.belmerix.common_library.alerts.AlertPresenter;
import com.belmerix.common_library.helpers.DefaultSaveImageHelper;
import com.belmerix.common_library.helpers.ZoomAnimationHelper;
import com.belmerix.common_library.networking.DefaultShareApiService;
import com.belmerix.common_library.networking.ShareApiService;
import com.belmerix.common_library.share.ImageShareActivity;
import com.belmerix.common_library.share.ImageShareActivity_MembersInjector;
import com.belmerix.common_library.share.ShareViewModel;
import com.belmerix.common_library.share.ShareViewModel_HiltModules;
import com.belmerix.common_library.share.coordinator.ShareCoordinator;
import com.belmerix.common_library.share.fragments.CropImageFragment;
import com.belmerix.common_library.share.fragments.CropImageFragment_MembersInjector;
import com.belmerix.common_library.share.fragments.ShareFragment;
import com.belmerix.common_library.share.fragments.ShareFragment_MembersInjector;
import com.belmerix.launcher3.activity.LocationSelectActivity;
import com.belmerix.launcher3.activity.LocationSelectViewModel;
import com.belmerix.launcher3.activity.PlacesOverlayActivity;
import com.belmerix.launcher3.custom.CustomContentView;
import com.belmerix.launcher3.dialogs.ActivityPickerActivity;
import com.belmerix.launcher3.games.GameStartActivity;
import com.belmerix.launcher3.games.GameStartActivityInjector;
import com.belmerix.launcher3.games.GamesCategoryActivity;
import com.belmerix.launcher3.games.GamesDatabase;
import com.belmerix.launcher3.games.GamesListActivity;
import com.belmerix.launcher3.games.GamesModule;
import com.belmerix.launcher3.games.GamesRepository;
import com.belmerix.launcher3.location.GeolocationService;
import com.belmerix.launcher3.location.LocationManager;
import com.belmerix.launcher3.news.TopStoriesActivity;
import com.belmerix.launcher3.news.TopStoriesViewModel;
import com.belmerix.launcher3.personalize.wallpapers.ui.CollectionWallpapersActivity;
import com.belmerix.launcher3.personalize.wallpapers.ui.CollectionWallpapersRepository;
import com.belmerix.launcher3.personalize.wallpapers.ui.CollectionWallpapersViewModel;
import com.belmerix.launcher3.personalize.wallpapers.ui.TopicWallpapersActivity;
import com.belmerix.launcher3.personalize.wallpapers.ui.WallpaperPreviewActivity;
import com.belmerix.launcher3.push.OneSignalInitWorker;
import com.belmerix.launcher3.search.LauncherSearchActivity;
import com.belmerix.launcher3.search.LauncherSearchViewModel;
import com.belmerix.launcher3.services.AdjustConversionWorker;
import com.belmerix.launcher3.settings.Settings;
import com.belmerix.launcher3.util.DefaultLauncherHelper;
import com.belmerix.launcher3.util.HubActivity;
import com.belmerix.launcher3.weather.WeatherActivity;
import com.belmerix.launcher3.weather.WeatherNewsFragment;
import com.belmerix.launcher3.weather.WeatherService;
import com.belmerix.launcher3.weather.vm.WeatherViewModel;
import com.belmerix.launcher3.worker.ServerValuesWorker;
import com.belmerix.recipe.lib.ui.MainActivity;
import com.belmerix.recipe.lib.ui.activity.CocktailDrinkActivity;
import com.belmerix.recipe.lib.ui.activity.LoginActivity;
import com.belmerix.recipe.lib.ui.activity.RecipeAutocompleteSearchActivity;
import com.belmerix.recipe.lib.ui.activity.RecipeMealActivity;
import com.belmerix.recipe.lib.ui.activity.RecipeMealTypeActivity;
import com.belmerix.recipe.lib.ui.activity.ShoppingListActivity;
import com.belmerix.recipe.lib.ui.activity.SpoonacularDrinkActivity;
import com.belmerix.recipe.lib.ui.activity.SpoonacularRecipeActivity;
import com.belmerix.recipe.lib.ui.fragment.DietRecipesFragment;
import com.belmerix.recipe.lib.ui.fragment.FavoriteRecipesFragment;
import com.belmerix.recipe.lib.ui.fragment.PopularRecipesFragment;
import com.belmerix.recipe.lib.ui.fragment.RecipeCuisinesFragment;
import com.belmerix.recipe.lib.ui.fragment.RecipesVideoFragment;
import com.belmerix.recipe.lib.ui.fragment.ShoppingListFragment;
import com.belmerix.recipe.lib.ui.planner.MealPlanFragment;
import com.belmerix.recipe.lib.ui.planner.MealPlanIngredientsActivity;
import com.belmerix.recipe.lib.ui.vm.FavoriteRecipesViewModel;
import com.belmerix.recipe.lib.ui.vm.ShoppingListViewModel;
import com.belmerix.referrer.lib.InstallReferrerService;
import com.belmerix.spoco.push.MobileWebPushWorker;
import com.belmerix.weather.api.WeatherApis;
import com.belmerix.weather.api.WeatherApisModule;
import com.belmerix.weather.api.WeatherApisModule_ProvideWeatherApisFactory;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import java.util.Map;
import java.util.Set;

import app.categories.CpaOffersApi;

import app.core.ActivityComponent;
import app.core.ActivityMembersInjector;
import app.core.ActivityRetainedComponent;
import app.core.ActivityUtilFactory;
import app.core.ActivityUtilModule;
import app.core.AppComponent;
import app.core.AppHelper;
import app.core.AppHelperFactory;
import app.core.BaseViewModel;
import app.core.BaseViewModelHiltModule;
import app.core.CollectionWallpapersViewModelHiltModule;
import app.core.CpaOfferDatabaseFactory;
import app.core.CpaOffersApiFactory;
import app.core.DataModule;
import app.core.FavoriteRecipesViewModelHiltModule;
import app.core.FragmentComponent;
import app.core.GamesCategoryActivityInjector;
import app.core.GamesDao;
import app.core.GamesDaoFactory;
import app.core.GamesDatabaseFactory;
import app.core.GamesListActivityInjector;
import app.core.GamesViewModel;
import app.core.GamesViewModelHiltModule;
import app.core.GeolocationServiceFactory;
import app.core.HubLauncherAppInjector;
import app.core.ImageLoaderFactory;
import app.core.ImageLoaderModule;
import app.core.IntentRouter;
import app.core.IntentRouterFactory;
import app.core.LauncherSearchViewModelHiltModule;
import app.core.LibraryViewModel;
import app.core.LibraryViewModelHiltModule;
import app.core.LocationManagerFactory;
import app.core.LocationSelectViewModelHiltModule;
import app.core.NavigationHelper;
import app.core.NavigationHelperFactory;
import app.core.NavigationModule;
import app.core.ResourceHelper;
import app.core.ServiceComponent;
import app.core.SettingsFactory;
import app.core.SettingsModule;
import app.core.ShoppingListViewModelHiltModule;
import app.core.SingleCategoryActivityInjector;
import app.core.TabbedMarketFragmentInjector;
import app.core.TabbedMarketMainFragmentInjector;
import app.core.TabbedMarketViewModelHiltModule;
import app.core.TopStoriesViewModelHiltModule;
import app.core.ViewComponent;
import app.core.ViewModelComponent;
import app.core.ViewWithFragmentComponent;
import app.core.WeatherViewModelHiltModule;

import okhttp3.OkHttpClient;

/**
 * Holds no state of its own; builder() is its only entry point, and every component, builder and
 * provider type lives in the nested classes below.
 */
public abstract class HubAppComponent {
  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Collects the modules for the application component. Only the context module has a setter, so
   * all other modules are default-constructed in build().
   */
  public static final class AppComponentBuilder {
    private ApplicationContextModule contextModule;

    private ApplicationModule applicationModule;

    private ImageLoaderModule imageLoaderModule;

    private CpaOffersApplicationModule cpaOffersModule;

    private GamesModule gamesModule;

    private DataModule dataModule;

    private SettingsModule settingsModule;

    private WeatherApisModule weatherApisModule;

    /**
     * The constructor is private, so HubAppComponent.builder() is the only way to obtain a builder
     * and every module field starts out null.
     */
    private AppComponentBuilder() {
    }

    /**
     * checkNotNull throws NullPointerException on a null argument, so a null module fails at this
     * call and not later in build().
     */
    public AppComponentBuilder setContextModule(ApplicationContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    public AppComponent build() {
      // Throws IllegalStateException naming ApplicationContextModule when setContextModule was
      // never called. It is the one required input, because nearly every factory below reads the
      // application Context or Application from it.
      Preconditions.checkBuilderRequirement(contextModule, ApplicationContextModule.class);
      // No setter exists for these seven modules, so each of these checks takes the branch that
      // creates a new default instance.
      if (applicationModule == null) {
        this.applicationModule = new ApplicationModule();
      }
      if (imageLoaderModule == null) {
        this.imageLoaderModule = new ImageLoaderModule();
      }
      if (cpaOffersModule == null) {
        this.cpaOffersModule = new CpaOffersApplicationModule();
      }
      if (gamesModule == null) {
        this.gamesModule = new GamesModule();
      }
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      if (settingsModule == null) {
        this.settingsModule = new SettingsModule();
      }
      if (weatherApisModule == null) {
        this.weatherApisModule = new WeatherApisModule();
      }
      // Each call to build() yields a separate component with its own DoubleCheck caches, so two
      // built components share none of their singletons.
      return new AppComponentImpl(contextModule, applicationModule, imageLoaderModule, cpaOffersModule, gamesModule, dataModule, settingsModule, weatherApisModule);
    }
  }

  /**
   * Application-level component: owns the modules passed in by the builder and the providers for
   * objects that live as long as it does. Every component further down keeps a reference to it and
   * reaches back to it for context and for the shared objects.
   */
  private static final class AppComponentImpl extends AppComponent {
    private final ApplicationContextModule contextModule;

    private final ApplicationModule applicationModule;

    private final ImageLoaderModule imageLoaderModule;

    private final CpaOffersApplicationModule cpaOffersModule;

    private final SettingsModule settingsModule;

    private final DataModule dataModule;

    private final WeatherApisModule weatherApisModule;

    private final GamesModule gamesModule;

    /**
     * Self reference handed to SwitchingProvider and to child builders. Instance field
     * initializers run before the constructor body, so it is already set when the constructor
     * calls initialize().
     */
    private final AppComponentImpl appComponentImpl = this;

    /**
     * Filled in by initialize() and never reassigned afterwards. The DoubleCheck-wrapped providers
     * hold one instance per component; the SingleCheck-wrapped ones hold the worker factories.
     */
    private Provider<CpaOffersApi> cpaOffersApiProvider;

    private Provider<AppHelper> appHelperProvider;

    private Provider<WorkerAssistedFactory<AdjustConversionWorker>> adjustConversionWorkerFactoryProvider;

    private Provider<CpaOfferDatabase> cpaOfferDatabaseProvider;

    private Provider<WorkerAssistedFactory<CpaOfferInstalledWorker>> cpaOfferInstalledWorkerFactoryProvider;

    private Provider<WorkerAssistedFactory<CpaOffersSyncWorker>> cpaOffersSyncWorkerFactoryProvider;

    private Provider<WorkerAssistedFactory<MobileWebPushWorker>> mobileWebPushWorkerFactoryProvider;

    private Provider<WorkerAssistedFactory<OneSignalInitWorker>> oneSignalInitWorkerFactoryProvider;

    private Provider<WorkerAssistedFactory<ServerValuesWorker>> serverValuesWorkerFactoryProvider;

    private Provider<WeatherApis> weatherApisProvider;

    private Provider<WorkerAssistedFactory<WeatherService>> weatherServiceFactoryProvider;

    private Provider<OkHttpClient> okHttpClientProvider;

    private Provider<ShareApiService> shareApiServiceProvider;

    private AppComponentImpl(ApplicationContextModule contextModuleParam,
        ApplicationModule applicationModuleParam, ImageLoaderModule imageLoaderModuleParam,
        CpaOffersApplicationModule cpaOffersModuleParam, GamesModule gamesModuleParam,
        DataModule dataModuleParam, SettingsModule settingsModuleParam,
        WeatherApisModule weatherApisModuleParam) {

      // Modules are stored before initialize() runs. The providers built there read these fields
      // only when get() is first called, so no module is touched during construction.
      this.contextModule = contextModuleParam;
      this.cpaOffersModule = cpaOffersModuleParam;
      this.settingsModule = settingsModuleParam;
      this.dataModule = dataModuleParam;
      this.weatherApisModule = weatherApisModuleParam;
      this.imageLoaderModule = imageLoaderModuleParam;
      this.applicationModule = applicationModuleParam;
      this.gamesModule = gamesModuleParam;
      initialize(contextModuleParam, applicationModuleParam, imageLoaderModuleParam, cpaOffersModuleParam, gamesModuleParam, dataModuleParam, settingsModuleParam, weatherApisModuleParam);

    }

    /**
     * Builds a new InstallReferrerService over the application context on each call; the only
     * caller here is injectHubLauncherApp.
     */
    private InstallReferrerService createInstallReferrerService() {
      return new InstallReferrerService(ApplicationContextModule_ProvideContextFactory.provideContext(contextModule));
    }

    /**
     * Unscoped: each call builds a new GeolocationService and passes it, with the data module and
     * application context, to the location-manager factory. WeatherService workers and
     * WeatherViewModel each get their own LocationManager this way.
     */
    private LocationManager createLocationManager() {
      return LocationManagerFactory.provideLocationManager(dataModule, ApplicationContextModule_ProvideContextFactory.provideContext(contextModule), createGeolocationService());
    }

    // Keys are the worker class names that the worker factory looks up.
    private Map createWorkerFactoryMap() {
      // Seven entries, one per worker that has an assisted factory. A key that differs from its
      // worker's fully qualified class name leaves that worker without a factory in this map. The
      // map holds the providers rather than the factories, and a new ImmutableMap is built on
      // every call.
      return ImmutableMap.builderWithExpectedSize(7).put("com.belmerix.launcher3.services.AdjustConversionWorker", adjustConversionWorkerFactoryProvider)
          .put("com.belmerix.apps.cpa.receivers.CpaOfferInstalledWorker", cpaOfferInstalledWorkerFactoryProvider)
          .put("com.belmerix.apps.cpa.service.CpaOffersSyncWorker", cpaOffersSyncWorkerFactoryProvider)
          .put("com.belmerix.spoco.push.MobileWebPushWorker", mobileWebPushWorkerFactoryProvider)
          .put("com.belmerix.launcher3.push.OneSignalInitWorker", oneSignalInitWorkerFactoryProvider)
          .put("com.belmerix.launcher3.worker.ServerValuesWorker", serverValuesWorkerFactoryProvider)
          .put("com.belmerix.launcher3.weather.WeatherService", weatherServiceFactoryProvider).build();
    }

    /**
     * Each call asks the games module for a database through createGamesDatabase() and then for a
     * DAO on it; this component caches neither the database nor the DAO.
     */
    private GamesDao createGamesDao() {
      return GamesDaoFactory.provideGamesDao(gamesModule, createGamesDatabase());
    }

    private GamesDatabase createGamesDatabase() {
      // Uses the Context from the context module, unlike the offer and weather bindings, which
      // receive the Application.
      return GamesDatabaseFactory.provideGamesDatabase(gamesModule, ApplicationContextModule_ProvideContextFactory.provideContext(contextModule));
    }

    private GeolocationService createGeolocationService() {
      // Unscoped; its callers are createLocationManager() and the LocationSelectViewModel case,
      // and each receives its own instance.
      return GeolocationServiceFactory.provideGeolocationService(dataModule, ApplicationContextModule_ProvideContextFactory.provideContext(contextModule));
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule contextModuleParam,
        final ApplicationModule applicationModuleParam,
        final ImageLoaderModule imageLoaderModuleParam,
        final CpaOffersApplicationModule cpaOffersModuleParam,
        final GamesModule gamesModuleParam, final DataModule dataModuleParam,
        final SettingsModule settingsModuleParam, final WeatherApisModule weatherApisModuleParam) {
      // DoubleCheck.provider makes a binding single per component: the first get() runs the
      // SwitchingProvider case under a lock, and every later get() returns that same object. The
      // integer picks the case in SwitchingProvider.get(), and the result reaches the field
      // through an unchecked cast, so the id and the field's type must agree. For example, id 4
      // reaches the CpaOfferDatabaseFactory case, which matches cpaOfferDatabaseProvider.
      this.cpaOffersApiProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 0));
      this.appHelperProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 1));
      // SingleCheck also caches its first result but takes no lock, so concurrent first calls can
      // each build a worker factory. The factories capture only this component, so any of them
      // behaves the same.
      this.adjustConversionWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider(appComponentImpl, 2));
      this.cpaOfferInstalledWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider(appComponentImpl, 3));
      this.cpaOfferDatabaseProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 4));
      this.cpaOffersSyncWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider(appComponentImpl, 5));
      this.mobileWebPushWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider(appComponentImpl, 6));
      this.oneSignalInitWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider(appComponentImpl, 7));
      this.serverValuesWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider(appComponentImpl, 8));
      // Assigned before weatherServiceFactoryProvider even though its id is 10, not 9. Ids pick
      // switch cases rather than following assignment order, and the WeatherService case reads
      // weatherApisProvider only when a worker is created.
      this.weatherApisProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 10));
      this.weatherServiceFactoryProvider = SingleCheck.provider(new SwitchingProvider(appComponentImpl, 9));
      this.okHttpClientProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 11));
      this.shareApiServiceProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 12));
    }

    private Settings createSettings() {
      // Unscoped; only injectHubLauncherApp calls it here, so the application gets whatever the
      // settings factory returns at injection time.
      return SettingsFactory.provideSettings(settingsModule, ApplicationContextModule_ProvideContextFactory.provideContext(contextModule));
    }

    @Override
    public void inject(HubLauncherApp hubLauncherApp) {
      // The application passes itself here to receive its fields; all of the work happens in
      // injectHubLauncherApp.
      injectHubLauncherApp(hubLauncherApp);
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Returns a new builder bound to this component on each call; the caller must supply a
      // SavedStateHandleHolder before build().
      return new ActivityRetainedComponentBuilderImpl(appComponentImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceComponentBuilderImpl(appComponentImpl);
    }

    @Override
    public Set getDisableFragmentGetContextFix() {
      // Returns an empty immutable set, so this component adds no entries to the set Hilt reads
      // through this method.
      return ImmutableSet.of();
    }

    @Override
    public HiltWorkerFactory workerFactory() {
      // Builds a new HiltWorkerFactory over a freshly built worker map on every call, though the
      // assisted factories inside are the same cached objects each time. WorkManager gives the
      // factory a worker class name, and the factory looks that name up in the map.
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(createWorkerFactoryMap());
    }

    @Override
    public CpaOffersApi cpaOffersApi() {
      // Returns the single component-wide CpaOffersApi, the same object that CpaOffersSyncWorker
      // receives.
      return cpaOffersApiProvider.get();
    }

    @Override
    public ImageLoader imageLoader() {
      // Nothing is cached here: every call asks the image-loader factory again with the
      // application context.
      return ImageLoaderFactory.provideImageLoader(imageLoaderModule, ApplicationContextModule_ProvideContextFactory.provideContext(contextModule));
    }

    private HubLauncherApp injectHubLauncherApp(HubLauncherApp instance) {
      // Sets the four members in a fixed order: worker factory, install referrer service, the
      // shared AppHelper, then settings. The AppHelper is the DoubleCheck instance that every
      // GamesRepository also receives.
      HubLauncherAppInjector.injectWorkerFactory(instance, workerFactory());
      HubLauncherAppInjector.injectInstallReferrerService(instance, createInstallReferrerService());
      HubLauncherAppInjector.injectAppHelper(instance, appHelperProvider.get());
      HubLauncherAppInjector.injectSettings(instance, createSettings());
      return instance;
    }

    /**
     * One class serves all thirteen application-level bindings. The id fixed at construction picks
     * the case, and the component reference lets each case read modules and other providers lazily
     * at get() time.
     */
    private static final class SwitchingProvider implements Provider {
      private final AppComponentImpl appComponentImpl;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        // Valid ids run from 0 to 12; any other id throws AssertionError carrying that id.
        switch (id) {
          case 0:
          // Cases 0, 4 and 10 pass the Application from the context module, while cases 11 and 12
          // pass its Context.
          return CpaOffersApiFactory.provideCpaOffersApi(appComponentImpl.cpaOffersModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule));

          case 1:
          return AppHelperFactory.provideAppHelper(appComponentImpl.settingsModule);

          case 2:
          // Each worker case returns an anonymous WorkerAssistedFactory. WorkManager supplies the
          // context and parameters for each run; any other constructor arguments are fetched from
          // this component when create() is called.
          return new WorkerAssistedFactory<AdjustConversionWorker>() {
            @Override
            public AdjustConversionWorker create(Context context, WorkerParameters parameters) {
              return new AdjustConversionWorker(context, parameters);
            }
          };

          case 3:
          return new WorkerAssistedFactory<CpaOfferInstalledWorker>() {
            @Override
            public CpaOfferInstalledWorker create(Context context, WorkerParameters parameters) {
              // The offer database comes from the DoubleCheck provider, so every
              // CpaOfferInstalledWorker run shares one database object with CpaOffersSyncWorker.
              return new CpaOfferInstalledWorker(context, parameters, appComponentImpl.cpaOfferDatabaseProvider.get());
            }
          };

          case 4:
          return CpaOfferDatabaseFactory.provideCpaOfferDatabase(appComponentImpl.cpaOffersModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule));

          case 5:
          return new WorkerAssistedFactory<CpaOffersSyncWorker>() {
            @Override
            public CpaOffersSyncWorker create(Context context, WorkerParameters parameters) {
              // Takes the shared database and the shared CpaOffersApi. Both are resolved when the
              // worker is created, so if nothing else has asked for them first, this worker's
              // creation is what builds them.
              return new CpaOffersSyncWorker(context, parameters, appComponentImpl.cpaOfferDatabaseProvider.get(), appComponentImpl.cpaOffersApiProvider.get());
            }
          };

          case 6:
          return new WorkerAssistedFactory<MobileWebPushWorker>() {
            @Override
            public MobileWebPushWorker create(Context context, WorkerParameters parameters) {
              return new MobileWebPushWorker(context, parameters);
            }
          };

          case 7:
          return new WorkerAssistedFactory<OneSignalInitWorker>() {
            @Override
            public OneSignalInitWorker create(Context context, WorkerParameters parameters) {
              return new OneSignalInitWorker(context, parameters);
            }
          };

          case 8:
          return new WorkerAssistedFactory<ServerValuesWorker>() {
            @Override
            public ServerValuesWorker create(Context context, WorkerParameters parameters) {
              return new ServerValuesWorker(context, parameters);
            }
          };

          case 9:
          return new WorkerAssistedFactory<WeatherService>() {
            @Override
            public WeatherService create(Context context, WorkerParameters parameters) {
              // Each worker gets a new LocationManager from createLocationManager() together with
              // the component-wide WeatherApis.
              return new WeatherService(context, parameters, appComponentImpl.createLocationManager(), appComponentImpl.weatherApisProvider.get());
            }
          };

          case 10:
          // Reached only through weatherApisProvider's DoubleCheck, so this factory call happens
          // at most once per component.
          return WeatherApisModule_ProvideWeatherApisFactory.provideWeatherApis(appComponentImpl.weatherApisModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.contextModule));

          case 11:
          // The OkHttpClient is built once per component, and createShareApiService in every
          // activity component wraps this same client.
          return ApplicationModule_ProvidesOkHttpClientFactory.providesOkHttpClient(appComponentImpl.applicationModule, ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule));

          case 12:
          // This ShareApiService singleton goes to ShareViewModel. It is a separate object from
          // the DefaultShareApiService that ImageShareActivity receives.
          return ApplicationModule_ProvideShareApiServiceFactory.provideShareApiService(appComponentImpl.applicationModule, ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule));

          default:
          throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builds one ActivityRetainedComponent from this application component and a
   * SavedStateHandleHolder.
   */
  private static final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedComponentBuilderImpl(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityRetainedComponentBuilderImpl savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // Rejects null with NullPointerException, and build() throws IllegalStateException if this
      // method was never called.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public ActivityRetainedComponent build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedComponentImpl(appComponentImpl, savedStateHandleHolder);
    }
  }

  /**
   * Builds a ServiceComponent; a Service must be supplied first, otherwise build() throws
   * IllegalStateException.
   */
  private static final class ServiceComponentBuilderImpl implements ServiceComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private Service service;

    private ServiceComponentBuilderImpl(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ServiceComponentBuilderImpl service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public ServiceComponent build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceComponentImpl(appComponentImpl, service);
    }
  }

  /**
   * Keeps only the application component and declares no injection methods of its own.
   */
  private static final class ServiceComponentImpl extends ServiceComponent {
    private final AppComponentImpl appComponentImpl;

    private final ServiceComponentImpl serviceComponentImpl = this;

    private ServiceComponentImpl(AppComponentImpl appComponentImpl, Service serviceParam) {
      this.appComponentImpl = appComponentImpl;
    }
  }

  /**
   * Sits between the application and activity components, and every ActivityComponentBuilder it
   * hands out links back to it.
   */
  private static final class ActivityRetainedComponentImpl extends ActivityRetainedComponent {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

    /**
     * Wraps a LifecycleProvider in DoubleCheck, so getActivityRetainedLifecycle() returns the same
     * object for the whole life of this component.
     */
    private Provider<ActivityRetainedLifecycle> lifecycleProvider;

    private ActivityRetainedComponentImpl(AppComponentImpl appComponentImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.appComponentImpl = appComponentImpl;

      // activityRetainedComponentImpl is already set by its field initializer when initialize()
      // runs, so LifecycleProvider receives a non-null reference.
      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      this.lifecycleProvider = DoubleCheck.provider(new LifecycleProvider(appComponentImpl, activityRetainedComponentImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityComponentBuilderImpl(appComponentImpl, activityRetainedComponentImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return lifecycleProvider.get();
    }

    /**
     * Requires an Activity before build(). New ActivityProvidesModule, ActivityUtilModule and
     * NavigationModule instances are created for each activity component.
     */
    private static final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
      private final AppComponentImpl appComponentImpl;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private Activity activity;

      private ActivityComponentBuilderImpl(AppComponentImpl appComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      }

      @Override
      public ActivityComponentBuilderImpl activity(Activity activity) {
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public ActivityComponent build() {
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityComponentImpl(appComponentImpl, activityRetainedComponentImpl, new ActivityProvidesModule(), new ActivityUtilModule(), new NavigationModule(), activity);
      }
    }

    /**
     * Per-activity component. Helpers tied to the activity, such as the navigation helper, intent
     * router, share coordinator and alert presenter, are rebuilt on every request and receive this
     * component's activity.
     */
    private static final class ActivityComponentImpl extends ActivityComponent {
      private final AppComponentImpl appComponentImpl;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final ActivityComponentImpl activityComponentImpl = this;

      private final ActivityProvidesModule activityProvidesModule;

      private final Activity activity;

      private final ActivityUtilModule activityUtilModule;

      private final NavigationModule navigationModule;

      private ActivityComponentImpl(AppComponentImpl appComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl,
          ActivityProvidesModule activityProvidesModuleParam,
          ActivityUtilModule activityUtilModuleParam, NavigationModule navigationModuleParam,
          Activity activityParam) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.activityProvidesModule = activityProvidesModuleParam;
        this.activity = activityParam;
        this.activityUtilModule = activityUtilModuleParam;
        this.navigationModule = navigationModuleParam;

      }

      @Override
      public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Pairs the view-model key map with a new ViewModelComponentBuilderImpl on each call.
        // Hilt's default view-model factory uses the keys to decide which classes it may create
        // through the view-model component.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilderImpl(appComponentImpl, activityRetainedComponentImpl));
      }

      public Map getViewModelKeys() {
        // Maps twelve class names to the Boolean each key module returns. The names here must
        // match those in ViewModelKeys and the keys of getHiltViewModelMap(); otherwise a view
        // model listed here finds no provider.
        return LazyClassKeyMap.of(ImmutableMap.<String, Boolean>builderWithExpectedSize(12).put(ActivityViewModelKeys.baseViewModelClassName, Boolean.valueOf(BaseViewModelHiltModule.provide())).put(ActivityViewModelKeys.collectionWallpapersViewModelClassName, Boolean.valueOf(CollectionWallpapersViewModelHiltModule.provide())).put(ActivityViewModelKeys.favoriteRecipesViewModelClassName, Boolean.valueOf(FavoriteRecipesViewModelHiltModule.provide())).put(ActivityViewModelKeys.gamesViewModelClassName, Boolean.valueOf(GamesViewModelHiltModule.provide())).put(ActivityViewModelKeys.libraryViewModelClassName, Boolean.valueOf(LibraryViewModelHiltModule.provide())).put(ActivityViewModelKeys.launcherSearchViewModelClassName, Boolean.valueOf(LauncherSearchViewModelHiltModule.provide())).put(ActivityViewModelKeys.locationSelectViewModelClassName, Boolean.valueOf(LocationSelectViewModelHiltModule.provide())).put(ActivityViewModelKeys.shareViewModelClassName, Boolean.valueOf(ShareViewModel_HiltModules.KeyModule.provide())).put(ActivityViewModelKeys.shoppingListViewModelClassName, Boolean.valueOf(ShoppingListViewModelHiltModule.provide())).put(ActivityViewModelKeys.tabbedMarketViewModelClassName, Boolean.valueOf(TabbedMarketViewModelHiltModule.provide())).put(ActivityViewModelKeys.topStoriesViewModelClassName, Boolean.valueOf(TopStoriesViewModelHiltModule.provide())).put(ActivityViewModelKeys.weatherViewModelClassName, Boolean.valueOf(WeatherViewModelHiltModule.provide())).build());
      }

      @Override
      public FragmentComponentBuilder fragmentComponentBuilder() {
        // Each fragment builder receives all three parent components, so fragment injection can
        // reach activity-level helpers such as createShareCoordinator().
        return new FragmentComponentBuilderImpl(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl);
      }

      @Override
      public ViewComponentBuilder viewComponentBuilder() {
        return new ViewComponentBuilderImpl(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl);
      }

      /**
       * Empty inject methods like this one belong to activities that have no members to set from
       * this component; calling them has no effect.
       */
      @Override
      public void injectTopicWallpapersActivity(TopicWallpapersActivity activity) {
      }

      @Override
      public void injectShoppingListActivity(ShoppingListActivity activity) {
      }

      @Override
      public void injectLauncherSearchActivity(LauncherSearchActivity activity) {
      }

      @Override
      public void injectSpoonacularRecipeActivity(SpoonacularRecipeActivity activity) {
      }

      @Override
      public void injectTopStoriesActivity(TopStoriesActivity activity) {
      }

      @Override
      public void injectRecipeMealTypeActivity(RecipeMealTypeActivity activity) {
      }

      @Override
      public void injectMealPlanActivity(com.belmerix.recipe.lib.ui.planner.MealPlanActivity activity) {
      }

      @Override
      public void injectRecipeMealActivity(RecipeMealActivity activity) {
      }

      @Override
      public void injectMainActivity(MainActivity activity) {
      }

      @Override
      public void injectActivityPickerMember(ActivityPickerActivity activityPickerActivity) {
        // The delegating methods belong to activities that have members to inject; each passes its
        // instance to a private helper below.
        injectActivityPicker(activityPickerActivity);
      }

      @Override
      public void injectRecipeAutocompleteSearchActivity(RecipeAutocompleteSearchActivity activity) {
      }

      @Override
      public void injectGamesCategoryMember(GamesCategoryActivity gamesCategoryActivity) {
        injectGamesCategoryActivity(gamesCategoryActivity);
      }

      @Override
      public void injectPlacesOverlayActivity(PlacesOverlayActivity activity) {
      }

      @Override
      public void injectCollectionWallpapersActivity(CollectionWallpapersActivity activity) {
      }

      @Override
      public void injectImageShareActivity(ImageShareActivity imageShareActivity) {
        injectImageShareMembers(imageShareActivity);
      }

      @Override
      public void injectWallpaperPreviewActivity(WallpaperPreviewActivity activity) {
      }

      @Override
      public void injectHubMember(HubActivity hubActivity) {
        injectHubActivity(hubActivity);
      }

      @Override
      public void injectMealPlanIngredientsActivity(MealPlanIngredientsActivity activity) {
      }

      @Override
      public void injectSingleCategoryMember(SingleCategoryActivity singleCategoryActivity) {
        injectSingleCategoryActivity(singleCategoryActivity);
      }

      @Override
      public void injectLauncher(HubLauncher hubLauncher) {
        injectHubLauncher(hubLauncher);
      }

      @Override
      public void injectLoginActivity(LoginActivity activity) {
      }

      @Override
      public void injectSpoonacularDrinkActivity(SpoonacularDrinkActivity activity) {
      }

      @Override
      public void injectLocationSelectActivity(LocationSelectActivity activity) {
      }

      @Override
      public void injectGameStartMember(GameStartActivity gameStartActivity) {
        injectGameStartActivity(gameStartActivity);
      }

      @Override
      public void injectWeatherActivity(WeatherActivity activity) {
      }

      @Override
      public void injectCocktailDrinkActivity(CocktailDrinkActivity activity) {
      }

      @Override
      public void injectTabbedMarketActivity(TabbedMarketActivity activity) {
      }

      @Override
      public void injectGamesListMember(GamesListActivity gamesListActivity) {
        injectGamesListActivity(gamesListActivity);
      }

      /**
       * The navigation helper and intent router are built for this activity on every injection;
       * injectHubActivity and injectHubLauncher begin with the same two steps.
       */
      private ActivityPickerActivity injectActivityPicker(ActivityPickerActivity instance) {
        ActivityMembersInjector.injectNavigationHelper(instance, createNavigationHelper());
        ActivityMembersInjector.injectIntentRouter(instance, createIntentRouter());
        return instance;
      }

      private HubActivity injectHubActivity(HubActivity instance) {
        ActivityMembersInjector.injectNavigationHelper(instance, createNavigationHelper());
        ActivityMembersInjector.injectIntentRouter(instance, createIntentRouter());
        return instance;
      }

      private HubLauncher injectHubLauncher(HubLauncher instance) {
        ActivityMembersInjector.injectNavigationHelper(instance, createNavigationHelper());
        ActivityMembersInjector.injectIntentRouter(instance, createIntentRouter());
        // After the two shared members, HubLauncher also receives a DefaultLauncherHelper made
        // from its activity.
        HubLauncherMembersInjector.injectActivityUtil(instance, createDefaultLauncherHelper());
        return instance;
      }

      private SingleCategoryActivity injectSingleCategoryActivity(SingleCategoryActivity instance) {
        SingleCategoryActivityInjector.injectResourceHelper(instance, createResourceHelper());
        return instance;
      }

      private GamesCategoryActivity injectGamesCategoryActivity(GamesCategoryActivity instance) {
        // Each games activity gets its own GamesRepository: the repository's AppHelper is shared
        // across the application, while its DAO is new.
        GamesCategoryActivityInjector.injectGamesRepository(instance, createGamesRepository());
        return instance;
      }

      private GamesListActivity injectGamesListActivity(GamesListActivity instance) {
        GamesListActivityInjector.injectGamesRepository(instance, createGamesRepository());
        return instance;
      }

      private GameStartActivity injectGameStartActivity(GameStartActivity instance) {
        GameStartActivityInjector.injectGamesRepository(instance, createGamesRepository());
        return instance;
      }

      private ImageShareActivity injectImageShareMembers(ImageShareActivity instance) {
        // Sets the share API service, the coordinator for this activity, and a permission service
        // from the application module, in that order. The API service is a new
        // DefaultShareApiService around the shared OkHttpClient, not the shareApiServiceProvider
        // singleton.
        ImageShareActivity_MembersInjector.injectApiService(instance, createShareApiService());
        ImageShareActivity_MembersInjector.injectCoordinator(instance, createShareCoordinator());
        ImageShareActivity_MembersInjector.injectImageReadWritePermissionService(instance, ApplicationModule_ProvidePermissionServiceFactory.providePermissionService(appComponentImpl.applicationModule));
        return instance;
      }

      private DefaultShareApiService createShareApiService() {
        // Each call wraps the component-wide OkHttpClient, so every share service built here uses
        // that one client.
        return new DefaultShareApiService(appComponentImpl.okHttpClientProvider.get());
      }

      private ShareCoordinator createShareCoordinator() {
        // The factory is called again on every request. The fragment component calls this method
        // too, so an activity and each of its fragments get whatever the factory returns for the
        // same activity and module.
        return ActivityProvidesModule_ProvideShareCoordinatorFactory.provideShareCoordinator(activityProvidesModule, activity);
      }

      private ResourceHelper createResourceHelper() {
        return new ResourceHelper(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule));
      }

      private NavigationHelper createNavigationHelper() {
        return NavigationHelperFactory.provideNavigationHelper(activityUtilModule, activity);
      }

      private IntentRouter createIntentRouter() {
        return IntentRouterFactory.provideIntentRouter(navigationModule, activity);
      }

      private DefaultLauncherHelper createDefaultLauncherHelper() {
        return ActivityUtilFactory.provideActivityUtil(activity);
      }

      private GamesRepository createGamesRepository() {
        // Combines the application context, the shared AppHelper and a new GamesDao; each call
        // builds a separate repository.
        return new GamesRepository(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule), appComponentImpl.appHelperProvider.get(), appComponentImpl.createGamesDao());
      }

      private DefaultSaveImageHelper createSaveImageHelper() {
        // Only ShareFragment injection calls this; each call builds a new helper over the
        // application context.
        return new DefaultSaveImageHelper(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule));
      }

      private AlertPresenter createAlertPresenter() {
        // Uses this activity and its module; the only caller here is ShareFragment injection.
        return ActivityProvidesModule_ProvideAlertPresenterFactory.provideAlertPresenter(activityProvidesModule, activity);
      }

      /**
       * Keys are class names stored as strings, so each must equal the runtime name of the
       * matching view model class. Renaming or moving a class without updating its string here and
       * in ViewModelKeys breaks its lookup.
       */
      private abstract static class ActivityViewModelKeys {
        static String baseViewModelClassName = "app.core.BaseViewModel";

        static String collectionWallpapersViewModelClassName = "com.belmerix.launcher3.personalize.wallpapers.ui.CollectionWallpapersViewModel";

        static String favoriteRecipesViewModelClassName = "com.belmerix.recipe.lib.ui.vm.FavoriteRecipesViewModel";

        static String gamesViewModelClassName = "app.core.GamesViewModel";

        static String libraryViewModelClassName = "app.core.LibraryViewModel";

        static String launcherSearchViewModelClassName = "com.belmerix.launcher3.search.LauncherSearchViewModel";

        static String locationSelectViewModelClassName = "com.belmerix.launcher3.activity.LocationSelectViewModel";

        static String shareViewModelClassName = "com.belmerix.common_library.share.ShareViewModel";

        static String shoppingListViewModelClassName = "com.belmerix.recipe.lib.ui.vm.ShoppingListViewModel";

        static String tabbedMarketViewModelClassName = "com.belmerix.apps.cpa.ui.TabbedMarketViewModel";

        static String topStoriesViewModelClassName = "com.belmerix.launcher3.news.TopStoriesViewModel";

        static String weatherViewModelClassName = "com.belmerix.launcher3.weather.vm.WeatherViewModel";

        private ActivityViewModelKeys() {
        }
      }
    }

    /**
     * Requires a Fragment before build(), and a new FragmentModule is created for each fragment
     * component.
     */
    private static final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
      private final AppComponentImpl appComponentImpl;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final ActivityComponentImpl activityComponentImpl;

      private Fragment fragment;

      private FragmentComponentBuilderImpl(AppComponentImpl appComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl,
          ActivityComponentImpl activityComponentImpl) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.activityComponentImpl = activityComponentImpl;
      }

      @Override
      public FragmentComponentBuilderImpl fragment(Fragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
        return this;
      }

      @Override
      public FragmentComponent build() {
        Preconditions.checkBuilderRequirement(fragment, Fragment.class);
        return new FragmentComponentImpl(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl, new FragmentModule(), fragment);
      }
    }

    /**
     * Per-fragment component; fragment members that need activity-level objects get them from
     * activityComponentImpl.
     */
    private static final class FragmentComponentImpl extends FragmentComponent {
      private final AppComponentImpl appComponentImpl;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final ActivityComponentImpl activityComponentImpl;

      private final FragmentComponentImpl fragmentComponentImpl = this;

      private final FragmentModule fragmentModule;

      private final Fragment fragment;

      private FragmentComponentImpl(AppComponentImpl appComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl,
          ActivityComponentImpl activityComponentImpl, FragmentModule fragmentModuleParam,
          Fragment fragmentParam) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.activityComponentImpl = activityComponentImpl;
        this.fragmentModule = fragmentModuleParam;
        this.fragment = fragmentParam;

      }

      @Override
      public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Delegates to the activity component, so fragments see the same twelve view-model keys
        // and a view-model builder bound to the same retained component.
        return activityComponentImpl.getHiltInternalFactoryFactory();
      }

      @Override
      public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
        return new ViewWithFragmentComponentBuilderImpl(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl);
      }

      @Override
      public void injectMealPlanFragment(MealPlanFragment fragment) {
      }

      @Override
      public void injectRecipeCuisinesFragment(RecipeCuisinesFragment fragment) {
      }

      @Override
      public void injectCropImageFragment(CropImageFragment cropImageFragment) {
        injectCropImageMembers(cropImageFragment);
      }

      @Override
      public void injectWeatherNewsFragment(WeatherNewsFragment fragment) {
      }

      @Override
      public void injectDietRecipesFragment(DietRecipesFragment fragment) {
      }

      @Override
      public void injectTabbedMarketFragmentMember(TabbedMarketFragment tabbedMarketFragment) {
        injectTabbedMarketFragment(tabbedMarketFragment);
      }

      @Override
      public void injectTabbedMarketMainFragmentMember(
          TabbedMarketMainFragment tabbedMarketMainFragment) {
        injectTabbedMarketMainFragment(tabbedMarketMainFragment);
      }

      @Override
      public void injectRecipesVideoFragment(RecipesVideoFragment fragment) {
      }

      @Override
      public void injectShoppingListFragment(ShoppingListFragment fragment) {
      }

      @Override
      public void injectFavoriteRecipesFragment(FavoriteRecipesFragment fragment) {
      }

      @Override
      public void injectShareFragment(ShareFragment shareFragment) {
        injectShareFragmentMembers(shareFragment);
      }

      @Override
      public void injectPopularRecipesFragment(PopularRecipesFragment fragment) {
      }

      private CropImageFragment injectCropImageMembers(CropImageFragment instance) {
        // The crop fragment gets a coordinator from a call to the activity component's factory
        // made for this injection.
        CropImageFragment_MembersInjector.injectCoordinator(instance, activityComponentImpl.createShareCoordinator());
        return instance;
      }

      private ShareFragment injectShareFragmentMembers(ShareFragment instance) {
        // Sets five members in order: the coordinator, a zoom helper bound to this fragment, the
        // alert presenter and save-image helper from the activity component, and a permission
        // service from the application module.
        ShareFragment_MembersInjector.injectCoordinator(instance, activityComponentImpl.createShareCoordinator());
        ShareFragment_MembersInjector.injectZoomAnimationHelper(instance, createZoomAnimationHelper());
        ShareFragment_MembersInjector.injectAlertPresenter(instance, activityComponentImpl.createAlertPresenter());
        ShareFragment_MembersInjector.injectSaveImageHelper(instance, activityComponentImpl.createSaveImageHelper());
        ShareFragment_MembersInjector.injectImageReadWritePermissionService(instance, ApplicationModule_ProvidePermissionServiceFactory.providePermissionService(appComponentImpl.applicationModule));
        return instance;
      }

      private TabbedMarketFragment injectTabbedMarketFragment(TabbedMarketFragment instance) {
        // Both tabbed market fragments get a new ResourceHelper over the application context, the
        // same kind SingleCategoryActivity receives.
        TabbedMarketFragmentInjector.injectResourceHelper(instance, activityComponentImpl.createResourceHelper());
        return instance;
      }

      private TabbedMarketMainFragment injectTabbedMarketMainFragment(
          TabbedMarketMainFragment instance) {
        TabbedMarketMainFragmentInjector.injectResourceHelper(instance, activityComponentImpl.createResourceHelper());
        return instance;
      }

      private ZoomAnimationHelper createZoomAnimationHelper() {
        // Uses this fragment's own module and fragment, so each fragment gets a zoom helper tied
        // to itself.
        return FragmentModule_ProvideZoomAnimatorFactory.provideZoomAnimator(fragmentModule, fragment);
      }
    }

    /**
     * Builds a view component nested under a fragment; a View must be supplied before build().
     */
    private static final class ViewWithFragmentComponentBuilderImpl implements ViewWithFragmentComponentBuilder {
      private final AppComponentImpl appComponentImpl;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final ActivityComponentImpl activityComponentImpl;

      private final FragmentComponentImpl fragmentComponentImpl;

      private View view;

      private ViewWithFragmentComponentBuilderImpl(AppComponentImpl appComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl,
          ActivityComponentImpl activityComponentImpl,
          FragmentComponentImpl fragmentComponentImpl) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.activityComponentImpl = activityComponentImpl;
        this.fragmentComponentImpl = fragmentComponentImpl;
      }

      @Override
      public ViewWithFragmentComponentBuilderImpl view(View view) {
        this.view = Preconditions.checkNotNull(view);
        return this;
      }

      @Override
      public ViewWithFragmentComponent build() {
        Preconditions.checkBuilderRequirement(view, View.class);
        return new ViewWithFragmentComponentImpl(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, view);
      }
    }

    /**
     * Keeps references to all four parent components and declares no injection methods.
     */
    private static final class ViewWithFragmentComponentImpl extends ViewWithFragmentComponent {
      private final AppComponentImpl appComponentImpl;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final ActivityComponentImpl activityComponentImpl;

      private final FragmentComponentImpl fragmentComponentImpl;

      private final ViewWithFragmentComponentImpl viewWithFragmentComponentImpl = this;

      private ViewWithFragmentComponentImpl(AppComponentImpl appComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl,
          ActivityComponentImpl activityComponentImpl, FragmentComponentImpl fragmentComponentImpl,
          View viewParam) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.activityComponentImpl = activityComponentImpl;
        this.fragmentComponentImpl = fragmentComponentImpl;


      }
    }

    /**
     * View component under an activity without a fragment; it likewise requires a View before
     * build().
     */
    private static final class ViewComponentBuilderImpl implements ViewComponentBuilder {
      private final AppComponentImpl appComponentImpl;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final ActivityComponentImpl activityComponentImpl;

      private View view;

      private ViewComponentBuilderImpl(AppComponentImpl appComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl,
          ActivityComponentImpl activityComponentImpl) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.activityComponentImpl = activityComponentImpl;
      }

      @Override
      public ViewComponentBuilderImpl view(View view) {
        this.view = Preconditions.checkNotNull(view);
        return this;
      }

      @Override
      public ViewComponent build() {
        Preconditions.checkBuilderRequirement(view, View.class);
        return new ViewComponentImpl(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl, view);
      }
    }

    private static final class ViewComponentImpl extends ViewComponent {
      private final AppComponentImpl appComponentImpl;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final ActivityComponentImpl activityComponentImpl;

      private final ViewComponentImpl viewComponentImpl = this;

      private ViewComponentImpl(AppComponentImpl appComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl,
          ActivityComponentImpl activityComponentImpl, View viewParam) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.activityComponentImpl = activityComponentImpl;


      }

      /**
       * CustomContentView has no members to set here, so this call does nothing.
       */
      @Override
      public void injectCustomContentView(CustomContentView view) {
      }
    }

    /**
     * Requires both savedStateHandle() and viewModelLifecycle(). build() checks them in that order
     * and throws IllegalStateException for the first one missing.
     */
    private static final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
      private final AppComponentImpl appComponentImpl;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private SavedStateHandle savedStateHandle;

      private ViewModelLifecycle viewModelLifecycle;

      private ViewModelComponentBuilderImpl(AppComponentImpl appComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      }

      @Override
      public ViewModelComponentBuilderImpl savedStateHandle(
          SavedStateHandle savedStateHandle) {
        this.savedStateHandle = Preconditions.checkNotNull(savedStateHandle);
        return this;
      }

      @Override
      public ViewModelComponentBuilderImpl viewModelLifecycle(
          ViewModelLifecycle viewModelLifecycle) {
        this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
        return this;
      }

      @Override
      public ViewModelComponent build() {
        Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
        Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
        return new ViewModelComponentImpl(appComponentImpl, activityRetainedComponentImpl, savedStateHandle, viewModelLifecycle);
      }
    }

    /**
     * Hilt builds one of these for each view model it creates and reads getHiltViewModelMap() from
     * it.
     */
    private static final class ViewModelComponentImpl extends ViewModelComponent {
      private final AppComponentImpl appComponentImpl;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final ViewModelComponentImpl viewModelComponentImpl = this;

      /**
       * None of these providers is wrapped in DoubleCheck, so each get() builds a new view model;
       * keeping it across configuration changes is left to the view-model store.
       */
      private Provider<BaseViewModel> baseViewModelProvider;

      private Provider<CollectionWallpapersViewModel> collectionWallpapersViewModelProvider;

      private Provider<FavoriteRecipesViewModel> favoriteRecipesViewModelProvider;

      private Provider<GamesViewModel> gamesViewModelProvider;

      private Provider<LibraryViewModel> libraryViewModelProvider;

      private Provider<LauncherSearchViewModel> launcherSearchViewModelProvider;

      private Provider<LocationSelectViewModel> locationSelectViewModelProvider;

      private Provider<ShareViewModel> shareViewModelProvider;

      private Provider<ShoppingListViewModel> shoppingListViewModelProvider;

      private Provider<TabbedMarketViewModel> tabbedMarketViewModelProvider;

      private Provider<TopStoriesViewModel> topStoriesViewModelProvider;

      private Provider<WeatherViewModel> weatherViewModelProvider;

      private ViewModelComponentImpl(AppComponentImpl appComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl,
          SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;

        // viewModelComponentImpl is already set by its field initializer here, so each
        // SwitchingProvider built in initialize() holds a non-null reference.
        initialize(savedStateHandleParam, viewModelLifecycleParam);

      }

      @SuppressWarnings("unchecked")
      private void initialize(final SavedStateHandle savedStateHandleParam,
          final ViewModelLifecycle viewModelLifecycleParam) {
        // Ids 0 to 11 follow the key order in getHiltViewModelMap(). For example, id 3 reaches the
        // case that builds GamesViewModel, which matches gamesViewModelProvider.
        this.baseViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 0);
        this.collectionWallpapersViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 1);
        this.favoriteRecipesViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 2);
        this.gamesViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 3);
        this.libraryViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 4);
        this.launcherSearchViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 5);
        this.locationSelectViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 6);
        this.shareViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 7);
        this.shoppingListViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 8);
        this.tabbedMarketViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 9);
        this.topStoriesViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 10);
        this.weatherViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 11);
      }

      @Override
      public Map getHiltViewModelMap() {
        // Maps each class-name string to its provider. Hilt looks up the requested view model by
        // class name, so a key that differs from the class's runtime name leaves that view model
        // unreachable.
        return LazyClassKeyMap.of(ImmutableMap.<String, Object>builderWithExpectedSize(12).put(ViewModelKeys.baseViewModelClassName, this.baseViewModelProvider).put(ViewModelKeys.collectionWallpapersViewModelClassName, this.collectionWallpapersViewModelProvider).put(ViewModelKeys.favoriteRecipesViewModelClassName, this.favoriteRecipesViewModelProvider).put(ViewModelKeys.gamesViewModelClassName, this.gamesViewModelProvider).put(ViewModelKeys.libraryViewModelClassName, this.libraryViewModelProvider).put(ViewModelKeys.launcherSearchViewModelClassName, this.launcherSearchViewModelProvider).put(ViewModelKeys.locationSelectViewModelClassName, this.locationSelectViewModelProvider).put(ViewModelKeys.shareViewModelClassName, this.shareViewModelProvider).put(ViewModelKeys.shoppingListViewModelClassName, this.shoppingListViewModelProvider).put(ViewModelKeys.tabbedMarketViewModelClassName, this.tabbedMarketViewModelProvider).put(ViewModelKeys.topStoriesViewModelClassName, this.topStoriesViewModelProvider).put(ViewModelKeys.weatherViewModelClassName, this.weatherViewModelProvider).build());
      }

      @Override
      public Map getHiltViewModelAssistedMap() {
        // Empty because none of the view models here uses assisted construction.
        return ImmutableMap.of();
      }

      private CollectionWallpapersRepository createCollectionWallpapersRepository() {
        // This repository and the helpers below are created per call, so each view model that
        // needs one owns its own instance.
        return new CollectionWallpapersRepository(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule));
      }

      private GamesRepository createGamesRepository() {
        return new GamesRepository(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule), appComponentImpl.appHelperProvider.get(), appComponentImpl.createGamesDao());
      }

      private DefaultSaveImageHelper createDefaultSaveImageHelper() {
        return new DefaultSaveImageHelper(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule));
      }

      /**
       * Switches over twelve view-model cases; unlike the application SwitchingProvider, no
       * wrapper caches its results.
       */
      private static final class SwitchingProvider implements Provider {
        private final AppComponentImpl appComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        private final ViewModelComponentImpl viewModelComponentImpl;

        private final int id;

        SwitchingProvider(AppComponentImpl appComponentImpl,
            ActivityRetainedComponentImpl activityRetainedComponentImpl,
            ViewModelComponentImpl viewModelComponentImpl, int id) {
          this.appComponentImpl = appComponentImpl;
          this.activityRetainedComponentImpl = activityRetainedComponentImpl;
          this.viewModelComponentImpl = viewModelComponentImpl;
          this.id = id;
        }

        @Override
        public Object get() {
          // Any id outside 0 to 11 throws AssertionError carrying that id.
          switch (id) {
            case 0:
            return new BaseViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule));

            case 1:
            return new CollectionWallpapersViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule), viewModelComponentImpl.createCollectionWallpapersRepository());

            case 2:
            return new FavoriteRecipesViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule));

            case 3:
            // Traced for id 3: get() calls createGamesRepository(), which takes the shared
            // AppHelper and calls createGamesDao(), which in turn calls createGamesDatabase(); so
            // each new GamesViewModel gets a new repository and DAO.
            return new GamesViewModel(viewModelComponentImpl.createGamesRepository());

            case 4:
            return new LibraryViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule));

            case 5:
            return new LauncherSearchViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule));

            case 6:
            // Receives a new GeolocationService directly from the application component, not
            // wrapped in a LocationManager.
            return new LocationSelectViewModel(appComponentImpl.createGeolocationService());

            case 7:
            // Combines the component-wide ShareApiService with a new DefaultSaveImageHelper from
            // this component.
            return new ShareViewModel(appComponentImpl.shareApiServiceProvider.get(), viewModelComponentImpl.createDefaultSaveImageHelper());

            case 8:
            return new ShoppingListViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule));

            case 9:
            return new TabbedMarketViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule));

            case 10:
            return new TopStoriesViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule));

            case 11:
            // Gets a new LocationManager, which itself wraps a new GeolocationService, and the
            // shared WeatherApis that WeatherService workers also use.
            return new WeatherViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule), appComponentImpl.createLocationManager(), appComponentImpl.weatherApisProvider.get());

            default:
            throw new AssertionError(id);
          }
        }
      }

      /**
       * Holds the same twelve strings as ActivityViewModelKeys; both lists and the class names
       * they name must change together.
       */
      private abstract static class ViewModelKeys {
        static String baseViewModelClassName = "app.core.BaseViewModel";

        static String collectionWallpapersViewModelClassName = "com.belmerix.launcher3.personalize.wallpapers.ui.CollectionWallpapersViewModel";

        static String favoriteRecipesViewModelClassName = "com.belmerix.recipe.lib.ui.vm.FavoriteRecipesViewModel";

        static String gamesViewModelClassName = "app.core.GamesViewModel";

        static String libraryViewModelClassName = "app.core.LibraryViewModel";

        static String launcherSearchViewModelClassName = "com.belmerix.launcher3.search.LauncherSearchViewModel";

        static String locationSelectViewModelClassName = "com.belmerix.launcher3.activity.LocationSelectViewModel";

        static String shareViewModelClassName = "com.belmerix.common_library.share.ShareViewModel";

        static String shoppingListViewModelClassName = "com.belmerix.recipe.lib.ui.vm.ShoppingListViewModel";

        static String tabbedMarketViewModelClassName = "com.belmerix.apps.cpa.ui.TabbedMarketViewModel";

        static String topStoriesViewModelClassName = "com.belmerix.launcher3.news.TopStoriesViewModel";

        static String weatherViewModelClassName = "com.belmerix.launcher3.weather.vm.WeatherViewModel";

        private ViewModelKeys() {
        }
      }
    }

    /**
     * Supplies the retained lifecycle object, and the DoubleCheck in ActivityRetainedComponentImpl
     * keeps the first result.
     */
    private static final class LifecycleProvider implements Provider<ActivityRetainedLifecycle> {
      private final AppComponentImpl appComponentImpl;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final int id;

      LifecycleProvider(AppComponentImpl appComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.id = id;
      }

      @Override
      public ActivityRetainedLifecycle get() {
        // Only id 0 exists; any other id throws AssertionError.
        if (id != 0) {
          throw new AssertionError(id);
        }
        return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
      }
    }
  }
}
