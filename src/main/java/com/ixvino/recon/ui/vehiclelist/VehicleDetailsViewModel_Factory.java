/*
 * Builds VehicleDetailsViewModel objects for Dagger from five repository providers. A caller
 * obtains the factory through create or the public constructor, then calls get. get resolves every
 * provider and passes the results to newInstance, which is the only place that calls the view
 * model constructor. The factory keeps nothing but the five final provider references, so one
 * factory can serve any number of get calls.
 */
package com.ixvino.recon.ui.vehiclelist;

import com.ixvino.recon.repository.DocumentsRepository;
import com.ixvino.recon.repository.LineItemsRepository;
import com.ixvino.recon.repository.ReconPlanRepository;
import com.ixvino.recon.repository.ReconPlanTemplatesRepository;
import com.ixvino.recon.repository.VehiclesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VehicleDetailsViewModel_Factory implements Factory<VehicleDetailsViewModel> {
  // Supplies the VehiclesRepository that is passed first to the view model.
  private final Provider<VehiclesRepository> vehicleListRepositoryProvider;

  private final Provider<DocumentsRepository> documentsRepositoryProvider;

  private final Provider<ReconPlanTemplatesRepository> reconPlanTemplatesRepositoryProvider;

  private final Provider<ReconPlanRepository> reconPlanRepositoryProvider;

  private final Provider<LineItemsRepository> lineItemsRepositoryProvider;

  public VehicleDetailsViewModel_Factory(
      Provider<VehiclesRepository> vehicleListRepositoryProvider,
      Provider<DocumentsRepository> documentsRepositoryProvider,
      Provider<ReconPlanTemplatesRepository> reconPlanTemplatesRepositoryProvider,
      Provider<ReconPlanRepository> reconPlanRepositoryProvider,
      Provider<LineItemsRepository> lineItemsRepositoryProvider) {
    this.vehicleListRepositoryProvider = vehicleListRepositoryProvider;
    this.documentsRepositoryProvider = documentsRepositoryProvider;
    this.reconPlanTemplatesRepositoryProvider = reconPlanTemplatesRepositoryProvider;
    this.reconPlanRepositoryProvider = reconPlanRepositoryProvider;
    this.lineItemsRepositoryProvider = lineItemsRepositoryProvider;
  }

  @Override
  public VehicleDetailsViewModel get() {
    // Each call asks every provider again, so whether two view models share a repository depends
    // on how those providers are scoped, not on this factory. Arguments follow the constructor's
    // order: vehicles, documents, templates, plan, line items.
    return newInstance(vehicleListRepositoryProvider.get(), documentsRepositoryProvider.get(), reconPlanTemplatesRepositoryProvider.get(), reconPlanRepositoryProvider.get(), lineItemsRepositoryProvider.get());
  }

  public static VehicleDetailsViewModel_Factory create(
      Provider<VehiclesRepository> vehicleListRepositoryProvider,
      Provider<DocumentsRepository> documentsRepositoryProvider,
      Provider<ReconPlanTemplatesRepository> reconPlanTemplatesRepositoryProvider,
      Provider<ReconPlanRepository> reconPlanRepositoryProvider,
      Provider<LineItemsRepository> lineItemsRepositoryProvider) {
    return new VehicleDetailsViewModel_Factory(vehicleListRepositoryProvider, documentsRepositoryProvider, reconPlanTemplatesRepositoryProvider, reconPlanRepositoryProvider, lineItemsRepositoryProvider);
  }

  // Builds the view model directly from repositories that are already resolved, bypassing the
  // providers. get delegates here so the constructor call exists in one place.
  public static VehicleDetailsViewModel newInstance(VehiclesRepository vehicleListRepository,
      DocumentsRepository documentsRepository, ReconPlanTemplatesRepository reconPlanTemplatesRepository,
      ReconPlanRepository reconPlanRepository, LineItemsRepository lineItemsRepository) {
    return new VehicleDetailsViewModel(vehicleListRepository, documentsRepository, reconPlanTemplatesRepository, reconPlanRepository, lineItemsRepository);
  }
}
