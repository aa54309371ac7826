package com.oblato.vinwrapper.direct;

import android.app.Application;

import com.oblato.vinwrapper.internal.scanner.PrefixTable;
import com.oblato.vinwrapper.internal.scanner.PrefixTableImpl;

public class ScannerFactoryImpl implements ScannerFactory {

    private final PrefixTable prefixTable;

    public ScannerFactoryImpl(Application application) {
        // PrefixTableImpl starts reading the stored tables in the background at once.
        this.prefixTable = new PrefixTableImpl(application);
    }

    @Override
    public PrefixTable providePrefixTable() {
        return prefixTable;
    }
}
