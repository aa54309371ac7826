package com.ixvino.recon.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/**
 * Creates ViewModels from the Dagger-provided map of ViewModel classes to
 * their respective Providers.
 */
@Singleton
class ViewModelFactory @Inject constructor(
    private val viewModels: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    /**
     * Retrieves the Dagger Provider for the given modelClass from [viewModels] Map
     * and returns the ViewModel it provides.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The lookup is by exact class, so a subclass or superclass of a bound ViewModel is not
        // found. Provider.get() runs on every create call.
        val viewModel = viewModels[modelClass]?.get()

        // The cast is unchecked because of type erasure, so only a missing binding fails here,
        // with TypeCastException.
        return viewModel as? T ?: throw TypeCastException("null cannot be cast to non-null type T")
    }
}
