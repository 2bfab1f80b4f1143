/*
 * Room data-access interface for the leaveMsg table, where Room generates each method body; the
 * list and count queries filter on the same userAddress and friendAddress pair.
 */
package com.wellelia.irita.mintlog;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface LeaveMsgDao {
    @Query("SELECT * FROM leaveMsg")
    List<LeaveMsg> loadAll();

    /**
     * Returns rows for one address pair, newest createTime first.
     */
    @Query("SELECT * FROM leaveMsg WHERE userAddress = :uid AND friendAddress = :user order by createTime desc")
    List<LeaveMsg> findUserWithAddress(String uid, String user);

    @Query("SELECT COUNT(*) FROM leaveMsg WHERE userAddress = :uid AND friendAddress = :user")
    int logCount(String uid, String user);

    @Insert
    void insertLeaveMsg(LeaveMsg... leaveMsgs);

    @Update
    void updateLeaveMsg(LeaveMsg... leaveMsgs);

    @Delete
    void deleteLeaveMsg(LeaveMsg... leaveMsgs);

    @Query("DELETE FROM leaveMsg WHERE id = :id")
    void deleteLeaveMsgById(long id);

    /**
     * Removes every row whose content matches exactly, not just one.
     */
    @Query("DELETE FROM leaveMsg WHERE content = :mintMsg")
    void deleteLeaveMsgByContent(String mintMsg);
}
