/*
 * Gives a SearchListLineItemCatalogDialogFragment its ViewModelProvider.Factory. injectMembers
 * takes a factory from the held provider on every call and routes it through the static setter,
 * which other code can call directly as well.
 */
package com.ixvino.recon.ui.lineitems;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchListLineItemCatalogDialogFragment_MembersInjector implements MembersInjector<SearchListLineItemCatalogDialogFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SearchListLineItemCatalogDialogFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SearchListLineItemCatalogDialogFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SearchListLineItemCatalogDialogFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SearchListLineItemCatalogDialogFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Plain field assignment, so viewModelFactory needs package or wider visibility in the fragment.
   */
  public static void injectViewModelFactory(SearchListLineItemCatalogDialogFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
