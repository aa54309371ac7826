/*
 * Dagger members injector that fills four fields of a ReconApp from providers captured when the
 * injector is built. The constructor or create stores the providers; injectMembers later pulls one
 * value from each and passes it to the matching static inject method, which assigns the field. The
 * static inject methods can also be called on their own with values the caller already holds,
 * skipping the providers entirely.
 */
package com.ixvino.recon.app;

import com.ixvino.recon.repository.DealersRepository;
import com.ixvino.recon.repository.LoginRepository;
import com.ixvino.recon.repository.VehiclesRepository;
import com.ixvino.recon.storage.InternalStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets storage and the three repositories on the ReconApp the system created. The fields are
 * written directly, so they must stay non-private in ReconApp.
 */
public final class ReconApp_MembersInjector implements MembersInjector<ReconApp> {
  /**
   * Providers are kept unresolved, so nothing is fetched until injectMembers runs; whether each
   * get() yields a new or a shared object is decided by the provider's binding, not here.
   */
  private final Provider<InternalStorage> internalStorageProvider;

  private final Provider<DealersRepository> dealersRepositoryProvider;

  private final Provider<VehiclesRepository> vehiclesRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  public ReconApp_MembersInjector(Provider<InternalStorage> internalStorageProvider,
      Provider<DealersRepository> dealersRepositoryProvider,
      Provider<VehiclesRepository> vehiclesRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider) {
    this.internalStorageProvider = internalStorageProvider;
    this.dealersRepositoryProvider = dealersRepositoryProvider;
    this.vehiclesRepositoryProvider = vehiclesRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  public static MembersInjector<ReconApp> create(
      Provider<InternalStorage> internalStorageProvider,
      Provider<DealersRepository> dealersRepositoryProvider,
      Provider<VehiclesRepository> vehiclesRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider) {
    // Each call builds a new injector over the same four providers; no argument is checked, so a
    // null provider surfaces as a NullPointerException only when injectMembers calls its get().
    return new ReconApp_MembersInjector(internalStorageProvider, dealersRepositoryProvider, vehiclesRepositoryProvider, loginRepositoryProvider);
  }

  /**
   * Fields are set in declaration order, each from a fresh provider lookup.
   */
  @Override
  public void injectMembers(ReconApp instance) {
    // If one provider's get() throws, the fields assigned before it stay set and the ones after it
    // keep their previous values.
    injectInternalStorage(instance, internalStorageProvider.get());
    injectDealersRepository(instance, dealersRepositoryProvider.get());
    injectVehiclesRepository(instance, vehiclesRepositoryProvider.get());
    injectLoginRepository(instance, loginRepositoryProvider.get());
  }

  public static void injectInternalStorage(ReconApp instance, InternalStorage internalStorage) {
    // Plain assignment: a null argument clears the field, and a second call overwrites the earlier
    // value.
    instance.internalStorage = internalStorage;
  }

  public static void injectDealersRepository(ReconApp instance,
      DealersRepository dealersRepository) {
    instance.dealersRepository = dealersRepository;
  }

  public static void injectVehiclesRepository(ReconApp instance,
      VehiclesRepository vehiclesRepository) {
    instance.vehiclesRepository = vehiclesRepository;
  }

  public static void injectLoginRepository(ReconApp instance, LoginRepository loginRepository) {
    instance.loginRepository = loginRepository;
  }
}
