/*
 * Supplies UsersApi instances to Dagger. Each call to get asks the Retrofit provider for an
 * instance and passes it, along with the held NetworkModule, to the static helper. The helper
 * calls the module's own method and refuses a null result.
 */
package com.ixvino.recon.di;

import com.ixvino.recon.gen.api.UsersApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideUsersApi$app_releaseFactory implements Factory<UsersApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideUsersApi$app_releaseFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UsersApi get() {
    // Nothing is cached here, so each get repeats the Retrofit lookup and the module call.
    return provideUsersApi$app_release(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideUsersApi$app_releaseFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideUsersApi$app_releaseFactory(module, retrofitProvider);
  }

  public static UsersApi provideUsersApi$app_release(NetworkModule module, Retrofit retrofit) {
    // checkNotNull throws a NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(
        module.provideUsersApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
