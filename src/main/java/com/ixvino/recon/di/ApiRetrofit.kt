/*
 * Qualifier that keeps this binding apart from others sharing its type.
 */
package com.ixvino.recon.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ApiRetrofit
