package com.oblato.vinwrapper.internal.scanner;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.oblato.vinscanner.scanner.NativeVinUtil;
import com.oblato.vinwrapper.direct.Scanner;
import com.oblato.vinwrapper.direct.util.VinLog;
import com.oblato.vinwrapper.internal.net.NetworkRequest;
import com.oblato.vinwrapper.internal.net.NetworkRequestImpl;
import com.oblato.vinwrapper.internal.net.NetworkResponse;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Syncs the VIN prefix table in the background. Scanner starts it with the action "scanner:sync"
 * and the server in the extra "scanner:server"; the table is fetched with the stored entity tag,
 * stored through the factory's PrefixTable and handed to NativeVinUtil. Without a network the sync
 * fails and the stored table stays in use.
 */
public class ScannerService extends JobIntentService {

    private static final String TAG = "ScannerService";
    private static final int JOB_ID = 0x56494e31;
    private static final String ACTION_SYNC = "scanner:sync";
    private static final String EXTRA_SERVER = "scanner:server";
    /**
     * Where the scanner server serves the prefix table: text, one prefix a line, with an ETag.
     */
    private static final String PREFIX_TABLE_PATH = "/scanner/prefixes";

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, ScannerService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        if (ACTION_SYNC.equals(intent.getAction())) {
            syncPrefixTable(intent.getStringExtra(EXTRA_SERVER));
        }
    }

    private void syncPrefixTable(String server) {
        PrefixTable prefixTable = Scanner.factory().providePrefixTable();
        try {
            NetworkRequest request = new NetworkRequestImpl(getPrefixTableUrl(server));
            request.setRequestMethod("GET");
            // The tag is sent only while its table is stored, so a 304 always has a table to apply.
            String entityTag = prefixTable.getEntityTag(server);
            if (entityTag != null && prefixTable.getPrefixTable(server) != null) {
                request.addHeader("If-None-Match", entityTag);
            }
            NetworkResponse response = request.execute();
            try {
                int responseCode = response.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
                    VinLog.d(TAG, "Prefix table of " + server + " is up to date");
                    NativeVinUtil.setPrefixTable(prefixTable.getPrefixTable(server));
                } else if (responseCode == HttpURLConnection.HTTP_OK) {
                    String table = response.getResponseString();
                    prefixTable.setPrefixTable(server, table);
                    String[] entityTags = response.getHeaders("ETag");
                    if (entityTags.length > 0) {
                        prefixTable.setEntityTag(server, entityTags[0]);
                    }
                    NativeVinUtil.setPrefixTable(table);
                    VinLog.d(TAG, "Prefix table of " + server + " updated");
                } else {
                    VinLog.e(TAG, "Prefix table sync with " + server + " failed: HTTP " + responseCode);
                }
            } finally {
                response.close();
            }
        } catch (IOException e) {
            VinLog.e(TAG, "Prefix table sync with " + server + " failed: " + Log.getStackTraceString(e));
        }
    }

    /**
     * The server is a host name (reached over https) or a base URL with its scheme.
     */
    static String getPrefixTableUrl(String server) {
        String base = server.contains("://") ? server : "https://" + server;
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + PREFIX_TABLE_PATH;
    }
}
