/*
 * Sets the ViewModelProvider.Factory field of an existing VehicleSortAndFilterDialogFragment.
 * injectMembers fetches the factory from the single provider and passes it to the static setter.
 * The setter writes the field directly, so the field must be accessible within this package.
 */
package com.ixvino.recon.ui.vehiclelist;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VehicleSortAndFilterDialogFragment_MembersInjector implements MembersInjector<VehicleSortAndFilterDialogFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public VehicleSortAndFilterDialogFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<VehicleSortAndFilterDialogFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new VehicleSortAndFilterDialogFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(VehicleSortAndFilterDialogFragment instance) {
    // The provider is queried on every call, so re-injecting the same dialog replaces the field
    // with whatever the provider returns at that time.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(VehicleSortAndFilterDialogFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
