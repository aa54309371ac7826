/*
 * Supplies a ReconLineItemFragment with its InternalStorage and ViewModelProvider.Factory from two
 * providers stored at construction. On each injectMembers call the storage is fetched and set
 * before the factory. Each static setter can be used alone to assign one field from a value the
 * caller already holds.
 */
package com.ixvino.recon.ui.lineitems;

import androidx.lifecycle.ViewModelProvider;

import com.ixvino.recon.storage.InternalStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReconLineItemFragment_MembersInjector implements MembersInjector<ReconLineItemFragment> {
  private final Provider<InternalStorage> internalStorageProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ReconLineItemFragment_MembersInjector(Provider<InternalStorage> internalStorageProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.internalStorageProvider = internalStorageProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ReconLineItemFragment> create(
      Provider<InternalStorage> internalStorageProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ReconLineItemFragment_MembersInjector(internalStorageProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ReconLineItemFragment instance) {
    // Each provider's get() runs on every call, so injecting the same fragment twice replaces both
    // fields with whatever the providers return then.
    injectInternalStorage(instance, internalStorageProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectInternalStorage(ReconLineItemFragment instance,
      InternalStorage internalStorage) {
    instance.internalStorage = internalStorage;
  }

  /**
   * Assigns the field directly; viewModelFactory must not be private in ReconLineItemFragment.
   */
  public static void injectViewModelFactory(ReconLineItemFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
