/*
 * Fills a VehicleSortAndFilterFragment's ViewModelProvider.Factory and InternalStorage fields from
 * two providers held since construction. injectMembers fetches the factory first and then the
 * storage, once each per call, and passes them to the matching static setters. Each setter works
 * alone when the value is already at hand.
 */
package com.ixvino.recon.ui.filter;

import androidx.lifecycle.ViewModelProvider;

import com.ixvino.recon.storage.InternalStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VehicleSortAndFilterFragment_MembersInjector implements MembersInjector<VehicleSortAndFilterFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<InternalStorage> internalStorageProvider;

  public VehicleSortAndFilterFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<InternalStorage> internalStorageProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.internalStorageProvider = internalStorageProvider;
  }

  public static MembersInjector<VehicleSortAndFilterFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<InternalStorage> internalStorageProvider) {
    return new VehicleSortAndFilterFragment_MembersInjector(viewModelFactoryProvider, internalStorageProvider);
  }

  @Override
  public void injectMembers(VehicleSortAndFilterFragment instance) {
    // Both providers are queried on every injectMembers call; nothing is cached here.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectInternalStorage(instance, internalStorageProvider.get());
  }

  /**
   * Direct field writes here and below mean both fields in VehicleSortAndFilterFragment must
   * remain reachable from this package.
   */
  public static void injectViewModelFactory(VehicleSortAndFilterFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectInternalStorage(VehicleSortAndFilterFragment instance,
      InternalStorage internalStorage) {
    instance.internalStorage = internalStorage;
  }
}
