/*
 * Marks a binding distinct from other bindings that share its type.
 */
package com.ixvino.recon.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MainDispatcher
