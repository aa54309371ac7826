/*
 * Assigns the ViewModelProvider.Factory field of an existing VehiclePhotoListFragment.
 * injectMembers asks the single provider for a factory and delegates to the static
 * injectViewModelFactory, which writes the field directly and so needs it accessible from this
 * package.
 */
package com.ixvino.recon.ui.vehiclephotolist;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VehiclePhotoListFragment_MembersInjector implements MembersInjector<VehiclePhotoListFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public VehiclePhotoListFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<VehiclePhotoListFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new VehiclePhotoListFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(VehiclePhotoListFragment instance) {
    // The provider is asked anew on each call, so injecting twice stores whatever it returns the
    // second time.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(VehiclePhotoListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
