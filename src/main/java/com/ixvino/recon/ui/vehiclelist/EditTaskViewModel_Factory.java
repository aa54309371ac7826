/*
 * Creates EditTaskViewModel objects from a Context and a MetricsRepository, both supplied by
 * providers. create just stores the two providers. get pulls both values on each call and forwards
 * them to newInstance, which invokes the constructor.
 */
package com.ixvino.recon.ui.vehiclelist;

import android.content.Context;

import com.ixvino.recon.repository.MetricsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditTaskViewModel_Factory implements Factory<EditTaskViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<MetricsRepository> metricsRepositoryProvider;

  public EditTaskViewModel_Factory(Provider<Context> contextProvider,
      Provider<MetricsRepository> metricsRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.metricsRepositoryProvider = metricsRepositoryProvider;
  }

  @Override
  public EditTaskViewModel get() {
    // Every call yields a new view model and a fresh lookup on both providers.
    return newInstance(contextProvider.get(), metricsRepositoryProvider.get());
  }

  public static EditTaskViewModel_Factory create(Provider<Context> contextProvider,
      Provider<MetricsRepository> metricsRepositoryProvider) {
    return new EditTaskViewModel_Factory(contextProvider, metricsRepositoryProvider);
  }

  public static EditTaskViewModel newInstance(Context context,
      MetricsRepository metricsRepository) {
    return new EditTaskViewModel(context, metricsRepository);
  }
}
