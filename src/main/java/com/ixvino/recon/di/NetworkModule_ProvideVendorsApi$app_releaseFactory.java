/*
 * Supplies VendorsApi instances to Dagger. get fetches a Retrofit from the provider given at
 * construction and sends it, with the NetworkModule, through the static helper. The helper invokes
 * the module method and rejects null.
 */
package com.ixvino.recon.di;

import com.ixvino.recon.gen.api.VendorsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideVendorsApi$app_releaseFactory implements Factory<VendorsApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideVendorsApi$app_releaseFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VendorsApi get() {
    // The Retrofit is requested anew on each get, and no VendorsApi is cached by this factory.
    return provideVendorsApi$app_release(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideVendorsApi$app_releaseFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideVendorsApi$app_releaseFactory(module, retrofitProvider);
  }

  public static VendorsApi provideVendorsApi$app_release(NetworkModule module, Retrofit retrofit) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // text.
    return Preconditions.checkNotNull(
        module.provideVendorsApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
