/*
 * Implements the mint time log DAO with prepared SQLite statements on a RoomDatabase. The
 * constructor builds one adapter per kind of write, each pairing its SQL with a bind method that
 * copies entity fields into numbered placeholders. The write methods run those adapters inside a
 * database transaction. The query methods bind their arguments, walk a Cursor and build
 * MintTimeLog objects column by column. Statements and cursors are released in finally blocks, so
 * a call that throws still returns them.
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

@SuppressWarnings("unchecked")
public final class MintTimeLogDao_Impl implements MintTimeLogDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapterOfMintTimeLog;

  private final EntityDeletionOrUpdateAdapter deletionAdapterOfMintTimeLog;

  private final EntityDeletionOrUpdateAdapter updateAdapterOfMintTimeLog;

  /**
   * One compiled delete-by-type statement reused across calls, so each use must acquire it and
   * release it afterwards.
   */
  private final SharedSQLiteStatement preparedStmtOfDeleteMintTimeLogByType;

  public MintTimeLogDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfMintTimeLog = new EntityInsertionAdapter<MintTimeLog>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id. Any
        // other id is stored as given. OR ABORT makes a duplicate id fail with a constraint error
        // instead of replacing the existing row.
        return "INSERT OR ABORT INTO `minttimelog`(`id`,`address`,`type`,`create_time`,`rate`,`submitted`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MintTimeLog value) {
        // Placeholder numbers follow the column list in the SQL: 1 id, 2 address, 3 type, 4
        // create_time, 5 rate, 6 submitted. Null fields are bound as SQL NULL instead of being
        // passed to bindString or bindLong.
        stmt.bindLong(1, value.getId());
        if (value.getAddress() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAddress());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(4);
        } else {
          // getCreateTime returns a Long, which is unboxed here only after the null check above.
          stmt.bindLong(4, value.getCreateTime());
        }
        if (value.getRate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRate());
        }
        if (value.getSubmitted() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSubmitted());
        }
      }
    };
    this.deletionAdapterOfMintTimeLog = new EntityDeletionOrUpdateAdapter<MintTimeLog>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on id alone, so only the id is bound. An entity whose id is not in the
        // table deletes nothing.
        return "DELETE FROM `minttimelog` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MintTimeLog value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.updateAdapterOfMintTimeLog = new EntityDeletionOrUpdateAdapter<MintTimeLog>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice from the same getId: placeholder 1 rewrites the id column and
        // placeholder 7 selects the row, so the row keeps its id. An entity with no matching row
        // updates nothing rather than failing.
        return "UPDATE OR ABORT `minttimelog` SET `id` = ?,`address` = ?,`type` = ?,`create_time` = ?,`rate` = ?,`submitted` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MintTimeLog value) {
        stmt.bindLong(1, value.getId());
        if (value.getAddress() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAddress());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getCreateTime());
        }
        if (value.getRate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRate());
        }
        if (value.getSubmitted() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSubmitted());
        }
        // Binds the WHERE id placeholder, completing all seven bindings.
        stmt.bindLong(7, value.getId());
      }
    };
    this.preparedStmtOfDeleteMintTimeLogByType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM minttimelog where type= ?";
        return _query;
      }
    };
  }

  @Override
  public void insertMintTimeLog(MintTimeLog... entities) {
    // One transaction covers every entity passed. If any insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls all of them back. For example, inserting three entities
    // where the second has a duplicate id leaves none of the three stored.
    db.beginTransaction();
    try {
      insertionAdapterOfMintTimeLog.insert(entities);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteMintTimeLog(MintTimeLog... entities) {
    db.beginTransaction();
    try {
      // handleMultiple runs the delete once per entity, all inside this transaction.
      deletionAdapterOfMintTimeLog.handleMultiple(entities);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void updateMintTimeLog(MintTimeLog... entities) {
    db.beginTransaction();
    try {
      // Same all-or-nothing pattern as the insert: either every given entity is updated or, on an
      // exception, none is.
      updateAdapterOfMintTimeLog.handleMultiple(entities);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteMintTimeLogByType(String type) {
    // The statement is acquired before the transaction starts and released in finally after it
    // ends. This frees the shared statement even when the delete throws.
    SupportSQLiteStatement _stmt = preparedStmtOfDeleteMintTimeLogByType.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null type binds NULL, and type = NULL is never true in SQL, so a null type deletes
      // nothing.
      if (type == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, type);
      }
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfDeleteMintTimeLogByType.release(_stmt);
    }
  }

  @Override
  public List<MintTimeLog> loadAll() {
    final String _sql = "SELECT * FROM minttimelog";
    // acquire takes the SQL and its placeholder count, 0 here. The release in finally hands the
    // query object back after use.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if the table lacks any of the six columns.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfRate = _cursor.getColumnIndexOrThrow("rate");
      final int _cursorIndexOfSubmitted = _cursor.getColumnIndexOrThrow("submitted");
      // The list is sized from the row count. An empty table yields an empty list, never null.
      final List<MintTimeLog> _result = new ArrayList<MintTimeLog>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MintTimeLog _item;
        _item = new MintTimeLog();
        final int _tmpId;
        // id is declared NOT NULL, so reading it as a primitive int needs no null check.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final Long _tmpCreateTime;
        // getLong cannot return null, so isNull is checked first to keep a missing create_time as
        // null instead of a number.
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpRate;
        // getString returns null for a NULL column, so the text fields need no separate check.
        _tmpRate = _cursor.getString(_cursorIndexOfRate);
        _item.setRate(_tmpRate);
        final String _tmpSubmitted;
        _tmpSubmitted = _cursor.getString(_cursorIndexOfSubmitted);
        _item.setSubmitted(_tmpSubmitted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MintTimeLog> findUserWithAddress(String address) {
    // Uses the same row mapping as loadAll, filtered by an exact address match.
    final String _sql = "SELECT * FROM minttimelog WHERE address = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null address binds NULL, and address = NULL matches nothing, so the result is an empty
    // list rather than the rows that have no address.
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfRate = _cursor.getColumnIndexOrThrow("rate");
      final int _cursorIndexOfSubmitted = _cursor.getColumnIndexOrThrow("submitted");
      final List<MintTimeLog> _result = new ArrayList<MintTimeLog>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MintTimeLog _item;
        _item = new MintTimeLog();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpRate;
        _tmpRate = _cursor.getString(_cursorIndexOfRate);
        _item.setRate(_tmpRate);
        final String _tmpSubmitted;
        _tmpSubmitted = _cursor.getString(_cursorIndexOfSubmitted);
        _item.setSubmitted(_tmpSubmitted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int logCount(String address, String type) {
    // Both placeholders are bound before the query runs. The address is bound as argument 1 and
    // the type as argument 2, in the order they appear in the SQL.
    final String _sql = "SELECT count(*) FROM minttimelog WHERE address = ? AND type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    final Cursor _cursor = db.query(_statement);
    try {
      final int _result;
      // count(*) without GROUP BY yields one row. The 0 fallback covers only a cursor with no
      // rows.
      if(_cursor.moveToFirst()) {
        // Column 0 holds the count. For example, three rows with the given address and type give
        // 3, while a null address or type gives 0.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
