/*
 * Dagger factory for LineItemsRepository, which needs three collaborators: the application
 * Context, the LineItemsApi and the LineItemCatalogApi. Their providers are stored when the
 * factory is constructed, but each is resolved only when get() runs. create() wires the factory,
 * while newInstance() builds a repository directly from ready objects.
 */
package com.ixvino.recon.repository;

import android.content.Context;

import com.ixvino.recon.gen.api.LineItemCatalogApi;
import com.ixvino.recon.gen.api.LineItemsApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LineItemsRepository_Factory implements Factory<LineItemsRepository> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<LineItemsApi> lineItemsApiProvider;

  private final Provider<LineItemCatalogApi> lineItemCatalogApiProvider;

  public LineItemsRepository_Factory(Provider<Context> applicationContextProvider,
      Provider<LineItemsApi> lineItemsApiProvider,
      Provider<LineItemCatalogApi> lineItemCatalogApiProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.lineItemsApiProvider = lineItemsApiProvider;
    this.lineItemCatalogApiProvider = lineItemCatalogApiProvider;
  }

  @Override
  public LineItemsRepository get() {
    // The providers are resolved in constructor-argument order on every call, and no repository is
    // kept, so each call builds a new one.
    return newInstance(applicationContextProvider.get(), lineItemsApiProvider.get(), lineItemCatalogApiProvider.get());
  }

  public static LineItemsRepository_Factory create(Provider<Context> applicationContextProvider,
      Provider<LineItemsApi> lineItemsApiProvider,
      Provider<LineItemCatalogApi> lineItemCatalogApiProvider) {
    return new LineItemsRepository_Factory(applicationContextProvider, lineItemsApiProvider, lineItemCatalogApiProvider);
  }

  /**
   * The argument order must match the LineItemsRepository constructor: Context first, then the
   * line items API, then the catalog API.
   */
  public static LineItemsRepository newInstance(Context applicationContext, LineItemsApi lineItemsApi,
      LineItemCatalogApi lineItemCatalogApi) {
    return new LineItemsRepository(applicationContext, lineItemsApi, lineItemCatalogApi);
  }
}
