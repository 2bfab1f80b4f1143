/*
 * Maps each mint time log operation onto SQL against the minttimelog table through Room
 * annotations, with MintTimeLogDao_Impl supplying the bodies. Write methods take varargs and
 * handle them as one transaction per call. Filters match by plain equality, so a null address or
 * type matches no rows.
 */
package com.wellelia.irita.mintlog;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface MintTimeLogDao {
    @Insert
    void insertMintTimeLog(MintTimeLog... entities);

    @Delete
    void deleteMintTimeLog(MintTimeLog... entities);

    @Update
    void updateMintTimeLog(MintTimeLog... entities);

    @Query("DELETE FROM minttimelog where type= :type")
    void deleteMintTimeLogByType(String type);

    @Query("SELECT * FROM minttimelog")
    List<MintTimeLog> loadAll();

    @Query("SELECT * FROM minttimelog WHERE address = :address ")
    List<MintTimeLog> findUserWithAddress(String address);

    @Query("SELECT count(*) FROM minttimelog WHERE address = :address AND type=:type")
    int logCount(String address, String type);
}
