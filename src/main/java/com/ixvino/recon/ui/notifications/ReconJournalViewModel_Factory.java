/*
 * Produces a fresh ReconJournalViewModel on each get() by taking one ReconJournalRepository and
 * one UsersRepository from its providers and passing them through newInstance to the constructor.
 * create is a static way to build the same factory.
 */
package com.ixvino.recon.ui.notifications;

import com.ixvino.recon.repository.ReconJournalRepository;
import com.ixvino.recon.repository.UsersRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReconJournalViewModel_Factory implements Factory<ReconJournalViewModel> {
    private final Provider<ReconJournalRepository> reconJournalRepositoryProvider;

    private final Provider<UsersRepository> userRepositoryProvider;

    /**
     * Only stores the two providers; nothing is fetched until get() runs.
     */
    public ReconJournalViewModel_Factory(
            Provider<ReconJournalRepository> reconJournalRepositoryProvider,
            Provider<UsersRepository> userRepositoryProvider) {
        this.reconJournalRepositoryProvider = reconJournalRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    @Override
    public ReconJournalViewModel get() {
        // The journal repository is fetched first, then the users repository. Both are fetched
        // anew on every call, so whether two view models share a repository depends on how the
        // providers are scoped.
        return newInstance(reconJournalRepositoryProvider.get(), userRepositoryProvider.get());
    }

    public static ReconJournalViewModel_Factory create(
            Provider<ReconJournalRepository> reconJournalRepositoryProvider,
            Provider<UsersRepository> userRepositoryProvider) {
        return new ReconJournalViewModel_Factory(reconJournalRepositoryProvider, userRepositoryProvider);
    }

    /**
     * Argument order must follow the ReconJournalViewModel constructor.
     */
    public static ReconJournalViewModel newInstance(
            ReconJournalRepository reconJournalRepository, UsersRepository userRepository) {
        return new ReconJournalViewModel(reconJournalRepository, userRepository);
    }
}
