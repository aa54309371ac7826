/*
 * Fills the loginRepository field of a ReconFirebaseMessagingService. injectMembers gets a
 * LoginRepository from the provider and writes it through the static injectLoginRepository, which
 * can also be called directly with a ready instance.
 */
package com.ixvino.recon.firebase;

import com.ixvino.recon.repository.LoginRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReconFirebaseMessagingService_MembersInjector implements MembersInjector<ReconFirebaseMessagingService> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  public ReconFirebaseMessagingService_MembersInjector(Provider<LoginRepository> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  public static MembersInjector<ReconFirebaseMessagingService> create(Provider<LoginRepository> loginRepositoryProvider) {
    return new ReconFirebaseMessagingService_MembersInjector(loginRepositoryProvider);
  }

  @Override
  public void injectMembers(ReconFirebaseMessagingService instance) {
    // The provider is queried once per injected service instance.
    injectLoginRepository(instance, loginRepositoryProvider.get());
  }

  /**
   * This assigns the field directly with no null check, so a null argument leaves the field null.
   */
  public static void injectLoginRepository(ReconFirebaseMessagingService instance, LoginRepository loginRepository) {
    instance.loginRepository = loginRepository;
  }
}
