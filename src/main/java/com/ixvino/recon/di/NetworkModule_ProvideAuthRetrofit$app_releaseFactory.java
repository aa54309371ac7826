/*
 * Builds the auth Retrofit by passing an InternalStorage to the module's
 * provideAuthRetrofit$app_release; unlike the API variant, it takes no interceptor. Each get()
 * fetches the storage again and reruns the module method, and this class caches nothing.
 */
package com.ixvino.recon.di;

import com.ixvino.recon.storage.InternalStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideAuthRetrofit$app_releaseFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<InternalStorage> internalStorageProvider;

  /**
   * Arguments are stored without null checks, so a null module or provider only surfaces as a
   * NullPointerException when get() is called.
   */
  public NetworkModule_ProvideAuthRetrofit$app_releaseFactory(NetworkModule module,
      Provider<InternalStorage> internalStorageProvider) {
    this.module = module;
    this.internalStorageProvider = internalStorageProvider;
  }

  @Override
  public Retrofit get() {
    return provideAuthRetrofit$app_release(module, internalStorageProvider.get());
  }

  public static NetworkModule_ProvideAuthRetrofit$app_releaseFactory create(NetworkModule module,
      Provider<InternalStorage> internalStorageProvider) {
    return new NetworkModule_ProvideAuthRetrofit$app_releaseFactory(module, internalStorageProvider);
  }

  public static Retrofit provideAuthRetrofit$app_release(NetworkModule instance,
      InternalStorage internalStorage) {
    return Preconditions.checkNotNull(instance.provideAuthRetrofit$app_release(internalStorage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
