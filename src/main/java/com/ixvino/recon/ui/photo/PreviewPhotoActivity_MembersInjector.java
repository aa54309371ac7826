/*
 * Supplies a PreviewPhotoActivity with its ViewModelProvider.Factory by assigning it directly to
 * the activity's viewModelFactory field, which must therefore be visible from this package.
 */
package com.ixvino.recon.ui.photo;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreviewPhotoActivity_MembersInjector implements MembersInjector<PreviewPhotoActivity> {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    /**
     * Keeps the provider, so the factory is looked up only when injectMembers runs.
     */
    public PreviewPhotoActivity_MembersInjector(
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<PreviewPhotoActivity> create(
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        return new PreviewPhotoActivity_MembersInjector(viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(PreviewPhotoActivity instance) {
        // Takes one factory from the provider per call and stores it on the activity.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    /**
     * Usable directly with a caller-built factory. Nothing checks for null, so a null argument is
     * stored unchanged.
     */
    public static void injectViewModelFactory(PreviewPhotoActivity instance,
                                              ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
