/*
 * Assigns the InternalStorage and ViewModelProvider.Factory fields of an existing
 * VehicleListFragment from two providers. injectMembers resolves both providers and delegates to
 * the static setters, which write the fields directly, so those fields must be visible within this
 * package.
 */
package com.ixvino.recon.ui.vehiclelist;

import androidx.lifecycle.ViewModelProvider;

import com.ixvino.recon.storage.InternalStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VehicleListFragment_MembersInjector implements MembersInjector<VehicleListFragment> {
  private final Provider<InternalStorage> internalStorageProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public VehicleListFragment_MembersInjector(
      Provider<InternalStorage> internalStorageProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.internalStorageProvider = internalStorageProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<VehicleListFragment> create(
      Provider<InternalStorage> internalStorageProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new VehicleListFragment_MembersInjector(internalStorageProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(VehicleListFragment instance) {
    // Storage is set before the view-model factory. Each injectMembers call asks both providers
    // again, so injecting the same fragment twice overwrites both fields with fresh results.
    injectInternalStorage(instance, internalStorageProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  // Writes the field with no check, so a null instance throws NullPointerException and a null
  // value is stored as it is.
  public static void injectInternalStorage(VehicleListFragment instance,
      InternalStorage internalStorage) {
    instance.internalStorage = internalStorage;
  }

  public static void injectViewModelFactory(VehicleListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
