/*
 * Fills the viewModelFactory and internalStorage fields of an OverflowBottomSheetVDP from two
 * providers. injectMembers requests one value from each provider per call, factory first and
 * storage second, and hands each to a static setter. The setters only assign the field and can be
 * called directly with ready values.
 */
package com.ixvino.recon.ui.vehiclelist;

import androidx.lifecycle.ViewModelProvider;

import com.ixvino.recon.storage.InternalStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OverflowBottomSheetVDP_MembersInjector implements MembersInjector<OverflowBottomSheetVDP> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<InternalStorage> internalStorageProvider;

  public OverflowBottomSheetVDP_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<InternalStorage> internalStorageProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.internalStorageProvider = internalStorageProvider;
  }

  public static MembersInjector<OverflowBottomSheetVDP> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<InternalStorage> internalStorageProvider) {
    return new OverflowBottomSheetVDP_MembersInjector(viewModelFactoryProvider, internalStorageProvider);
  }

  @Override
  public void injectMembers(OverflowBottomSheetVDP instance) {
    // A new get() happens on each injection, so any sharing of these objects between sheets comes
    // from the providers themselves.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectInternalStorage(instance, internalStorageProvider.get());
  }

  public static void injectViewModelFactory(OverflowBottomSheetVDP instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectInternalStorage(OverflowBottomSheetVDP instance,
      InternalStorage internalStorage) {
    instance.internalStorage = internalStorage;
  }
}
