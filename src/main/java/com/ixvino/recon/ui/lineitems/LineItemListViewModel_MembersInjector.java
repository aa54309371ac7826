/*
 * Sets the InternalStorage field of a LineItemListViewModel. injectMembers pulls a value from the
 * held provider on each call. LineItemListViewModel_Factory calls the static setter right after
 * constructing the view model.
 */
package com.ixvino.recon.ui.lineitems;

import com.ixvino.recon.storage.InternalStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LineItemListViewModel_MembersInjector implements MembersInjector<LineItemListViewModel> {
  private final Provider<InternalStorage> internalStorageProvider;

  public LineItemListViewModel_MembersInjector(
      Provider<InternalStorage> internalStorageProvider) {
    this.internalStorageProvider = internalStorageProvider;
  }

  public static MembersInjector<LineItemListViewModel> create(
      Provider<InternalStorage> internalStorageProvider) {
    return new LineItemListViewModel_MembersInjector(internalStorageProvider);
  }

  @Override
  public void injectMembers(LineItemListViewModel instance) {
    injectInternalStorage(instance, internalStorageProvider.get());
  }

  /**
   * Writes the field directly, so it must remain non-private in LineItemListViewModel for this to
   * compile.
   */
  public static void injectInternalStorage(LineItemListViewModel instance,
      InternalStorage internalStorage) {
    instance.internalStorage = internalStorage;
  }
}
