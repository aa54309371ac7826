/*
 * Dagger factory that builds a MetricsRepository around the MetricsApi supplied by its provider.
 * create() wires the factory, and newInstance() constructs the repository directly.
 */
package com.ixvino.recon.repository;

import com.ixvino.recon.gen.api.MetricsApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MetricsRepository_Factory implements Factory<MetricsRepository> {
  private final Provider<MetricsApi> metricsApiProvider;

  public MetricsRepository_Factory(Provider<MetricsApi> metricsApiProvider) {
    this.metricsApiProvider = metricsApiProvider;
  }

  @Override
  public MetricsRepository get() {
    // The API is fetched when this runs, and a new repository is created on each call.
    return newInstance(metricsApiProvider.get());
  }

  public static MetricsRepository_Factory create(Provider<MetricsApi> metricsApiProvider) {
    return new MetricsRepository_Factory(metricsApiProvider);
  }

  public static MetricsRepository newInstance(MetricsApi metricsApi) {
    return new MetricsRepository(metricsApi);
  }
}
