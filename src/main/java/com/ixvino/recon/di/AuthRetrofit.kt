/*
 * Qualifier letting Dagger tell this binding apart from same-typed ones.
 */
package com.ixvino.recon.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AuthRetrofit
