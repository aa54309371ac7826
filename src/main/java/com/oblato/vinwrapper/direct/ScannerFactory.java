package com.oblato.vinwrapper.direct;

import com.oblato.vinwrapper.internal.scanner.PrefixTable;

/**
 * Provides the scanner's shared parts; Scanner.factory() hands out the one in use.
 */
public interface ScannerFactory {

    /**
     * The prefix table store, one per factory.
     */
    PrefixTable providePrefixTable();
}
