/*
 * Declares the Dagger component tree for the app, with SingletonC at the root. Each level reaches
 * the next only through a builder module it installs: SingletonC leads to ActivityRetainedC and
 * ServiceC, ActivityRetainedC to ActivityC and ViewModelC, ActivityC to FragmentC and ViewC, and
 * FragmentC to ViewWithFragmentC. Each subcomponent nests a Builder, which a @Binds method exposes
 * as the matching Hilt builder type. The parent implements the entry point through which Hilt's
 * managers fetch that builder, and children inherit all of their parent's bindings.
 */
package com.meltefen;

import com.meltefen.deeplink.RoutingActivity_GeneratedInjector;
import com.meltefen.di.AnalyticsModule;
import com.meltefen.di.FirebaseModule;
import com.meltefen.di.MixpanelModule;
import com.meltefen.di.NetworkModule;
import com.meltefen.services.FcmService_GeneratedInjector;
import com.meltefen.ui.base.BaseActivity_GeneratedInjector;
import com.meltefen.ui.features.livequiz.LiveQuizActivity_GeneratedInjector;
import com.meltefen.ui.features.livequiz.viewmodel.LiveQuizViewModel_HiltModules;
import com.meltefen.ui.features.match.MatchLiveActivity_GeneratedInjector;
import com.meltefen.ui.features.match.viewmodel.BuyPowerViewModel_HiltModules;
import com.meltefen.ui.features.match.viewmodel.MatchLiveViewModelNew_HiltModules;
import com.meltefen.ui.features.predict10.PreMatchPredictionActivity_GeneratedInjector;
import com.meltefen.ui.features.predict10.viewmodel.CricketQuestionViewModel_HiltModules;
import com.meltefen.ui.main.MainActivity_GeneratedInjector;
import com.meltefen.ui.main.MainViewModel_HiltModules;
import com.meltefen.ui.onboarding.OnboardingActivity_GeneratedInjector;
import com.meltefen.ui.onboarding.OnboardingViewModel_HiltModules;
import com.meltefen.ui.temp.activities.LaunchTwaActivity_GeneratedInjector;
import com.meltefen.ui.temp.activities.MatchLive_GeneratedInjector;
import com.meltefen.ui.temp.activities.PreMatchActivity_GeneratedInjector;
import com.meltefen.ui.temp.activities.ResultActivity_GeneratedInjector;
import com.meltefen.ui.temp.activities.TempOnboardingActivity_GeneratedInjector;
import com.meltefen.ui.temp.activities.TreasureBoxActivity_GeneratedInjector;
import com.meltefen.ui.temp.activities.WebViewActivity_GeneratedInjector;
import com.meltefen.ui.temp.viewmodels.LaunchTwaViewModel_HiltModules;
import com.meltefen.ui.temp.viewmodels.MatchLiveViewModel_HiltModules;
import com.meltefen.ui.temp.viewmodels.OneQuestionViewModel_HiltModules;
import com.meltefen.ui.temp.viewmodels.PreMatchViewModel_HiltModules;
import com.meltefen.ui.temp.viewmodels.ResultViewModel_HiltModules;
import com.meltefen.ui.temp.viewmodels.TreasureBoxViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Only a namespace for the nested components and modules, and the private constructor keeps it
 * from being instantiated.
 */
public final class App_HiltComponents {
  private App_HiltComponents() {
  }

  /**
   * Lowest level, created from FragmentC. It installs no modules, so it sees only bindings from
   * FragmentC and its ancestors plus what its builder supplies.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * FragmentC's graph gets this builder from ViewWithFragmentCBuilderModule, and the Hilt
     * interface it extends declares the build methods.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Fragment level, built from ActivityC. Installing ViewWithFragmentCBuilderModule is what gives
   * the ViewWithFragmentComponentBuilderEntryPoint implemented here a builder to return.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * View model level, built from ActivityRetainedC. The twelve view models listed here as
   * BindsModule appear again in ActivityRetainedC as KeyModule, so adding or removing one means
   * editing both lists. HiltWrapper_HiltViewModelFactory_ViewModelModule is the one entry without
   * a partner there.
   */
  @Subcomponent(
      modules = {
          BuyPowerViewModel_HiltModules.BindsModule.class,
          CricketQuestionViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          LaunchTwaViewModel_HiltModules.BindsModule.class,
          LiveQuizViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          MatchLiveViewModelNew_HiltModules.BindsModule.class,
          MatchLiveViewModel_HiltModules.BindsModule.class,
          OnboardingViewModel_HiltModules.BindsModule.class,
          OneQuestionViewModel_HiltModules.BindsModule.class,
          PreMatchViewModel_HiltModules.BindsModule.class,
          ResultViewModel_HiltModules.BindsModule.class,
          TreasureBoxViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // ViewModelCBuilderModule exposes this as ViewModelComponentBuilder, which is how a new
    // ViewModelC is requested.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Activity level, built from ActivityRetainedC. It implements the injector interface of every
   * listed activity, so one component type serves all of them. Activities whose simple names
   * repeat across packages (MainActivity, MatchLiveActivity, OnboardingActivity, WebViewActivity)
   * are written with full package names so the two interfaces do not clash.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements RoutingActivity_GeneratedInjector,
      BaseActivity_GeneratedInjector, LiveQuizActivity_GeneratedInjector,
      MatchLiveActivity_GeneratedInjector, PreMatchPredictionActivity_GeneratedInjector,
      MainActivity_GeneratedInjector, OnboardingActivity_GeneratedInjector,
      LaunchTwaActivity_GeneratedInjector,
      com.meltefen.ui.temp.activities.MainActivity_GeneratedInjector,
      com.meltefen.ui.temp.activities.MatchLiveActivity_GeneratedInjector,
      MatchLive_GeneratedInjector,
      com.meltefen.ui.temp.activities.OnboardingActivity_GeneratedInjector,
      PreMatchActivity_GeneratedInjector,
      ResultActivity_GeneratedInjector, TempOnboardingActivity_GeneratedInjector,
      TreasureBoxActivity_GeneratedInjector, WebViewActivity_GeneratedInjector,
      com.meltefen.ui.web.WebViewActivity_GeneratedInjector, ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    // ActivityCBuilderModule exposes this as ActivityComponentBuilder, reached through
    // ActivityRetainedC's ActivityComponentBuilderEntryPoint.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          BuyPowerViewModel_HiltModules.KeyModule.class,
          CricketQuestionViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          LaunchTwaViewModel_HiltModules.KeyModule.class,
          LiveQuizViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          MatchLiveViewModelNew_HiltModules.KeyModule.class,
          MatchLiveViewModel_HiltModules.KeyModule.class,
          OnboardingViewModel_HiltModules.KeyModule.class,
          OneQuestionViewModel_HiltModules.KeyModule.class,
          PreMatchViewModel_HiltModules.KeyModule.class,
          ResultViewModel_HiltModules.KeyModule.class,
          TreasureBoxViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // SingletonC hands this out through its ActivityRetainedComponentBuilderEntryPoint.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Service level, built from SingletonC. It has only the FcmService injector and no modules of
   * its own, so it relies on singleton bindings and its builder.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements FcmService_GeneratedInjector,
      ServiceComponent, GeneratedComponent {
    /**
     * ServiceCBuilderModule exposes this as ServiceComponentBuilder, fetched through SingletonC's
     * entry point.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          AnalyticsModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          ApplicationContextModule.class,
          FirebaseModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          MixpanelModule.class,
          NetworkModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements App_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent,
      GeneratedComponent {
  }

  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * ActivityC installs this one, so fragment components always hang off an activity component.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * ActivityC also installs this one, backing its ViewComponentBuilderEntryPoint.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * ActivityRetainedC installs this one, not ActivityC, so view model components are children of
   * the retained level.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * ActivityRetainedC installs this one.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * SingletonC installs this one.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * SingletonC installs this one.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
