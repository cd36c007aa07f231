/*
 * Gives one shared instance of the SQLite DAO, created on the first getInstance call and returned
 * on every later call.
 */
package com.syterel.com.android.migym.data.dao;

import android.content.Context;

import com.syterel.com.android.migym.data.sqlitedao.AbstractSqlDAO;

/**
 * Entry point of the SQLite DAOs.
 */
public class MasterDAO extends AbstractSqlDAO {

    private static MasterDAO masterDAO;

    private MasterDAO() {
    }

    /**
     * Synchronized, so two threads calling at once cannot build two instances.
     */
    public static synchronized AbstractSqlDAO getInstance(Context context) {
        if (masterDAO == null) {
            masterDAO = new MasterDAO();
        }
        return masterDAO;
    }
}
