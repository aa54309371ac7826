/*
 * Caches entity tags and prefix tables per ruleset id in two in-memory maps and mirrors them to
 * app-private files. The constructor queues readTables on a shared single-thread scheduled
 * executor to load existing files. Each setter updates its map and calls flush, which snapshots
 * both maps and schedules a write five seconds later, cancelling the previous pending write, so a
 * run of updates ends in one write. clear empties the maps, cancels the pending write and deletes
 * the files.
 */
package com.oblato.vinwrapper.internal.scanner;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.oblato.vinwrapper.direct.util.VinLog;
import com.oblato.vinwrapper.internal.util.IOUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PrefixTableImpl implements PrefixTable {

    public static final String FILE_ENCODING = "ASCII";
    public static final String NET_ENCODING = "UTF-8";

    /**
     * Static, so every instance shares one worker thread, and loads and writes from all instances
     * run one after another.
     */
    private static ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    private ScheduledFuture scheduledTask;
    private Context context;
    private Map<String, String> etags;
    private Map<String, String> tables;

    public PrefixTableImpl(Context context) {
        etags = new HashMap<String, String>();
        tables = new HashMap<String, String>();
        this.context = context;

        executor.submit(new Runnable() {
            @Override
            public void run() {
                readTables();
            }
        });
    }

    private static String getEtagFilename(String rulesetId) {
        try {
            // URL-safe Base64 keeps the id usable as a file name; Android's Base64 adds a line
            // break by default, which replaceAll strips. Example: the id "ab" encodes to "YWI=",
            // giving "scanner-YWI=.cache".
            return "scanner-" + Base64.encodeToString(rulesetId.getBytes(FILE_ENCODING), Base64.URL_SAFE).replaceAll("[\n\r]", "") + ".cache";
        } catch (UnsupportedEncodingException ex) {
            VinLog.e("getEtagFilename:" + Log.getStackTraceString(ex));
        }
        return null;
    }

    private static String getTableFilename(String rulesetId) {
        try {
            return "scanner-" + Base64.encodeToString(rulesetId.getBytes(FILE_ENCODING), Base64.URL_SAFE).replaceAll("[\n\r]", "") + ".tab";
        } catch (UnsupportedEncodingException ex) {
            VinLog.e("getTableFilename:" + Log.getStackTraceString(ex));
        }
        return null;
    }

    private void writeFile(String filename, String contents) {
        FileOutputStream fos;
        try {
            // MODE_PRIVATE overwrites any existing file of that name; if the file cannot be
            // opened, the error is logged and nothing is written.
            fos = context.openFileOutput(filename, context.MODE_PRIVATE);
        } catch (FileNotFoundException ex) {
            VinLog.e(Log.getStackTraceString(ex));
            return;
        }
        try {
            IOUtils.write(contents.getBytes(FILE_ENCODING), fos);
        } catch (IOException ex) {
            VinLog.e(Log.getStackTraceString(ex));
        } finally {
            IOUtils.closeQuietly(fos);
        }
    }

    private String readFile(String filename) {
        FileInputStream fis;
        try {
            fis = context.openFileInput(filename);
        } catch (FileNotFoundException ex) {
            // A missing or unreadable file yields null, which readTables stores as the value for
            // that id.
            return null;
        }
        try {
            return IOUtils.toString(fis, NET_ENCODING);
        } catch (IOException ex) {
            return null;
        } finally {
            IOUtils.closeQuietly(fis);
        }
    }

    private void flush() {
        // The copies are taken while the caller holds the lock, so the delayed write sees the maps
        // as they are now and not as later calls change them.
        final Map<String, String> etagsCopy = new HashMap<String, String>(etags);
        final Map<String, String> tableCopy = new HashMap<String, String>(tables);
        if (scheduledTask != null) {
            // cancel(false) drops a write still waiting out its delay but does not interrupt one
            // already running.
            scheduledTask.cancel(false);
        }
        scheduledTask = executor.schedule(new Runnable() {
            @Override
            public void run() {
                writeTables(etagsCopy, tableCopy);
            }
        }, 5, TimeUnit.SECONDS);
    }

    private void writeTables(Map<String, String> etagCopy, Map<String, String> tableCopy) {
        Set<String> etagKeys = etagCopy.keySet();
        for (String rulesetId : etagKeys) {
            // Every id in each map is rewritten, not only the one that changed.
            writeFile(getEtagFilename(rulesetId), etagCopy.get(rulesetId));
        }
        Set<String> tableKeys = tableCopy.keySet();
        for (String rulesetId : tableKeys) {
            writeFile(getTableFilename(rulesetId), tableCopy.get(rulesetId));
        }
    }

    /**
     * This method reads in the etag and table files into the local
     * cache from files stored on the phone.
     */
    private synchronized void readTables() {
        // go through all files and filter for scanner etag and table files
        String[] filenames = context.fileList();
        if (filenames == null) {
            return;
        }
        for (String filename : filenames) {
            // if an etag file, parse the ruleset id and parse
            // the file
            if (filename.startsWith("scanner-") && filename.endsWith(".cache")) {
                // Strips the prefix and suffix and Base64-decodes the rest, which reverses
                // getEtagFilename; the bytes become a String in the platform default charset.
                String rulesetId = filename.substring("scanner-".length(),
                        filename.length() - ".cache".length());
                rulesetId = new String(Base64.decode(rulesetId, Base64.URL_SAFE));
                etags.put(rulesetId, readFile(filename));
            } else if (filename.startsWith("scanner-") && filename.endsWith(".tab")) {
                String rulesetId = filename.substring("scanner-".length(),
                        filename.length() - ".tab".length());
                rulesetId = new String(Base64.decode(rulesetId, Base64.URL_SAFE));
                tables.put(rulesetId, readFile(filename));
            }
        }
    }

    private synchronized void clearFiles() {
        // delete every scanner etag and table file
        String[] filenames = context.fileList();
        if (filenames == null) {
            return;
        }
        for (String filename : filenames) {
            if (filename.startsWith("scanner-") && filename.endsWith(".cache")) {
                // Only files with the scanner- prefix and one of the two suffixes are deleted;
                // other app files stay.
                context.deleteFile(filename);
            } else if (filename.startsWith("scanner-") && filename.endsWith(".tab")) {
                context.deleteFile(filename);
            }
        }
    }

    @Override
    public synchronized String getEntityTag(String rulesetId) {
        return etags.get(rulesetId);
    }

    @Override
    public synchronized void setEntityTag(String rulesetId, String tag) {
        etags.put(rulesetId, tag);
        flush();
    }

    @Override
    public synchronized String getPrefixTable(String rulesetId) {
        return tables.get(rulesetId);
    }

    @Override
    public synchronized void setPrefixTable(String rulesetId, String table) {
        tables.put(rulesetId, table);
        flush();
    }

    @Override
    public synchronized void clear() {
        etags.clear();
        tables.clear();
        if (scheduledTask != null) {
            scheduledTask.cancel(false);
            scheduledTask = null;
        }
        // Runs on the calling thread while the lock is held, whereas writes run on the executor.
        clearFiles();
    }
}
