/*
 * Fills a LineItemsFragment's InternalStorage and ViewModelProvider.Factory fields. injectMembers
 * queries the storage provider first, then the factory provider, once per call, and passes each
 * value to its static setter. The two setters are independent and can be used separately with
 * values in hand.
 */
package com.ixvino.recon.ui.lineitems;

import androidx.lifecycle.ViewModelProvider;

import com.ixvino.recon.storage.InternalStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LineItemsFragment_MembersInjector implements MembersInjector<LineItemsFragment> {
  private final Provider<InternalStorage> internalStorageProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public LineItemsFragment_MembersInjector(Provider<InternalStorage> internalStorageProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.internalStorageProvider = internalStorageProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<LineItemsFragment> create(
      Provider<InternalStorage> internalStorageProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new LineItemsFragment_MembersInjector(internalStorageProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LineItemsFragment instance) {
    // The two assignments do not depend on each other; the order only decides which provider is
    // asked first.
    injectInternalStorage(instance, internalStorageProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectInternalStorage(LineItemsFragment instance,
      InternalStorage internalStorage) {
    instance.internalStorage = internalStorage;
  }

  /**
   * Both setters write fields directly, so those fields must stay visible to this package.
   */
  public static void injectViewModelFactory(LineItemsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
