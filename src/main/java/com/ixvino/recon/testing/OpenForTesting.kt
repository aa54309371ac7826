package com.ixvino.recon.testing

/**
 * Annotation marking a class that is opened for testing.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class OpenForTesting
