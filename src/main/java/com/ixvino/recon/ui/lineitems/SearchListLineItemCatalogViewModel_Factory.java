/*
 * Builds SearchListLineItemCatalogViewModel objects from a Context. Each get() takes a Context
 * from the held provider and passes it to newInstance, creating a new view model on every call.
 */
package com.ixvino.recon.ui.lineitems;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchListLineItemCatalogViewModel_Factory implements Factory<SearchListLineItemCatalogViewModel> {
  private final Provider<Context> contextProvider;

  public SearchListLineItemCatalogViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SearchListLineItemCatalogViewModel get() {
    return newInstance(contextProvider.get());
  }

  public static SearchListLineItemCatalogViewModel_Factory create(
      Provider<Context> contextProvider) {
    return new SearchListLineItemCatalogViewModel_Factory(contextProvider);
  }

  /**
   * Direct constructor call for callers that already hold a Context.
   */
  public static SearchListLineItemCatalogViewModel newInstance(Context context) {
    return new SearchListLineItemCatalogViewModel(context);
  }
}
