/*
 * Handles a corrupt SQLite database by deleting its files. The database the platform reports is
 * first wrapped through OpenHelperWrapper's companion together with the open-helper callback. If
 * it is already closed, only its main file path is deleted. Otherwise the list of attached
 * databases is read and the database is closed, with each failure ignored. Every listed path is
 * then deleted, falling back to the main path when no list was obtained.
 */
package app.sqlite;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Pair;

import java.io.IOException;
import java.util.List;

import sqlitedb.DatabaseHelper;
import y7.j_2;

public final class CorruptionHandler implements DatabaseErrorHandler {
    public final DatabaseHelper.DatabaseFileCleaner callback;
    public final OpenHelperWrapper.OpenHelperCallback helper;

    public CorruptionHandler(DatabaseHelper.DatabaseFileCleaner databaseFileCleaner, OpenHelperWrapper.OpenHelperCallback openHelperCallback) {
        callback = databaseFileCleaner;
        helper = openHelperCallback;
    }

    @Override
    public final void onCorruption(SQLiteDatabase dbObj) {
        j_2.e(callback, "$callback");
        SqliteDatabaseWrapper sQLiteDatabaseWrapper = OpenHelperWrapper.DatabaseOpenHelper.Companion.getWrappedDatabase(helper, dbObj);
        SQLiteDatabase db = sQLiteDatabaseWrapper.database;
        if (!db.isOpen()) {
            String path = db.getPath();
            if (path != null) {
                DatabaseHelper.DatabaseFileCleaner.deleteDatabaseFile(path);
                return;
            }
            return;
        }
        // Stays null if reading the list throws, which sends the cleanup to the main path in the
        // finally block.
        List<Pair<String, String>> list = null;
        try {
            try {
                list = sQLiteDatabaseWrapper.attachedDatabases;
            } catch (SQLiteException ignored) {
            }
            try {
                sQLiteDatabaseWrapper.close();
            } catch (IOException ignored) {
            }
        } finally {
            // Delete every attached database file, or the main file if none are known.
            if (list != null) {
                // The second element of each pair is taken as that database's file path.
                for (Pair pair : list) {
                    j_2.d(pair.second, "p.second");
                    DatabaseHelper.DatabaseFileCleaner.deleteDatabaseFile((String) pair.second);
                }
            } else {
                String path2 = db.getPath();
                if (path2 != null) {
                    DatabaseHelper.DatabaseFileCleaner.deleteDatabaseFile(path2);
                }
            }
        }
    }
}
