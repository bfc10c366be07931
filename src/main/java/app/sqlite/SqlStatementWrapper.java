/*
 * Extends SqlProgramWrapper with the SupportStatement execute calls. It keeps the SQLiteStatement
 * typed so it can reach the insert and update methods that SQLiteProgram lacks.
 */
package app.sqlite;

import android.database.sqlite.SQLiteStatement;

import sqlitedb.SupportStatement;

public final class SqlStatementWrapper extends SqlProgramWrapper implements SupportStatement {

    public final SQLiteStatement statement;

    public SqlStatementWrapper(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    @Override
    public final long executeInsert() {
        // Returns the new row id, or -1 if the insert failed.
        return statement.executeInsert();
    }

    @Override
    public final int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }
}
