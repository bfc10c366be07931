/*
 * Creates a cursor for each query, first passing the query to the holder's query callback as a
 * SqlProgramWrapper through bindTo, where its arguments can be bound. It then returns a plain
 * SQLiteCursor over the same driver, edit table and query.
 */
package app.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import y7.j_2;

public final class CursorFactoryWrapper implements SQLiteDatabase.CursorFactory {

    public final QueryCallbackHolder callback;

    public CursorFactoryWrapper(QueryCallbackHolder callback) {
        this.callback = callback;
    }

    @Override
    public final Cursor newCursor(SQLiteDatabase sQLiteDatabase, SQLiteCursorDriver sQLiteCursorDriver, String str, SQLiteQuery sQLiteQuery) {
        QueryCallbackHolder queryCallbackHolder = callback;
        queryCallbackHolder.getClass();
        j_2.b(sQLiteQuery);
        queryCallbackHolder.queryCallback.bindTo(new SqlProgramWrapper(sQLiteQuery));
        return new SQLiteCursor(sQLiteCursorDriver, str, sQLiteQuery);
    }
}
