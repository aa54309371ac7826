/*
 * Fills the two injectable fields of a DocumentListFragment, its ViewModelProvider.Factory and its
 * InternalStorage, from providers kept since construction. injectMembers asks each provider once
 * per call, view model factory first, and hands the results to the two static setters. Those
 * setters can also be called on their own with values already in hand.
 */
package com.ixvino.recon.ui.documents;

import androidx.lifecycle.ViewModelProvider;

import com.ixvino.recon.storage.InternalStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DocumentListFragment_MembersInjector implements MembersInjector<DocumentListFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<InternalStorage> internalStorageProvider;

  public DocumentListFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<InternalStorage> internalStorageProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.internalStorageProvider = internalStorageProvider;
  }

  public static MembersInjector<DocumentListFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<InternalStorage> internalStorageProvider) {
    return new DocumentListFragment_MembersInjector(viewModelFactoryProvider, internalStorageProvider);
  }

  @Override
  public void injectMembers(DocumentListFragment instance) {
    // Each injectMembers call invokes get() on both providers again rather than reusing earlier
    // values.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectInternalStorage(instance, internalStorageProvider.get());
  }

  /**
   * Writes the field directly, so viewModelFactory in DocumentListFragment must stay visible to
   * this package; making it private would stop this line compiling.
   */
  public static void injectViewModelFactory(DocumentListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectInternalStorage(DocumentListFragment instance,
      InternalStorage internalStorage) {
    instance.internalStorage = internalStorage;
  }
}
