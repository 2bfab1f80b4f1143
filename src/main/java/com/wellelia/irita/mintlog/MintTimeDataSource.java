/*
 * Declares the storage operations for mint time logs: single-entity writes, a reactive lookup, and
 * blocking list and count queries. LocalMintTimeLogSource implements them over MintTimeLogDao.
 */
package com.wellelia.irita.mintlog;

import io.reactivex.Flowable;

import java.util.List;

public interface MintTimeDataSource {
    Flowable<MintTimeLog> getMintTimeLog(MintTimeLog mintTimeLog);

    void insertOrUpdateMintTimeLog(MintTimeLog entity);

    void insertMintTimeLog(MintTimeLog entity);

    void updateMintTimeLog(MintTimeLog entity);

    void deleteMintTimeLog(MintTimeLog entity);

    List<MintTimeLog> loadAll();

    List<MintTimeLog> findUserWithAddress(String address);

    int logCount(String address, String type);
}
