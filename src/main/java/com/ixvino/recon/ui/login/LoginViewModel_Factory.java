/*
 * Builds LoginViewModel instances for Dagger from three providers: a login repository, internal
 * storage and a dealers repository. Each get() pulls one value from every provider and passes them
 * to newInstance, which calls the constructor, so every get() returns a new view model. create and
 * the public constructor build the same factory. newInstance lets a caller skip the providers and
 * pass ready objects.
 */
package com.ixvino.recon.ui.login;

import com.ixvino.recon.repository.DealersRepository;
import com.ixvino.recon.repository.LoginRepository;
import com.ixvino.recon.storage.InternalStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
    private final Provider<LoginRepository> loginRepositoryProvider;

    private final Provider<InternalStorage> internalStorageProvider;

    private final Provider<DealersRepository> dealersRepositoryProvider;

    /**
     * The providers are only stored here, so no dependency is fetched until get() is called.
     */
    public LoginViewModel_Factory(Provider<LoginRepository> loginRepositoryProvider,
            Provider<InternalStorage> internalStorageProvider,
            Provider<DealersRepository> dealersRepositoryProvider) {
        this.loginRepositoryProvider = loginRepositoryProvider;
        this.internalStorageProvider = internalStorageProvider;
        this.dealersRepositoryProvider = dealersRepositoryProvider;
    }

    @Override
    public LoginViewModel get() {
        // Arguments are evaluated left to right: login repository, then storage, then dealers. If
        // one provider throws, the later ones are never asked and no view model is made.
        return newInstance(loginRepositoryProvider.get(), internalStorageProvider.get(), dealersRepositoryProvider.get());
    }

    public static LoginViewModel_Factory create(
            Provider<LoginRepository> loginRepositoryProvider,
            Provider<InternalStorage> internalStorageProvider,
            Provider<DealersRepository> dealersRepositoryProvider) {
        return new LoginViewModel_Factory(loginRepositoryProvider, internalStorageProvider, dealersRepositoryProvider);
    }

    /**
     * The argument order must match the LoginViewModel constructor.
     */
    public static LoginViewModel newInstance(LoginRepository loginRepository,
            InternalStorage internalStorage,
            DealersRepository dealersRepository) {
        return new LoginViewModel(loginRepository, internalStorage, dealersRepository);
    }
}
