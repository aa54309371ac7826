/*
 * Builds LineItemListViewModel objects in two steps. The constructor gets values from five
 * providers: Context and the line items, vehicles, user app state and metrics repositories. The
 * InternalStorage field is then set through LineItemListViewModel_MembersInjector. All six
 * providers are kept from construction, and each get() queries every one of them once and yields a
 * new view model.
 */
package com.ixvino.recon.ui.lineitems;

import android.content.Context;

import com.ixvino.recon.repository.LineItemsRepository;
import com.ixvino.recon.repository.MetricsRepository;
import com.ixvino.recon.repository.UserAppStateRepository;
import com.ixvino.recon.repository.VehiclesRepository;
import com.ixvino.recon.storage.InternalStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LineItemListViewModel_Factory implements Factory<LineItemListViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<LineItemsRepository> lineItemsRepositoryProvider;

  private final Provider<VehiclesRepository> vehiclesRepositoryProvider;

  private final Provider<UserAppStateRepository> userAppStateRepositoryProvider;

  private final Provider<MetricsRepository> metricsRepositoryProvider;

  private final Provider<InternalStorage> internalStorageProvider;

  public LineItemListViewModel_Factory(Provider<Context> contextProvider,
      Provider<LineItemsRepository> lineItemsRepositoryProvider,
      Provider<VehiclesRepository> vehiclesRepositoryProvider,
      Provider<UserAppStateRepository> userAppStateRepositoryProvider,
      Provider<MetricsRepository> metricsRepositoryProvider,
      Provider<InternalStorage> internalStorageProvider) {
    this.contextProvider = contextProvider;
    this.lineItemsRepositoryProvider = lineItemsRepositoryProvider;
    this.vehiclesRepositoryProvider = vehiclesRepositoryProvider;
    this.userAppStateRepositoryProvider = userAppStateRepositoryProvider;
    this.metricsRepositoryProvider = metricsRepositoryProvider;
    this.internalStorageProvider = internalStorageProvider;
  }

  @Override
  public LineItemListViewModel get() {
    // Only five of the six dependencies go through the constructor; internalStorage is not yet
    // assigned by this factory while the constructor runs, so constructor code cannot rely on the
    // storage supplied here.
    LineItemListViewModel instance = newInstance(contextProvider.get(), lineItemsRepositoryProvider.get(), vehiclesRepositoryProvider.get(), userAppStateRepositoryProvider.get(), metricsRepositoryProvider.get());
    // Reuses the members injector's static setter so the field write lives in one place; the
    // object is returned only after this step, so callers of get() always receive it with the
    // field assigned.
    LineItemListViewModel_MembersInjector.injectInternalStorage(instance, internalStorageProvider.get());
    return instance;
  }

  public static LineItemListViewModel_Factory create(Provider<Context> contextProvider,
      Provider<LineItemsRepository> lineItemsRepositoryProvider,
      Provider<VehiclesRepository> vehiclesRepositoryProvider,
      Provider<UserAppStateRepository> userAppStateRepositoryProvider,
      Provider<MetricsRepository> metricsRepositoryProvider,
      Provider<InternalStorage> internalStorageProvider) {
    return new LineItemListViewModel_Factory(contextProvider, lineItemsRepositoryProvider, vehiclesRepositoryProvider, userAppStateRepositoryProvider, metricsRepositoryProvider, internalStorageProvider);
  }

  /**
   * Unlike get(), this skips the InternalStorage step; a caller using it directly must call
   * LineItemListViewModel_MembersInjector.injectInternalStorage itself before the field is used.
   */
  public static LineItemListViewModel newInstance(Context context,
      LineItemsRepository lineItemsRepository, VehiclesRepository vehiclesRepository,
      UserAppStateRepository userAppStateRepository, MetricsRepository metricsRepository) {
    return new LineItemListViewModel(context, lineItemsRepository, vehiclesRepository, userAppStateRepository, metricsRepository);
  }
}
