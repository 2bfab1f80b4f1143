/*
 * Implements UptickDatabase on Room's open-helper machinery. createOpenHelper gives Room a
 * delegate that creates, drops, opens and validates the two tables, together with the schema
 * identity hashes Room checks against the file. createInvalidationTracker names the tables whose
 * changes are tracked for observers. Each DAO is created lazily once per database instance and
 * then cached. clearAllTables empties both tables in one transaction.
 */
package com.wellelia.irita.mintlog;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class UptickDatabase_Impl extends UptickDatabase {
  /**
   * volatile lets the unsynchronized fast path in logDao see a DAO that another thread has
   * published.
   */
  private volatile MintTimeLogDao _mintTimeLogDao;

  private volatile LeaveMsgDao _leaveMsgDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The Delegate is built with schema version 1, matching the version in the @Database
    // annotation. RoomOpenHelper uses that version to choose between creating, upgrading and
    // simply opening the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `minttimelog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `address` TEXT, `type` TEXT, `create_time` INTEGER, `rate` TEXT, `submitted` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `leaveMsg` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `senderName` TEXT, `receiverName` TEXT, `senderPhoto` TEXT, `receiverPhoto` TEXT, `deleted` INTEGER, `topicType` INTEGER, `weight` INTEGER, `wordsStatus` INTEGER, `wordsType` INTEGER, `content` TEXT, `friendAddress` TEXT, `json` TEXT, `receiverAddress` TEXT, `senderAddress` TEXT, `serialNo` TEXT, `topicId` TEXT, `userAddress` TEXT, `createTime` INTEGER NOT NULL, `readTime` INTEGER NOT NULL, `sendTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `senderGrade` INTEGER, `receiverGrade` INTEGER)");
        // room_master_table stores the schema identity hash. On later opens, Room compares it with
        // the hash passed to RoomOpenHelper to detect a schema that changed without a version
        // change.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"b580e9e8e4c9364f3767ebd38a19e613\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Both tables are dropped here. When a destructive migration follows, createAllTables
        // rebuilds them empty, so all their rows are lost.
        _db.execSQL("DROP TABLE IF EXISTS `minttimelog`");
        _db.execSQL("DROP TABLE IF EXISTS `leaveMsg`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs each callback registered on the builder, in registration order. The null check
        // covers a builder that registered none.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The opened connection is stored first, so invalidation tracking and the callbacks can
        // use it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Describes the expected minttimelog schema. Each Column gives the name, SQL type, whether
        // it is NOT NULL, and its primary-key position: 1 for id, 0 for every other column.
        final HashMap<String, TableInfo.Column> _columnsMinttimelog = new HashMap<String, TableInfo.Column>(6);
        _columnsMinttimelog.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMinttimelog.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        _columnsMinttimelog.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsMinttimelog.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0));
        _columnsMinttimelog.put("rate", new TableInfo.Column("rate", "TEXT", false, 0));
        _columnsMinttimelog.put("submitted", new TableInfo.Column("submitted", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMinttimelog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMinttimelog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMinttimelog = new TableInfo("minttimelog", _columnsMinttimelog, _foreignKeysMinttimelog, _indicesMinttimelog);
        final TableInfo _existingMinttimelog = TableInfo.read(_db, "minttimelog");
        // Any difference from the table read back from SQLite aborts opening with an exception
        // showing both schemas. A difference can be in a column's presence, type, nullability or
        // key, or in foreign keys or indices.
        if (! _infoMinttimelog.equals(_existingMinttimelog)) {
          throw new IllegalStateException("Migration didn't properly handle minttimelog(com.wellelia.irita.mintlog.MintTimeLog).\n"
                  + " Expected:\n" + _infoMinttimelog + "\n"
                  + " Found:\n" + _existingMinttimelog);
        }
        final HashMap<String, TableInfo.Column> _columnsLeaveMsg = new HashMap<String, TableInfo.Column>(24);
        _columnsLeaveMsg.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsLeaveMsg.put("senderName", new TableInfo.Column("senderName", "TEXT", false, 0));
        _columnsLeaveMsg.put("receiverName", new TableInfo.Column("receiverName", "TEXT", false, 0));
        _columnsLeaveMsg.put("senderPhoto", new TableInfo.Column("senderPhoto", "TEXT", false, 0));
        _columnsLeaveMsg.put("receiverPhoto", new TableInfo.Column("receiverPhoto", "TEXT", false, 0));
        _columnsLeaveMsg.put("deleted", new TableInfo.Column("deleted", "INTEGER", false, 0));
        _columnsLeaveMsg.put("topicType", new TableInfo.Column("topicType", "INTEGER", false, 0));
        _columnsLeaveMsg.put("weight", new TableInfo.Column("weight", "INTEGER", false, 0));
        _columnsLeaveMsg.put("wordsStatus", new TableInfo.Column("wordsStatus", "INTEGER", false, 0));
        _columnsLeaveMsg.put("wordsType", new TableInfo.Column("wordsType", "INTEGER", false, 0));
        _columnsLeaveMsg.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsLeaveMsg.put("friendAddress", new TableInfo.Column("friendAddress", "TEXT", false, 0));
        _columnsLeaveMsg.put("json", new TableInfo.Column("json", "TEXT", false, 0));
        _columnsLeaveMsg.put("receiverAddress", new TableInfo.Column("receiverAddress", "TEXT", false, 0));
        _columnsLeaveMsg.put("senderAddress", new TableInfo.Column("senderAddress", "TEXT", false, 0));
        _columnsLeaveMsg.put("serialNo", new TableInfo.Column("serialNo", "TEXT", false, 0));
        _columnsLeaveMsg.put("topicId", new TableInfo.Column("topicId", "TEXT", false, 0));
        _columnsLeaveMsg.put("userAddress", new TableInfo.Column("userAddress", "TEXT", false, 0));
        // The four time columns are NOT NULL, unlike every other leaveMsg column except id.
        _columnsLeaveMsg.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0));
        _columnsLeaveMsg.put("readTime", new TableInfo.Column("readTime", "INTEGER", true, 0));
        _columnsLeaveMsg.put("sendTime", new TableInfo.Column("sendTime", "INTEGER", true, 0));
        _columnsLeaveMsg.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0));
        _columnsLeaveMsg.put("senderGrade", new TableInfo.Column("senderGrade", "INTEGER", false, 0));
        _columnsLeaveMsg.put("receiverGrade", new TableInfo.Column("receiverGrade", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLeaveMsg = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLeaveMsg = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLeaveMsg = new TableInfo("leaveMsg", _columnsLeaveMsg, _foreignKeysLeaveMsg, _indicesLeaveMsg);
        final TableInfo _existingLeaveMsg = TableInfo.read(_db, "leaveMsg");
        if (! _infoLeaveMsg.equals(_existingLeaveMsg)) {
          throw new IllegalStateException("Migration didn't properly handle leaveMsg(com.wellelia.irita.mintlog.LeaveMsg).\n"
                  + " Expected:\n" + _infoLeaveMsg + "\n"
                  + " Found:\n" + _existingLeaveMsg);
        }
      }
    }, "b580e9e8e4c9364f3767ebd38a19e613", "3c9914fd66f939c61068fdd18a8851d3");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Registers both tables, so writes through this database notify observers of either table.
    return new InvalidationTracker(this, "minttimelog","leaveMsg");
  }

  @Override
  public void clearAllTables() {
    // The base check returns early when the builder allowed main-thread queries, which getInstance
    // does. Otherwise it throws if called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Both deletes share one transaction, so either both tables are emptied or, if a statement
      // throws, neither is.
      _db.execSQL("DELETE FROM `minttimelog`");
      _db.execSQL("DELETE FROM `leaveMsg`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, the checkpoint writes the log contents into the main file, and
      // VACUUM then compacts it. VACUUM cannot run inside a transaction, so it is skipped while a
      // caller's outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public MintTimeLogDao logDao() {
    // The fast path reads the volatile field without locking. The second check inside synchronized
    // keeps two threads from each building a DAO for the same database.
    if (_mintTimeLogDao != null) {
      return _mintTimeLogDao;
    } else {
      synchronized(this) {
        if(_mintTimeLogDao == null) {
          _mintTimeLogDao = new MintTimeLogDao_Impl(this);
        }
        return _mintTimeLogDao;
      }
    }
  }

  @Override
  public LeaveMsgDao leaveMsgDao() {
    // Same lazy pattern as logDao, with its own field but the same lock on this database object.
    if (_leaveMsgDao != null) {
      return _leaveMsgDao;
    } else {
      synchronized(this) {
        if(_leaveMsgDao == null) {
          _leaveMsgDao = new LeaveMsgDao_Impl(this);
        }
        return _leaveMsgDao;
      }
    }
  }
}
