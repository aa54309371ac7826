/*
 * Fills the view-model factory and internal-storage fields of a CompleteTaskDialogFragment that
 * already exists. The injector keeps the two providers. Each injectMembers call pulls one value
 * from each provider and writes it through the static setters. Other code can also call those
 * setters directly to set a single field.
 */
package com.ixvino.recon.ui.taskslist;

import androidx.lifecycle.ViewModelProvider;

import com.ixvino.recon.storage.InternalStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompleteTaskDialogFragment_MembersInjector implements MembersInjector<CompleteTaskDialogFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<InternalStorage> internalStorageProvider;

  public CompleteTaskDialogFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<InternalStorage> internalStorageProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.internalStorageProvider = internalStorageProvider;
  }

  public static MembersInjector<CompleteTaskDialogFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<InternalStorage> internalStorageProvider) {
    return new CompleteTaskDialogFragment_MembersInjector(viewModelFactoryProvider, internalStorageProvider);
  }

  @Override
  public void injectMembers(CompleteTaskDialogFragment instance) {
    // The view-model factory is set before storage. Each provider is asked afresh on every
    // injection, so whether instances are shared depends on each provider's binding.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectInternalStorage(instance, internalStorageProvider.get());
  }

  public static void injectViewModelFactory(CompleteTaskDialogFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Writes the field directly, so the field must not be private and must be reachable from this
    // package.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectInternalStorage(CompleteTaskDialogFragment instance,
      InternalStorage internalStorage) {
    instance.internalStorage = internalStorage;
  }
}
