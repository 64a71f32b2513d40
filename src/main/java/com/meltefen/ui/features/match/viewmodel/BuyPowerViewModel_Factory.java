/*
 * Builds BuyPowerViewModel instances for Dagger: the repository goes through the constructor, then
 * Mixpanel and SharedPreferencesHelper are set as fields through BuyPowerViewModel_MembersInjector
 * before the instance is returned.
 */
package com.meltefen.ui.features.match.viewmodel;

import com.meltefen.repository.Repository;
import com.meltefen.storage.SharedPreferencesHelper;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuyPowerViewModel_Factory implements Factory<BuyPowerViewModel> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<MixpanelAPI> mixpanelProvider;

  private final Provider<SharedPreferencesHelper> sharePrefHelperProvider;

  public BuyPowerViewModel_Factory(Provider<Repository> repositoryProvider,
      Provider<MixpanelAPI> mixpanelProvider,
      Provider<SharedPreferencesHelper> sharePrefHelperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.mixpanelProvider = mixpanelProvider;
    this.sharePrefHelperProvider = sharePrefHelperProvider;
  }

  @Override
  public BuyPowerViewModel get() {
    // Each get call queries every provider again, so whether objects are shared depends on the
    // providers; field injection follows construction, so the constructor cannot use mixpanel or
    // sharePrefHelper.
    BuyPowerViewModel instance = newInstance(repositoryProvider.get());
    BuyPowerViewModel_MembersInjector.injectMixpanel(instance, mixpanelProvider.get());
    BuyPowerViewModel_MembersInjector.injectSharePrefHelper(instance, sharePrefHelperProvider.get());
    return instance;
  }

  public static BuyPowerViewModel_Factory create(Provider<Repository> repositoryProvider,
      Provider<MixpanelAPI> mixpanelProvider,
      Provider<SharedPreferencesHelper> sharePrefHelperProvider) {
    return new BuyPowerViewModel_Factory(repositoryProvider, mixpanelProvider, sharePrefHelperProvider);
  }

  /**
   * Constructor-only path, used when fields are injected separately.
   */
  public static BuyPowerViewModel newInstance(Repository repository) {
    return new BuyPowerViewModel(repository);
  }
}
