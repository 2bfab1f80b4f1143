/*
 * Serves mint time log reads and writes by passing each call straight to the one MintTimeLogDao it
 * is given at construction. Its only logic of its own is an insert-then-update fallback for saves.
 * The list and count methods block and return whatever the DAO query yields.
 */
package com.wellelia.irita.mintlog;

import android.database.sqlite.SQLiteConstraintException;

import io.reactivex.Flowable;

import java.util.List;

public class LocalMintTimeLogSource implements MintTimeDataSource {

    private final MintTimeLogDao mMintTimeLogDao;

    public LocalMintTimeLogSource(MintTimeLogDao mintTimeLogDao) {
        mMintTimeLogDao = mintTimeLogDao;
    }

    /**
     * Tries the plain insert first. The insert uses INSERT OR ABORT, so when an entity whose nonzero
     * id already exists is rejected, the existing row is updated instead.
     */
    @Override
    public void insertOrUpdateMintTimeLog(MintTimeLog entity) {
        // The DAO wraps the insert in its own transaction, so a rejected insert is rolled back
        // before the update opens a second one. An entity with id 0 gets a fresh id, so it never
        // reaches the catch through an id clash.
        try {
            mMintTimeLogDao.insertMintTimeLog(entity);
        } catch (SQLiteConstraintException e) {
            mMintTimeLogDao.updateMintTimeLog(entity);
        }
    }

    @Override
    public void insertMintTimeLog(MintTimeLog entity) {
        mMintTimeLogDao.insertMintTimeLog(entity);
    }

    @Override
    public void updateMintTimeLog(MintTimeLog entity) {
        mMintTimeLogDao.updateMintTimeLog(entity);
    }

    @Override
    public void deleteMintTimeLog(MintTimeLog entity) {
        mMintTimeLogDao.deleteMintTimeLog(entity);
    }

    @Override
    public List<MintTimeLog> loadAll() {
        return mMintTimeLogDao.loadAll();
    }

    @Override
    public List<MintTimeLog> findUserWithAddress(String address) {
        return mMintTimeLogDao.findUserWithAddress(address);
    }

    @Override
    public int logCount(String address, String type) {
        return mMintTimeLogDao.logCount(address, type);
    }

    @Override
    public Flowable<MintTimeLog> getMintTimeLog(MintTimeLog mintTimeLog) {
        return null;
    }
}
