/*
 * Sets the storage and view-model-factory fields of a CommentsListFragment after the platform has
 * created it. injectMembers reads one value from each stored Provider and writes it through the
 * matching static setter, storage first and then the factory.
 */
package com.ixvino.recon.ui.comments;

import androidx.lifecycle.ViewModelProvider;

import com.ixvino.recon.storage.InternalStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentsListFragment_MembersInjector implements MembersInjector<CommentsListFragment> {
  private final Provider<InternalStorage> internalStorageProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public CommentsListFragment_MembersInjector(Provider<InternalStorage> internalStorageProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.internalStorageProvider = internalStorageProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CommentsListFragment> create(
      Provider<InternalStorage> internalStorageProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new CommentsListFragment_MembersInjector(internalStorageProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CommentsListFragment instance) {
    // The Providers are read on every call, not at construction. If the storage Provider throws,
    // the factory field is left untouched.
    injectInternalStorage(instance, internalStorageProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectInternalStorage(CommentsListFragment instance,
      InternalStorage internalStorage) {
    instance.internalStorage = internalStorage;
  }

  /**
   * The field is assigned directly, so viewModelFactory must not be private in the fragment.
   */
  public static void injectViewModelFactory(CommentsListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
