/*
 * Stores two providers and resolves them only when injectMembers runs, which calls get on each one
 * and passes the values to the two static setters. The setters can also be called on their own
 * with ready values, and create is the same as the constructor.
 */
package com.ixvino.recon.worker;

import com.ixvino.recon.repository.VehiclesRepository;
import com.ixvino.recon.storage.db.dao.VinLocationDao;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the DAO and the vehicles repository on a worker WorkManager already built. The fields are
 * written directly, so they must stay non-private in LocationUploadWorker.
 */
public final class LocationUploadWorker_MembersInjector implements MembersInjector<LocationUploadWorker> {
  private final Provider<VinLocationDao> vinLocationDaoProvider;

  private final Provider<VehiclesRepository> vehiclesRepoProvider;

  public LocationUploadWorker_MembersInjector(Provider<VinLocationDao> vinLocationDaoProvider,
      Provider<VehiclesRepository> vehiclesRepoProvider) {
    this.vinLocationDaoProvider = vinLocationDaoProvider;
    this.vehiclesRepoProvider = vehiclesRepoProvider;
  }

  public static MembersInjector<LocationUploadWorker> create(
      Provider<VinLocationDao> vinLocationDaoProvider,
      Provider<VehiclesRepository> vehiclesRepoProvider) {
    return new LocationUploadWorker_MembersInjector(vinLocationDaoProvider, vehiclesRepoProvider);
  }

  @Override
  public void injectMembers(LocationUploadWorker instance) {
    // get is called afresh on every injectMembers call, so each worker receives whatever its
    // provider returns at that moment.
    injectVinLocationDao(instance, vinLocationDaoProvider.get());
    injectVehiclesRepo(instance, vehiclesRepoProvider.get());
  }

  public static void injectVinLocationDao(LocationUploadWorker instance,
      VinLocationDao vinLocationDao) {
    // Overwrites any earlier value; a null argument is stored as is.
    instance.vinLocationDao = vinLocationDao;
  }

  public static void injectVehiclesRepo(LocationUploadWorker instance,
      VehiclesRepository vehiclesRepo) {
    instance.vehiclesRepo = vehiclesRepo;
  }
}
