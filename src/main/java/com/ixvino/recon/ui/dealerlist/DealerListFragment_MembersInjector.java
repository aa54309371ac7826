/*
 * Sets the InternalStorage and ViewModelProvider.Factory fields of a DealerListFragment once it
 * exists. Each injectMembers call reads both Providers afresh, storage before the factory, and
 * writes each value through a static setter that assigns the field directly.
 */
package com.ixvino.recon.ui.dealerlist;

import androidx.lifecycle.ViewModelProvider;

import com.ixvino.recon.storage.InternalStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DealerListFragment_MembersInjector implements MembersInjector<DealerListFragment> {
  private final Provider<InternalStorage> internalStorageProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public DealerListFragment_MembersInjector(Provider<InternalStorage> internalStorageProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.internalStorageProvider = internalStorageProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DealerListFragment> create(
      Provider<InternalStorage> internalStorageProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new DealerListFragment_MembersInjector(internalStorageProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DealerListFragment instance) {
    // If the storage Provider throws, the factory field is not set. Calling injectMembers again
    // repeats both reads.
    injectInternalStorage(instance, internalStorageProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectInternalStorage(DealerListFragment instance,
      InternalStorage internalStorage) {
    instance.internalStorage = internalStorage;
  }

  /**
   * Can be called on its own, for example to give a fragment a different factory without touching
   * its storage field.
   */
  public static void injectViewModelFactory(DealerListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
