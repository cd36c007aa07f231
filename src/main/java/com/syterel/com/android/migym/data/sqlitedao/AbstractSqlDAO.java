package com.syterel.com.android.migym.data.sqlitedao;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;

/**
 * Base of the SQLite DAOs: creates the app's SQLite database file on first start.
 */
public abstract class AbstractSqlDAO {

    /**
     * Creates the database file dbFileName in dbPath when it does not exist yet; an existing file
     * is left as it is.
     *
     * @param dbPath     directory of the database
     * @param dbFileName file name of the database
     * @throws IOException when the directory cannot be created
     */
    public void createDataBase(String dbPath, String dbFileName) throws IOException {
        File directory = new File(dbPath);
        // isDirectory is tested first because mkdirs returns false for a directory that already
        // exists, which would otherwise throw.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Cannot create the database directory " + dbPath);
        }
        File dbFile = new File(directory, dbFileName);
        if (!dbFile.exists()) {
            // Opening with no cursor factory creates the empty database file; it is closed at once
            // because only the file is needed here.
            SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
            database.close();
        }
    }
}
