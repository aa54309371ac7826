/*
 * Supplies a LandingSSOLoginFragment with its ViewModelProvider.Factory by writing it straight
 * into the fragment's viewModelFactory field. Because the write is a direct assignment, that field
 * must be visible from this package.
 */
package com.ixvino.recon.ui.login;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LandingSSOLoginFragment_MembersInjector implements MembersInjector<LandingSSOLoginFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    /**
     * Keeps the provider itself and not a factory, so nothing is resolved until injectMembers runs
     * and each call asks the provider again.
     */
    public LandingSSOLoginFragment_MembersInjector(
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<LandingSSOLoginFragment> create(
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        return new LandingSSOLoginFragment_MembersInjector(viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(LandingSSOLoginFragment instance) {
        // Pulls one factory from the provider and hands it to the static setter.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    /**
     * Can also be called on its own with a factory the caller built. It does a plain assignment
     * with no null check, so a null argument is stored as is.
     */
    public static void injectViewModelFactory(LandingSSOLoginFragment instance,
                                              ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
