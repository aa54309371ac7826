/*
 * Supplies UserAppStateApi instances to Dagger. get pulls a Retrofit from the provider and passes
 * it, together with the NetworkModule, to userAppStateApi$app_release. That method calls the
 * module's matching method and throws on a null return.
 */
package com.ixvino.recon.di;

import com.ixvino.recon.gen.api.UserAppStateApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_UserAppStateApi$app_releaseFactory implements Factory<UserAppStateApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_UserAppStateApi$app_releaseFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserAppStateApi get() {
    // No caching happens in this class; each get runs the full provider and module call chain.
    return userAppStateApi$app_release(module, retrofitProvider.get());
  }

  public static NetworkModule_UserAppStateApi$app_releaseFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_UserAppStateApi$app_releaseFactory(module, retrofitProvider);
  }

  public static UserAppStateApi userAppStateApi$app_release(NetworkModule module, Retrofit retrofit) {
    // A null return from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.userAppStateApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
