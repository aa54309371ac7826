/*
 * Assigns an EditCompletedTaskFragment its internalStorage and viewModelFactory, each drawn from a
 * provider. injectMembers fetches one value per provider on each call, storage before factory, and
 * forwards each to a static setter. The setters do nothing but store the field, so callers holding
 * the values can skip the providers.
 */
package com.ixvino.recon.ui.vehiclelist;

import androidx.lifecycle.ViewModelProvider;

import com.ixvino.recon.storage.InternalStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditCompletedTaskFragment_MembersInjector implements MembersInjector<EditCompletedTaskFragment> {
  private final Provider<InternalStorage> internalStorageProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public EditCompletedTaskFragment_MembersInjector(
      Provider<InternalStorage> internalStorageProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.internalStorageProvider = internalStorageProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<EditCompletedTaskFragment> create(
      Provider<InternalStorage> internalStorageProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new EditCompletedTaskFragment_MembersInjector(internalStorageProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(EditCompletedTaskFragment instance) {
    // Both fields stay unchanged until this runs, so code in the fragment that reads them must run
    // after injection.
    injectInternalStorage(instance, internalStorageProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectInternalStorage(EditCompletedTaskFragment instance,
      InternalStorage internalStorage) {
    instance.internalStorage = internalStorage;
  }

  public static void injectViewModelFactory(EditCompletedTaskFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
