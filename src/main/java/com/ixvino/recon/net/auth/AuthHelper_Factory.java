/*
 * Dagger factory that builds an AuthHelper from the AuthService supplied by its provider. The
 * provider is asked again on every get(), and each call constructs a new AuthHelper.
 */
package com.ixvino.recon.net.auth;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthHelper_Factory implements Factory<AuthHelper> {
  private final Provider<AuthService> authServiceProvider;

  public AuthHelper_Factory(Provider<AuthService> authServiceProvider) {
    this.authServiceProvider = authServiceProvider;
  }

  @Override
  public AuthHelper get() {
    return newInstance(authServiceProvider.get());
  }

  public static AuthHelper_Factory create(Provider<AuthService> authServiceProvider) {
    return new AuthHelper_Factory(authServiceProvider);
  }

  public static AuthHelper newInstance(AuthService authService) {
    return new AuthHelper(authService);
  }
}
