/*
 * Maps LeaveMsg objects to and from rows of the leaveMsg table in a Room database. The constructor
 * builds one adapter each for insert, delete and update, plus two reusable delete statements, all
 * tied to the same RoomDatabase. Each write method runs inside a transaction. The three read
 * methods bind their arguments to a pooled query, walk the cursor and then close it. The insert
 * and update adapters bind the same 24 columns in the same order, and both entity-returning reads
 * copy those columns back by name, so a column added in one of these places must be added in all
 * of them.
 */
package com.wellelia.irita.mintlog;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter fields are declared with raw types but created as typed anonymous classes, so the
 * calls made through them are unchecked; this annotation silences those warnings for the whole
 * class.
 */
@SuppressWarnings("unchecked")
public final class LeaveMsgDao_Impl implements LeaveMsgDao {
  /**
   * Every adapter and statement below compiles against this database, and every write method uses
   * its beginTransaction and endTransaction pair.
   */
  private final RoomDatabase __db;

  /**
   * Binds all 24 columns of one LeaveMsg for the INSERT; insertLeaveMsg calls it once per entity
   * in a single transaction.
   */
  private final EntityInsertionAdapter __insertionAdapterOfLeaveMsg;

  /**
   * Only the id of each entity is read here, so two objects with equal ids but different content
   * delete the same row.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLeaveMsg;

  /**
   * Rewrites every column of the row whose id matches the entity; a row that does not exist is
   * left untouched and no new row is created.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfLeaveMsg;

  /**
   * Compiled once and reused; each caller must acquire it before binding and release it
   * afterwards, or later calls cannot reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteLeaveMsgById;

  /**
   * Deletes by exact text match on content, so it can remove any number of rows, including rows
   * from different conversations.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteLeaveMsgByContent;

  public LeaveMsgDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column list in createQuery and the index used by each bind call must stay aligned:
    // position n in the VALUES list is filled by the bind call that uses index n.
    this.__insertionAdapterOfLeaveMsg = new EntityInsertionAdapter<LeaveMsg>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id was never set is inserted
        // without a fixed key; any nonzero id is inserted as given. OR ABORT makes a constraint
        // conflict throw, which in insertLeaveMsg rolls back every entity of that call.
        return "INSERT OR ABORT INTO `leaveMsg`(`id`,`senderName`,`receiverName`,`senderPhoto`,`receiverPhoto`,`deleted`,`topicType`,`weight`,`wordsStatus`,`wordsType`,`content`,`friendAddress`,`json`,`receiverAddress`,`senderAddress`,`serialNo`,`topicId`,`userAddress`,`createTime`,`readTime`,`sendTime`,`updateTime`,`senderGrade`,`receiverGrade`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LeaveMsg value) {
        // The id is a primitive long, so it is always bound as a number and never as NULL; 0 is
        // handled by the nullif in the query.
        stmt.bindLong(1, value.getId());
        if (value.getSenderName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSenderName());
        }
        if (value.getReceiverName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getReceiverName());
        }
        if (value.getSenderPhoto() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSenderPhoto());
        }
        if (value.getReceiverPhoto() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getReceiverPhoto());
        }
        // The nullable Boolean is stored as an integer: null becomes SQL NULL, true becomes 1 and
        // false becomes 0. The read methods reverse this, so a stored 1 reads back as true.
        final Integer _tmp;
        if (value.getDeleted() == null) {
          _tmp = null;
        } else {
          _tmp = value.getDeleted() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        // Each nullable Integer field follows the same pattern: null is written as SQL NULL
        // instead of being unboxed, which would otherwise throw a NullPointerException.
        if (value.getTopicType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getTopicType());
        }
        if (value.getWeight() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getWeight());
        }
        if (value.getWordsStatus() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getWordsStatus());
        }
        if (value.getWordsType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getWordsType());
        }
        if (value.getContent() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getContent());
        }
        if (value.getFriendAddress() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFriendAddress());
        }
        if (value.getJson() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getJson());
        }
        if (value.getReceiverAddress() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getReceiverAddress());
        }
        if (value.getSenderAddress() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSenderAddress());
        }
        if (value.getSerialNo() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSerialNo());
        }
        if (value.getTopicId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTopicId());
        }
        if (value.getUserAddress() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getUserAddress());
        }
        // The four time values are primitive longs and are always bound as numbers, so these
        // columns never receive NULL from this adapter.
        stmt.bindLong(19, value.getCreateTime());
        stmt.bindLong(20, value.getReadTime());
        stmt.bindLong(21, value.getSendTime());
        stmt.bindLong(22, value.getUpdateTime());
        if (value.getSenderGrade() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getSenderGrade());
        }
        if (value.getReceiverGrade() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getReceiverGrade());
        }
      }
    };
    // Used by deleteLeaveMsg; the statement has one parameter, so each entity costs one bind and
    // one execute.
    this.__deletionAdapterOfLeaveMsg = new EntityDeletionOrUpdateAdapter<LeaveMsg>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `leaveMsg` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LeaveMsg value) {
        // Only the key is bound; no other field of the entity affects which row is removed.
        stmt.bindLong(1, value.getId());
      }
    };
    // Used by updateLeaveMsg; it binds 25 parameters, one more than the insert, because the WHERE
    // clause needs the id again.
    this.__updateAdapterOfLeaveMsg = new EntityDeletionOrUpdateAdapter<LeaveMsg>(__db) {
      @Override
      public String createQuery() {
        // The id is both set and matched, so an update can never move a row to another key. OR
        // ABORT makes a constraint failure throw and end the surrounding transaction without
        // committing it.
        return "UPDATE OR ABORT `leaveMsg` SET `id` = ?,`senderName` = ?,`receiverName` = ?,`senderPhoto` = ?,`receiverPhoto` = ?,`deleted` = ?,`topicType` = ?,`weight` = ?,`wordsStatus` = ?,`wordsType` = ?,`content` = ?,`friendAddress` = ?,`json` = ?,`receiverAddress` = ?,`senderAddress` = ?,`serialNo` = ?,`topicId` = ?,`userAddress` = ?,`createTime` = ?,`readTime` = ?,`sendTime` = ?,`updateTime` = ?,`senderGrade` = ?,`receiverGrade` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LeaveMsg value) {
        // Parameters 1 to 24 mirror the insert adapter exactly; only parameter 25 differs.
        stmt.bindLong(1, value.getId());
        if (value.getSenderName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSenderName());
        }
        if (value.getReceiverName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getReceiverName());
        }
        if (value.getSenderPhoto() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSenderPhoto());
        }
        if (value.getReceiverPhoto() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getReceiverPhoto());
        }
        // Same Boolean to integer mapping as in the insert adapter: null becomes NULL, true
        // becomes 1, false becomes 0.
        final Integer _tmp;
        if (value.getDeleted() == null) {
          _tmp = null;
        } else {
          _tmp = value.getDeleted() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        if (value.getTopicType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getTopicType());
        }
        if (value.getWeight() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getWeight());
        }
        if (value.getWordsStatus() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getWordsStatus());
        }
        if (value.getWordsType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getWordsType());
        }
        if (value.getContent() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getContent());
        }
        if (value.getFriendAddress() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFriendAddress());
        }
        if (value.getJson() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getJson());
        }
        if (value.getReceiverAddress() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getReceiverAddress());
        }
        if (value.getSenderAddress() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSenderAddress());
        }
        if (value.getSerialNo() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSerialNo());
        }
        if (value.getTopicId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTopicId());
        }
        if (value.getUserAddress() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getUserAddress());
        }
        stmt.bindLong(19, value.getCreateTime());
        stmt.bindLong(20, value.getReadTime());
        stmt.bindLong(21, value.getSendTime());
        stmt.bindLong(22, value.getUpdateTime());
        if (value.getSenderGrade() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getSenderGrade());
        }
        if (value.getReceiverGrade() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getReceiverGrade());
        }
        // Parameter 25 fills the WHERE id = ?; for an entity with id 7, both parameter 1 and
        // parameter 25 are 7, so row 7 is rewritten in place.
        stmt.bindLong(25, value.getId());
      }
    };
    // Unlike the delete adapter, this takes a bare id, so callers can remove a row without
    // building a LeaveMsg first.
    this.__preparedStmtOfDeleteLeaveMsgById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM leaveMsg where id= ?";
        return _query;
      }
    };
    // A NULL content binding never matches, because content = NULL is never true in SQL, so a null
    // argument deletes nothing.
    this.__preparedStmtOfDeleteLeaveMsgByContent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM leaveMsg where content= ?";
        return _query;
      }
    };
  }

  /**
   * Inserts every given entity, or none if any of them fails, because all inserts share one
   * transaction.
   */
  @Override
  public void insertLeaveMsg(LeaveMsg... leaveMsg) {
    // The transaction must begin before the adapter runs, so that a failure on the third of five
    // entities also undoes the first two.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLeaveMsg.insert(leaveMsg);
      // This is reached only if every insert succeeded; if an exception skips it, endTransaction
      // rolls back instead of committing.
      __db.setTransactionSuccessful();
    } finally {
      // Runs even on failure, so the transaction is always closed and the database is not left
      // holding it open.
      __db.endTransaction();
    }
  }

  /**
   * Deletes the rows matching each entity's id in one transaction; ids with no row are skipped
   * without error.
   */
  @Override
  public void deleteLeaveMsg(LeaveMsg... leaveMsg) {
    __db.beginTransaction();
    try {
      // handleMultiple returns the number of affected rows, but this method discards it, so
      // callers cannot tell whether anything was deleted.
      __deletionAdapterOfLeaveMsg.handleMultiple(leaveMsg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each entity's row by id in one transaction; if any update aborts, the earlier updates
   * in the same call are rolled back.
   */
  @Override
  public void updateLeaveMsg(LeaveMsg... leaveMsg) {
    __db.beginTransaction();
    try {
      // As with delete, the affected-row count is discarded, so an entity whose id has no row goes
      // unnoticed.
      __updateAdapterOfLeaveMsg.handleMultiple(leaveMsg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes at most one row, because it matches on the id key; an id with no row leaves the table
   * unchanged.
   */
  @Override
  public void deleteLeaveMsgById(long id) {
    // The shared statement is acquired before the transaction starts and released only after it
    // ends, so one compiled statement serves repeated calls.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLeaveMsgById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The query has a single placeholder, so the argument index is always 1.
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release must come after endTransaction and inside finally; skipping it on an exception
      // would stop this statement from being reused.
      __preparedStmtOfDeleteLeaveMsgById.release(_stmt);
    }
  }

  /**
   * Removes every row whose content equals the given text, which can be zero, one or many rows.
   */
  @Override
  public void deleteLeaveMsgByContent(String content) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLeaveMsgByContent.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null argument is bound as SQL NULL instead of calling bindString, but as noted above it
      // then matches no rows.
      if (content == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, content);
      }
      // Runs the DELETE; the number of rows removed is not returned to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteLeaveMsgByContent.release(_stmt);
    }
  }

  /**
   * Returns every row as a new LeaveMsg, in whatever order the database returns them, since the
   * query has no ORDER BY. An empty table gives an empty list, not null.
   */
  @Override
  public List<LeaveMsg> loadAll() {
    final String _sql = "SELECT * FROM leaveMsg";
    // The query has no placeholders, so the pooled query object is acquired with an argument count
    // of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each column position is looked up once by name before the loop, so the result does not
      // depend on column order. A missing column throws IllegalArgumentException before any rows
      // are read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSenderName = _cursor.getColumnIndexOrThrow("senderName");
      final int _cursorIndexOfReceiverName = _cursor.getColumnIndexOrThrow("receiverName");
      final int _cursorIndexOfSenderPhoto = _cursor.getColumnIndexOrThrow("senderPhoto");
      final int _cursorIndexOfReceiverPhoto = _cursor.getColumnIndexOrThrow("receiverPhoto");
      final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("deleted");
      final int _cursorIndexOfTopicType = _cursor.getColumnIndexOrThrow("topicType");
      final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
      final int _cursorIndexOfWordsStatus = _cursor.getColumnIndexOrThrow("wordsStatus");
      final int _cursorIndexOfWordsType = _cursor.getColumnIndexOrThrow("wordsType");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfFriendAddress = _cursor.getColumnIndexOrThrow("friendAddress");
      final int _cursorIndexOfJson = _cursor.getColumnIndexOrThrow("json");
      final int _cursorIndexOfReceiverAddress = _cursor.getColumnIndexOrThrow("receiverAddress");
      final int _cursorIndexOfSenderAddress = _cursor.getColumnIndexOrThrow("senderAddress");
      final int _cursorIndexOfSerialNo = _cursor.getColumnIndexOrThrow("serialNo");
      final int _cursorIndexOfTopicId = _cursor.getColumnIndexOrThrow("topicId");
      final int _cursorIndexOfUserAddress = _cursor.getColumnIndexOrThrow("userAddress");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfReadTime = _cursor.getColumnIndexOrThrow("readTime");
      final int _cursorIndexOfSendTime = _cursor.getColumnIndexOrThrow("sendTime");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
      final int _cursorIndexOfSenderGrade = _cursor.getColumnIndexOrThrow("senderGrade");
      final int _cursorIndexOfReceiverGrade = _cursor.getColumnIndexOrThrow("receiverGrade");
      // The list is presized to the cursor's row count, so adding the rows never forces the list
      // to grow.
      final List<LeaveMsg> _result = new ArrayList<LeaveMsg>(_cursor.getCount());
      // Each pass builds a fresh entity and sets all 24 fields through its setters, so no object
      // is shared between rows.
      while(_cursor.moveToNext()) {
        final LeaveMsg _item;
        _item = new LeaveMsg();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSenderName;
        _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
        _item.setSenderName(_tmpSenderName);
        final String _tmpReceiverName;
        _tmpReceiverName = _cursor.getString(_cursorIndexOfReceiverName);
        _item.setReceiverName(_tmpReceiverName);
        final String _tmpSenderPhoto;
        _tmpSenderPhoto = _cursor.getString(_cursorIndexOfSenderPhoto);
        _item.setSenderPhoto(_tmpSenderPhoto);
        final String _tmpReceiverPhoto;
        _tmpReceiverPhoto = _cursor.getString(_cursorIndexOfReceiverPhoto);
        _item.setReceiverPhoto(_tmpReceiverPhoto);
        // Two steps decode the flag: a NULL column gives a null Integer and then a null Boolean,
        // while any non-NULL value goes through the != 0 test below.
        final Boolean _tmpDeleted;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        }
        if (_tmp == null) {
          _tmpDeleted = null;
        } else {
          // Any nonzero value counts as true, so a stored 2 also reads back as true.
          _tmpDeleted = _tmp != 0;
        }
        _item.setDeleted(_tmpDeleted);
        // Integer columns are checked with isNull before getInt, so a stored NULL stays null in
        // the entity instead of becoming 0.
        final Integer _tmpTopicType;
        if (_cursor.isNull(_cursorIndexOfTopicType)) {
          _tmpTopicType = null;
        } else {
          _tmpTopicType = _cursor.getInt(_cursorIndexOfTopicType);
        }
        _item.setTopicType(_tmpTopicType);
        final Integer _tmpWeight;
        if (_cursor.isNull(_cursorIndexOfWeight)) {
          _tmpWeight = null;
        } else {
          _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
        }
        _item.setWeight(_tmpWeight);
        final Integer _tmpWordsStatus;
        if (_cursor.isNull(_cursorIndexOfWordsStatus)) {
          _tmpWordsStatus = null;
        } else {
          _tmpWordsStatus = _cursor.getInt(_cursorIndexOfWordsStatus);
        }
        _item.setWordsStatus(_tmpWordsStatus);
        final Integer _tmpWordsType;
        if (_cursor.isNull(_cursorIndexOfWordsType)) {
          _tmpWordsType = null;
        } else {
          _tmpWordsType = _cursor.getInt(_cursorIndexOfWordsType);
        }
        _item.setWordsType(_tmpWordsType);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final String _tmpFriendAddress;
        _tmpFriendAddress = _cursor.getString(_cursorIndexOfFriendAddress);
        _item.setFriendAddress(_tmpFriendAddress);
        final String _tmpJson;
        _tmpJson = _cursor.getString(_cursorIndexOfJson);
        _item.setJson(_tmpJson);
        final String _tmpReceiverAddress;
        _tmpReceiverAddress = _cursor.getString(_cursorIndexOfReceiverAddress);
        _item.setReceiverAddress(_tmpReceiverAddress);
        final String _tmpSenderAddress;
        _tmpSenderAddress = _cursor.getString(_cursorIndexOfSenderAddress);
        _item.setSenderAddress(_tmpSenderAddress);
        final String _tmpSerialNo;
        _tmpSerialNo = _cursor.getString(_cursorIndexOfSerialNo);
        _item.setSerialNo(_tmpSerialNo);
        final String _tmpTopicId;
        _tmpTopicId = _cursor.getString(_cursorIndexOfTopicId);
        _item.setTopicId(_tmpTopicId);
        final String _tmpUserAddress;
        _tmpUserAddress = _cursor.getString(_cursorIndexOfUserAddress);
        _item.setUserAddress(_tmpUserAddress);
        // The time fields are primitive longs and are read with getLong without an isNull check,
        // so they are never null on the entity.
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final long _tmpReadTime;
        _tmpReadTime = _cursor.getLong(_cursorIndexOfReadTime);
        _item.setReadTime(_tmpReadTime);
        final long _tmpSendTime;
        _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
        _item.setSendTime(_tmpSendTime);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        final Integer _tmpSenderGrade;
        if (_cursor.isNull(_cursorIndexOfSenderGrade)) {
          _tmpSenderGrade = null;
        } else {
          _tmpSenderGrade = _cursor.getInt(_cursorIndexOfSenderGrade);
        }
        _item.setSenderGrade(_tmpSenderGrade);
        final Integer _tmpReceiverGrade;
        if (_cursor.isNull(_cursorIndexOfReceiverGrade)) {
          _tmpReceiverGrade = null;
        } else {
          _tmpReceiverGrade = _cursor.getInt(_cursorIndexOfReceiverGrade);
        }
        _item.setReceiverGrade(_tmpReceiverGrade);
        _result.add(_item);
      }
      // The list is returned from inside the try block, and the finally block still closes the
      // cursor and releases the query afterwards.
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, and both happen even if reading
      // a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the rows stored for one userAddress and friendAddress pair, newest createTime first;
   * rows that share a createTime come back in an unspecified order.
   */
  @Override
  public List<LeaveMsg> findUserWithAddress(String userAddress, String friendAddress) {
    // Both conditions must match, so a row with the addresses swapped, where the user is the
    // friend and the friend is the user, is not returned.
    final String _sql = "SELECT * FROM leaveMsg WHERE userAddress = ? AND friendAddress=? order by createTime desc";
    // The argument count of 2 matches the two placeholders, which are bound by position below:
    // userAddress first, then friendAddress.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null address is bound as SQL NULL, and = NULL never matches, so a null argument always
    // yields an empty list.
    if (userAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userAddress);
    }
    _argIndex = 2;
    if (friendAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, friendAddress);
    }
    // The query runs only after both arguments are bound; the cursor and the pooled query are
    // freed in the finally block below.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSenderName = _cursor.getColumnIndexOrThrow("senderName");
      final int _cursorIndexOfReceiverName = _cursor.getColumnIndexOrThrow("receiverName");
      final int _cursorIndexOfSenderPhoto = _cursor.getColumnIndexOrThrow("senderPhoto");
      final int _cursorIndexOfReceiverPhoto = _cursor.getColumnIndexOrThrow("receiverPhoto");
      final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("deleted");
      final int _cursorIndexOfTopicType = _cursor.getColumnIndexOrThrow("topicType");
      final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
      final int _cursorIndexOfWordsStatus = _cursor.getColumnIndexOrThrow("wordsStatus");
      final int _cursorIndexOfWordsType = _cursor.getColumnIndexOrThrow("wordsType");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfFriendAddress = _cursor.getColumnIndexOrThrow("friendAddress");
      final int _cursorIndexOfJson = _cursor.getColumnIndexOrThrow("json");
      final int _cursorIndexOfReceiverAddress = _cursor.getColumnIndexOrThrow("receiverAddress");
      final int _cursorIndexOfSenderAddress = _cursor.getColumnIndexOrThrow("senderAddress");
      final int _cursorIndexOfSerialNo = _cursor.getColumnIndexOrThrow("serialNo");
      final int _cursorIndexOfTopicId = _cursor.getColumnIndexOrThrow("topicId");
      final int _cursorIndexOfUserAddress = _cursor.getColumnIndexOrThrow("userAddress");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfReadTime = _cursor.getColumnIndexOrThrow("readTime");
      final int _cursorIndexOfSendTime = _cursor.getColumnIndexOrThrow("sendTime");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
      final int _cursorIndexOfSenderGrade = _cursor.getColumnIndexOrThrow("senderGrade");
      final int _cursorIndexOfReceiverGrade = _cursor.getColumnIndexOrThrow("receiverGrade");
      // Presized from the row count, exactly as in loadAll; the row mapping that follows is the
      // same, field by field.
      final List<LeaveMsg> _result = new ArrayList<LeaveMsg>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LeaveMsg _item;
        _item = new LeaveMsg();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSenderName;
        _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
        _item.setSenderName(_tmpSenderName);
        final String _tmpReceiverName;
        _tmpReceiverName = _cursor.getString(_cursorIndexOfReceiverName);
        _item.setReceiverName(_tmpReceiverName);
        final String _tmpSenderPhoto;
        _tmpSenderPhoto = _cursor.getString(_cursorIndexOfSenderPhoto);
        _item.setSenderPhoto(_tmpSenderPhoto);
        final String _tmpReceiverPhoto;
        _tmpReceiverPhoto = _cursor.getString(_cursorIndexOfReceiverPhoto);
        _item.setReceiverPhoto(_tmpReceiverPhoto);
        // Same decoding as in loadAll: NULL becomes null, zero becomes false and any other value
        // becomes true.
        final Boolean _tmpDeleted;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        }
        if (_tmp == null) {
          _tmpDeleted = null;
        } else {
          _tmpDeleted = _tmp != 0;
        }
        _item.setDeleted(_tmpDeleted);
        final Integer _tmpTopicType;
        if (_cursor.isNull(_cursorIndexOfTopicType)) {
          _tmpTopicType = null;
        } else {
          _tmpTopicType = _cursor.getInt(_cursorIndexOfTopicType);
        }
        _item.setTopicType(_tmpTopicType);
        final Integer _tmpWeight;
        if (_cursor.isNull(_cursorIndexOfWeight)) {
          _tmpWeight = null;
        } else {
          _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
        }
        _item.setWeight(_tmpWeight);
        final Integer _tmpWordsStatus;
        if (_cursor.isNull(_cursorIndexOfWordsStatus)) {
          _tmpWordsStatus = null;
        } else {
          _tmpWordsStatus = _cursor.getInt(_cursorIndexOfWordsStatus);
        }
        _item.setWordsStatus(_tmpWordsStatus);
        final Integer _tmpWordsType;
        if (_cursor.isNull(_cursorIndexOfWordsType)) {
          _tmpWordsType = null;
        } else {
          _tmpWordsType = _cursor.getInt(_cursorIndexOfWordsType);
        }
        _item.setWordsType(_tmpWordsType);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final String _tmpFriendAddress;
        _tmpFriendAddress = _cursor.getString(_cursorIndexOfFriendAddress);
        _item.setFriendAddress(_tmpFriendAddress);
        final String _tmpJson;
        _tmpJson = _cursor.getString(_cursorIndexOfJson);
        _item.setJson(_tmpJson);
        final String _tmpReceiverAddress;
        _tmpReceiverAddress = _cursor.getString(_cursorIndexOfReceiverAddress);
        _item.setReceiverAddress(_tmpReceiverAddress);
        final String _tmpSenderAddress;
        _tmpSenderAddress = _cursor.getString(_cursorIndexOfSenderAddress);
        _item.setSenderAddress(_tmpSenderAddress);
        final String _tmpSerialNo;
        _tmpSerialNo = _cursor.getString(_cursorIndexOfSerialNo);
        _item.setSerialNo(_tmpSerialNo);
        final String _tmpTopicId;
        _tmpTopicId = _cursor.getString(_cursorIndexOfTopicId);
        _item.setTopicId(_tmpTopicId);
        final String _tmpUserAddress;
        _tmpUserAddress = _cursor.getString(_cursorIndexOfUserAddress);
        _item.setUserAddress(_tmpUserAddress);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final long _tmpReadTime;
        _tmpReadTime = _cursor.getLong(_cursorIndexOfReadTime);
        _item.setReadTime(_tmpReadTime);
        final long _tmpSendTime;
        _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
        _item.setSendTime(_tmpSendTime);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        final Integer _tmpSenderGrade;
        if (_cursor.isNull(_cursorIndexOfSenderGrade)) {
          _tmpSenderGrade = null;
        } else {
          _tmpSenderGrade = _cursor.getInt(_cursorIndexOfSenderGrade);
        }
        _item.setSenderGrade(_tmpSenderGrade);
        final Integer _tmpReceiverGrade;
        if (_cursor.isNull(_cursorIndexOfReceiverGrade)) {
          _tmpReceiverGrade = null;
        } else {
          _tmpReceiverGrade = _cursor.getInt(_cursorIndexOfReceiverGrade);
        }
        _item.setReceiverGrade(_tmpReceiverGrade);
        _result.add(_item);
      }
      // If no rows match, the list is returned empty, never null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts the rows for the same address pair that findUserWithAddress uses, without loading them;
   * a null address counts zero rows.
   */
  @Override
  public int logCount(String userAddress, String friendAddress) {
    // Unlike findUserWithAddress, there is no ORDER BY, since only the count matters.
    final String _sql = "SELECT count(*) FROM leaveMsg WHERE userAddress = ? AND friendAddress=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userAddress);
    }
    _argIndex = 2;
    if (friendAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, friendAddress);
    }
    // The pooled query is released in finally, so a failure while reading the count does not leak
    // it.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // count(*) always yields exactly one row, so the result is read from column 0 of that first
      // row.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // This fallback returns 0 only if the cursor unexpectedly has no row, so the method never
        // throws just because the cursor is empty.
        _result = 0;
      }
      return _result;
    } finally {
      // As in the other reads, the cursor is closed first and then the query is returned to the
      // pool.
      _cursor.close();
      _statement.release();
    }
  }
}
