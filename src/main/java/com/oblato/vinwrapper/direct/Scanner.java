package com.oblato.vinwrapper.direct;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.oblato.vinscanner.scanner.NativeVinUtil;
import com.oblato.vinwrapper.FBDetector;
import com.oblato.vinwrapper.internal.scanner.ScannerService;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * initialize must run first, because factory() is null until then and queryAndUpdatePrefixes
 * dereferences it.
 */
public class Scanner {

    private static final String DEFAULT_SERVER = "api.scanner.example";
    /**
     * The setting that points the app's hosts at one local server ("recon.server" or RECON_SERVER)
     * moves the scanner's host too; unset, DEFAULT_SERVER is used.
     */
    private static String defaultServer() {
        String server = System.getProperty("recon.server", System.getenv("RECON_SERVER"));
        return TextUtils.isEmpty(server) ? DEFAULT_SERVER : server;
    }
    private static String lastServer;
    private static ScannerFactory factory;
    /**
     * All three types start enabled; the Firebase check in enableReader applies only to later
     * enabling.
     */
    private static Set<ReaderType> enabledReaders = new HashSet<>(Arrays.asList(
            ReaderType.ONED_READER,
            ReaderType.TWOD_READER,
            ReaderType.FB_ML_READER)
    );

    /**
     * Initializes Scanner with default host
     *
     * @param app android application object
     */
    public static void initialize(Application app) {
        initialize(app, defaultServer());
    }


    /**
     * Initializes Scanner with provided host or default if url is empty
     *
     * @param app android application object
     * @param url shows which backend to query for prefix table
     */

    public static void initialize(Application app, String url) {
        // A null or empty url falls back to the default host.
        final String server = TextUtils.isEmpty(url) ? defaultServer() : url;
        // The Firebase factory is chosen by class presence alone.
        factory = getNewProperScannerFactoryImpl(app);
        // Initialization always forces a background sync.
        queryAndUpdatePrefixes(app, server, true);
    }

    private static ScannerFactory getNewProperScannerFactoryImpl(Application app)
    {
        if (FBDetector.hasFirebaseApp())
        {
            return new ScannerFBFactoryImpl(app);
        } else
        {
            return new ScannerFactoryImpl(app);
        }
    }

    /**
     * Returns the scanner factory
     *
     * @return the scanner factory
     */


    public static ScannerFactory factory() {
        return factory;
    }

    /**
     * Queries prefix table of vin from url.
     *
     * @param context android context
     * @param server  server url
     */
    public static void queryAndUpdatePrefixes(Context context, String server) {
        queryAndUpdatePrefixes(context, server, false);
    }

    /**
     * Passes the stored prefix table to NativeVinUtil and starts ScannerService
     * if no table is stored, the server changed or a sync is forced
     *
     * @param context context to work with NativeVinUtil
     * @param server  server url
     */

    public static void queryAndUpdatePrefixes(Context context, String server, boolean forceSync) {
        if (TextUtils.isEmpty(server)) {
            server = defaultServer();
        }
        // A changed server forces a sync; lastServer starts null, so the first call always syncs,
        // and the comparison ignores case.
        if (!server.equalsIgnoreCase(lastServer)) {
            forceSync = true;
        }
        lastServer = server;

        final String storedPrefix = factory().providePrefixTable().getPrefixTable(server);

        // With no stored table, NativeVinUtil keeps whatever table it already has until the
        // service syncs.
        if (storedPrefix == null) {
            startScannerService(context, server);
        } else {
            // A stored table is applied at once, and any forced sync refreshes it in the
            // background.
            NativeVinUtil.setPrefixTable(storedPrefix);
            if (forceSync) {
                startScannerService(context, server);
            }
        }
    }

    private static void startScannerService(Context context, String server) {
        final Intent localIntent =
                new Intent(context, ScannerService.class);
        // ScannerService reads this action and the server extra.
        localIntent.setAction("scanner:sync");
        localIntent.putExtra("scanner:server", server);
        ScannerService.enqueueWork(context, localIntent);
    }


    /**
     * Enable or disable enabledReaders from the set of readers
     *
     * @param reader reader type to change
     * @param state  if true, enable that type, false is disable
     */
    public static boolean enableReader(ReaderType reader, boolean state) {
        // Returns false only when enabling the Firebase ML reader while Firebase is unusable, and
        // then the set is unchanged; disabling always returns true.
        if (state)
        {
            if (reader == ReaderType.FB_ML_READER && !FBDetector.canUseFirebaseInstance())
            {
                return false;
            } else
            {
                enabledReaders.add(reader);
            }
        } else {
            enabledReaders.remove(reader);
        }
        return true;
    }

    /**
     * Returns true if this readerType is enabled
     * @param type the reader type to check
     * @return true if this readerType is enabled
     */

    public static boolean isReaderEnabled (ReaderType type) {
        return enabledReaders.contains(type);
    }

}
