/*
 * Adapts an SQLiteProgram to the SqlBinder interface, forwarding each bind and close call to the
 * program given at construction. As with SQLiteProgram, bind indexes start at 1.
 */
package app.sqlite;

import android.database.sqlite.SQLiteProgram;

import sqlitedb.SqlBinder;
import y7.j_2;

public class SqlProgramWrapper implements SqlBinder {

    public final SQLiteProgram program;

    public SqlProgramWrapper(SQLiteProgram delegate) {
        j_2.e(delegate, "delegate");
        program = delegate;
    }

    @Override
    public final void bindBlob(int index, byte[] value) {
        program.bindBlob(index, value);
    }

    @Override
    public final void bindDouble(int index, double value) {
        program.bindDouble(index, value);
    }

    /**
     * Takes the value before the index, the reverse of the other bind methods, and swaps them back
     * for SQLiteProgram.
     */
    @Override
    public final void bindLong(long value, int index) {
        program.bindLong(index, value);
    }

    @Override
    public final void bindNull(int index) {
        program.bindNull(index);
    }

    @Override
    public final void bindString(int index, String value) {
        j_2.e(value, "value");
        program.bindString(index, value);
    }

    @Override
    public final void close() {
        program.close();
    }
}
