/*
 * Supplies a MobileDeviceRegistrationApi by handing a Retrofit to the module's
 * provideMobileDeviceRegistrationApi$app_release. Each get() takes a Retrofit from its provider
 * and runs the module method through the static helper, which rejects a null result. No instance
 * is kept between calls.
 */
package com.ixvino.recon.di;

import com.ixvino.recon.gen.api.MobileDeviceRegistrationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideMobileDeviceRegistrationApi$app_releaseFactory implements Factory<MobileDeviceRegistrationApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Stores the module and the provider without null checks, so a null one fails with a
   * NullPointerException only once get() is called.
   */
  public NetworkModule_ProvideMobileDeviceRegistrationApi$app_releaseFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MobileDeviceRegistrationApi get() {
    return provideMobileDeviceRegistrationApi$app_release(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideMobileDeviceRegistrationApi$app_releaseFactory create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideMobileDeviceRegistrationApi$app_releaseFactory(module, retrofitProvider);
  }

  public static MobileDeviceRegistrationApi provideMobileDeviceRegistrationApi$app_release(
      NetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideMobileDeviceRegistrationApi$app_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
