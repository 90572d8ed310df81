/*
 * Links the component levels through builder modules. The root installs the retained and service
 * builders, the retained component installs the activity and view-model builders, and the activity
 * component installs the fragment builder. Each child builder is bound to Hilt's own builder
 * interface, so Hilt's managers can create children without naming these classes. View models are
 * registered twice: as a class-keyed map of bindings inside the view-model component, and as a
 * class-keyed set of keys visible from the activity level downward.
 */
package com.tortario.elder;

import androidx.lifecycle.ViewModel;

import com.tortario.common.dagger.AppModule;
import com.tortario.elder.module.ElderModule;
import com.tortario.network.NetworkModule;

import javax.inject.Singleton;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;

/**
 * The app's component tree, the one Hilt's runtime walks: singleton, then activity-retained,
 * activity and fragment, with service and view-model components beside them. Each level takes
 * its injector and entry-point interfaces from its component base in this package; Dagger
 * generates DaggerElderComponent, which BaseApplication builds.
 */
@Singleton
@Component(modules = {
    ApplicationContextModule.class,
    AppModule.class,
    ElderModule.class,
    NetworkModule.class,
    HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
    ElderComponent.ActivityRetainedBuilderModule.class,
    ElderComponent.ServiceBuilderModule.class
})
public abstract class ElderComponent extends ApplicationComponentBase {

  // Dagger generates this builder. Only the context module can be passed in, so every other module
  // in the root list must be one Dagger can create itself or one with only static or abstract
  // bindings; otherwise the build fails at compile time.
  @Component.Builder
  interface Builder {
    /**
     * The application context module supplies the application Context binding, so it must be set
     * before build is called.
     */
    Builder contextModule(ApplicationContextModule module);

    /**
     * Returns the root that owns every Singleton binding; child components are created later
     * through their builders.
     */
    ElderComponent build();
  }

  // Installing this in the root declares ActivityRetainedC as the root's child. It also makes that
  // child's builder available under Hilt's ActivityRetainedComponentBuilder type, which is the
  // type Hilt's retained-component manager asks for.
  @Module(subcomponents = ActivityRetainedC.class)
  interface ActivityRetainedBuilderModule {
    /**
     * An alias only: a request for the Hilt builder type is served by the Dagger-generated
     * subcomponent builder, and no method body is needed.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  // Also installed by the root, so service components hang directly off the singleton level and
  // not under any activity.
  @Module(subcomponents = ServiceC.class)
  interface ServiceBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  // Absent from the root's list; ActivityRetainedC installs it, which makes activity components
  // children of the retained component.
  @Module(subcomponents = ActivityC.class)
  interface ActivityBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  // Installed by ActivityRetainedC next to the activity builder, so view-model components are
  // siblings of activity components and share the retained level's bindings.
  @Module(subcomponents = ViewModelC.class)
  interface ViewModelBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  // Installed by ActivityC, which nests each fragment component under an activity component and
  // gives it that activity's bindings.
  @Module(subcomponents = FragmentC.class)
  interface FragmentBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  // Bindings marked ActivityRetainedScoped are cached once per instance of this component. Its
  // modules bring in the retained lifecycle and saved-state bindings and the builders for its
  // activity and view-model children.
  @ActivityRetainedScoped
  @Subcomponent(modules = {
      HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
      HiltWrapper_SavedStateHandleModule.class,
      ActivityBuilderModule.class,
      ViewModelBuilderModule.class
  })
  public abstract static class ActivityRetainedC extends ActivityRetainedComponentBase {
    // Extending Hilt's builder interface is what lets the bind method in
    // ActivityRetainedBuilderModule accept this type.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  // Installs ViewModelKeys here, not in ViewModelC. That makes the key set visible at activity
  // level and, through inheritance, in every fragment component below it, while the bindings
  // themselves stay in ViewModelC.
  @ActivityScoped
  @Subcomponent(modules = {
      HiltWrapper_ActivityModule.class,
      HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
      ViewModelKeys.class,
      FragmentBuilderModule.class
  })
  public abstract static class ActivityC extends ActivityComponentBase {
    // Bound to Hilt's ActivityComponentBuilder by ActivityBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  // Declares no modules of its own. It relies on the bindings inherited from its activity parent
  // and gets its member-injection methods from FragmentComponentBase.
  @FragmentScoped
  @Subcomponent
  public abstract static class FragmentC extends FragmentComponentBase {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  // Hilt builds one of these per view model, so a ViewModelScoped binding is shared only inside
  // that one view model. This is the only level that installs the ViewModels map.
  @ViewModelScoped
  @Subcomponent(modules = {
      HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
      ViewModels.class
  })
  public abstract static class ViewModelC extends ViewModelComponentBase {
    // Bound to Hilt's ViewModelComponentBuilder by ViewModelBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  // Declares no modules, so a service sees only the root's singleton bindings plus its own
  // ServiceScoped ones.
  @ServiceScoped
  @Subcomponent
  public abstract static class ServiceC extends ServiceComponentBase {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /** The view models that Hilt's factory creates, keyed by class. */
  @Module
  interface ViewModels {
    /**
     * Each entry maps a view-model class to an instance of that class. With Binds the parameter
     * type must itself be bindable, usually through an injectable constructor, and the method gets
     * no body.
     */
    @Binds
    @IntoMap
    @ClassKey(com.tortario.common.asset.ElderAssetPackViewModel.class)
    @HiltViewModelMap
    ViewModel elderAssetPackViewModel(com.tortario.common.asset.ElderAssetPackViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(com.tortario.elder.ui.HomeViewModel.class)
    @HiltViewModelMap
    ViewModel homeViewModel(com.tortario.elder.ui.HomeViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(com.tortario.elder.utils.NetworkViewModel.class)
    @HiltViewModelMap
    ViewModel networkViewModel(com.tortario.elder.utils.NetworkViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(com.tortario.elder.ui.auth.AuthViewModel.class)
    @HiltViewModelMap
    ViewModel authViewModel(com.tortario.elder.ui.auth.AuthViewModel viewModel);

    /**
     * Adding a view model needs a matching entry in ViewModelKeys as well, since the factory
     * consults the key set before it asks this component.
     */
    @Binds
    @IntoMap
    @ClassKey(com.tortario.elder.ui.auth.register.guardian.GuardianConsentStatusViewModel.class)
    @HiltViewModelMap
    ViewModel guardianConsentStatusViewModel(com.tortario.elder.ui.auth.register.guardian.GuardianConsentStatusViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(com.tortario.elder.ui.auth.register.guardian.GuardianRegistrationViewModel.class)
    @HiltViewModelMap
    ViewModel guardianRegistrationViewModel(com.tortario.elder.ui.auth.register.guardian.GuardianRegistrationViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(com.tortario.elder.ui.splash.RoutingViewModel.class)
    @HiltViewModelMap
    ViewModel routingViewModel(com.tortario.elder.ui.splash.RoutingViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(com.tortario.elder.ui.tutorial.TutorialViewModel.class)
    @HiltViewModelMap
    ViewModel tutorialViewModel(com.tortario.elder.ui.tutorial.TutorialViewModel viewModel);

    /**
     * Debug view models carry no condition here, so they are in the map wherever this component is
     * built.
     */
    @Binds
    @IntoMap
    @ClassKey(com.tortario.elder.ui.debug.WandBleDebugViewModel.class)
    @HiltViewModelMap
    ViewModel wandBleDebugViewModel(com.tortario.elder.ui.debug.WandBleDebugViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(com.tortario.elder.ui.devices.LifXLoginViewModel.class)
    @HiltViewModelMap
    ViewModel lifXLoginViewModel(com.tortario.elder.ui.devices.LifXLoginViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(com.tortario.elder.ui.devices.SmartLampViewModel.class)
    @HiltViewModelMap
    ViewModel smartLampViewModel(com.tortario.elder.ui.devices.SmartLampViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(com.tortario.elder.ui.duel.DuelViewModel.class)
    @HiltViewModelMap
    ViewModel duelViewModel(com.tortario.elder.ui.duel.DuelViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(com.tortario.elder.ui.profile.AboutViewModel.class)
    @HiltViewModelMap
    ViewModel aboutViewModel(com.tortario.elder.ui.profile.AboutViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(com.tortario.elder.ui.profile.model.ProfileViewModel.class)
    @HiltViewModelMap
    ViewModel profileViewModel(com.tortario.elder.ui.profile.model.ProfileViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(com.tortario.elder.ui.profile.model.UserExperienceViewModel.class)
    @HiltViewModelMap
    ViewModel userExperienceViewModel(com.tortario.elder.ui.profile.model.UserExperienceViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(com.tortario.elder.ui.profile.patronus.PatronusViewModel.class)
    @HiltViewModelMap
    ViewModel patronusViewModel(com.tortario.elder.ui.profile.patronus.PatronusViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(com.tortario.elder.ui.profile.spells.UnlockedSpellsViewModel.class)
    @HiltViewModelMap
    ViewModel unlockedSpellsViewModel(com.tortario.elder.ui.profile.spells.UnlockedSpellsViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(com.tortario.elder.ui.spell.SpellBookViewModel.class)
    @HiltViewModelMap
    ViewModel spellBookViewModel(com.tortario.elder.ui.spell.SpellBookViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(com.tortario.elder.ui.spellcasting.SpellCastingViewModel.class)
    @HiltViewModelMap
    ViewModel spellCastingViewModel(com.tortario.elder.ui.spellcasting.SpellCastingViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(com.tortario.elder.ui.ollivanders.OllivandersViewModel.class)
    @HiltViewModelMap
    ViewModel ollivandersViewModel(com.tortario.elder.ui.ollivanders.OllivandersViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(com.tortario.elder.ui.ollivanders.device.PairAudioViewModel.class)
    @HiltViewModelMap
    ViewModel pairAudioViewModel(com.tortario.elder.ui.ollivanders.device.PairAudioViewModel viewModel);

    /**
     * Keys must be unique: Dagger rejects two entries with the same class key at compile time, and
     * the order of entries has no effect.
     */
    @Binds
    @IntoMap
    @ClassKey(com.tortario.elder.ui.ollivanders.permission.PermissionViewModel.class)
    @HiltViewModelMap
    ViewModel permissionViewModel(com.tortario.elder.ui.ollivanders.permission.PermissionViewModel viewModel);
  }

  /** The key set Hilt's factory checks before it asks the view-model component. */
  @Module
  abstract static class ViewModelKeys {
    /**
     * Only the class key matters; every provider here returns true, and the value is not otherwise
     * used in this code.
     */
    @Provides
    @IntoMap
    @ClassKey(com.tortario.common.asset.ElderAssetPackViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean elderAssetPackViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.tortario.elder.ui.HomeViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean homeViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.tortario.elder.utils.NetworkViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean networkViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.tortario.elder.ui.auth.AuthViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean authViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.tortario.elder.ui.auth.register.guardian.GuardianConsentStatusViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean guardianConsentStatusViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.tortario.elder.ui.auth.register.guardian.GuardianRegistrationViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean guardianRegistrationViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.tortario.elder.ui.splash.RoutingViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean routingViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.tortario.elder.ui.tutorial.TutorialViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean tutorialViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.tortario.elder.ui.debug.WandBleDebugViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean wandBleDebugViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.tortario.elder.ui.devices.LifXLoginViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean lifXLoginViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.tortario.elder.ui.devices.SmartLampViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean smartLampViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.tortario.elder.ui.duel.DuelViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean duelViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.tortario.elder.ui.profile.AboutViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean aboutViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.tortario.elder.ui.profile.model.ProfileViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean profileViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.tortario.elder.ui.profile.model.UserExperienceViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean userExperienceViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.tortario.elder.ui.profile.patronus.PatronusViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean patronusViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.tortario.elder.ui.profile.spells.UnlockedSpellsViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean unlockedSpellsViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.tortario.elder.ui.spell.SpellBookViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean spellBookViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.tortario.elder.ui.spellcasting.SpellCastingViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean spellCastingViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.tortario.elder.ui.ollivanders.OllivandersViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean ollivandersViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.tortario.elder.ui.ollivanders.device.PairAudioViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean pairAudioViewModel() {
      return true;
    }

    /**
     * Duplicated keys fail the build here too. This list must name the same classes as ViewModels
     * for the two lookups to agree.
     */
    @Provides
    @IntoMap
    @ClassKey(com.tortario.elder.ui.ollivanders.permission.PermissionViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean permissionViewModel() {
      return true;
    }
  }
}
