/*
 * Dagger factory for LoginRepository, which is built from an AuthService, InternalStorage and a
 * MobileDeviceRegistrationApi. The factory holds one provider for each and resolves them only when
 * get() is called. create() wires the factory, and newInstance() constructs the repository
 * directly from ready objects.
 */
package com.ixvino.recon.repository;

import com.ixvino.recon.gen.api.MobileDeviceRegistrationApi;
import com.ixvino.recon.net.auth.AuthService;
import com.ixvino.recon.storage.InternalStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginRepository_Factory implements Factory<LoginRepository> {
  private final Provider<AuthService> authServiceProvider;

  private final Provider<InternalStorage> internalStorageProvider;

  /**
   * Supplies the MobileDeviceRegistrationApi, which becomes the third constructor argument of
   * LoginRepository.
   */
  private final Provider<MobileDeviceRegistrationApi> pushNotificationRegistrationApiProvider;

  public LoginRepository_Factory(Provider<AuthService> authServiceProvider,
      Provider<InternalStorage> internalStorageProvider,
      Provider<MobileDeviceRegistrationApi> pushNotificationRegistrationApiProvider) {
    this.authServiceProvider = authServiceProvider;
    this.internalStorageProvider = internalStorageProvider;
    this.pushNotificationRegistrationApiProvider = pushNotificationRegistrationApiProvider;
  }

  @Override
  public LoginRepository get() {
    // All three providers are read on each call, in constructor order, so every call returns a
    // newly built repository.
    return newInstance(authServiceProvider.get(), internalStorageProvider.get(), pushNotificationRegistrationApiProvider.get());
  }

  public static LoginRepository_Factory create(Provider<AuthService> authServiceProvider,
      Provider<InternalStorage> internalStorageProvider,
      Provider<MobileDeviceRegistrationApi> pushNotificationRegistrationApiProvider) {
    return new LoginRepository_Factory(authServiceProvider, internalStorageProvider, pushNotificationRegistrationApiProvider);
  }

  /**
   * The argument order must follow the LoginRepository constructor: auth service, storage, then
   * the registration API.
   */
  public static LoginRepository newInstance(AuthService authService, InternalStorage internalStorage,
      MobileDeviceRegistrationApi pushNotificationRegistrationApi) {
    return new LoginRepository(authService, internalStorage, pushNotificationRegistrationApi);
  }
}
