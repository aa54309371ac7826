/*
 * Sets the single ViewModelProvider.Factory field of an AddOrEditLineItemDialogFragment.
 * injectMembers fetches a factory from the held provider each time it runs and passes it to the
 * static setter, which may also be called on its own.
 */
package com.ixvino.recon.ui.lineitems;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddOrEditLineItemDialogFragment_MembersInjector implements MembersInjector<AddOrEditLineItemDialogFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public AddOrEditLineItemDialogFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AddOrEditLineItemDialogFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new AddOrEditLineItemDialogFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AddOrEditLineItemDialogFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Direct field write, so viewModelFactory must be reachable from this package.
   */
  public static void injectViewModelFactory(AddOrEditLineItemDialogFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
