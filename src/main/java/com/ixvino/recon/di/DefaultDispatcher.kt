/*
 * Qualifier naming one of several bindings that share a type.
 */
package com.ixvino.recon.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DefaultDispatcher
