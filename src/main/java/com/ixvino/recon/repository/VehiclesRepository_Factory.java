/*
 * Supplies VehiclesRepository objects to Dagger from five providers: an application Context, two
 * API clients, the VinLocationDao and internal storage. The factory only stores the providers and
 * resolves nothing until get(), which reads each provider once per call and passes the values to
 * newInstance, so each call constructs a new repository. create() and newInstance() are static
 * entry points for callers that hold providers or already resolved values.
 */
package com.ixvino.recon.repository;

import android.content.Context;

import com.ixvino.recon.gen.api.DocumentsApi;
import com.ixvino.recon.gen.api.VehiclesApi;
import com.ixvino.recon.storage.InternalStorage;
import com.ixvino.recon.storage.db.dao.VinLocationDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VehiclesRepository_Factory implements Factory<VehiclesRepository> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<VehiclesApi> vehiclesApiProvider;

  private final Provider<DocumentsApi> documentsApiProvider;

  private final Provider<VinLocationDao> vinLocationDaoProvider;

  private final Provider<InternalStorage> internalStorageProvider;

  public VehiclesRepository_Factory(Provider<Context> applicationContextProvider,
      Provider<VehiclesApi> vehiclesApiProvider, Provider<DocumentsApi> documentsApiProvider,
      Provider<VinLocationDao> vinLocationDaoProvider,
      Provider<InternalStorage> internalStorageProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.vehiclesApiProvider = vehiclesApiProvider;
    this.documentsApiProvider = documentsApiProvider;
    this.vinLocationDaoProvider = vinLocationDaoProvider;
    this.internalStorageProvider = internalStorageProvider;
  }

  @Override
  public VehiclesRepository get() {
    // Providers are read in declaration order, context first and storage last, afresh on every
    // call; whether a provider hands back a shared or a new object is decided by its own binding,
    // not here.
    return newInstance(applicationContextProvider.get(), vehiclesApiProvider.get(), documentsApiProvider.get(), vinLocationDaoProvider.get(), internalStorageProvider.get());
  }

  public static VehiclesRepository_Factory create(
      Provider<Context> applicationContextProvider, Provider<VehiclesApi> vehiclesApiProvider,
      Provider<DocumentsApi> documentsApiProvider, Provider<VinLocationDao> vinLocationDaoProvider,
      Provider<InternalStorage> internalStorageProvider) {
    return new VehiclesRepository_Factory(applicationContextProvider, vehiclesApiProvider, documentsApiProvider, vinLocationDaoProvider, internalStorageProvider);
  }

  public static VehiclesRepository newInstance(Context applicationContext, VehiclesApi vehiclesApi,
      DocumentsApi documentsApi, VinLocationDao vinLocationDao, InternalStorage internalStorage) {
    return new VehiclesRepository(applicationContext, vehiclesApi, documentsApi, vinLocationDao, internalStorage);
  }
}
