/*
 * Defines the Room database that holds the minttimelog and leaveMsg tables and hands out one
 * shared instance through getInstance. That instance is built on the first call using
 * double-checked locking. DAOs come from that instance, and the builder allows queries on the main
 * thread. MIGRATION_1_2 holds SQL that creates the leaveMsg table. When no migration path matches,
 * fallbackToDestructiveMigration lets Room drop and recreate the tables.
 */
package com.wellelia.irita.mintlog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@Database(entities = {MintTimeLog.class, LeaveMsg.class}, version = 1, exportSchema = false)
public abstract class UptickDatabase extends RoomDatabase {

    // volatile makes a fully built instance visible to other threads once assigned, which the
    // unsynchronized first null check relies on.
    private static volatile UptickDatabase INSTANCE;

    public abstract MintTimeLogDao logDao();

    public abstract LeaveMsgDao leaveMsgDao();

    public static UptickDatabase getInstance(Context context) {

        if (INSTANCE == null) {
            synchronized (UptickDatabase.class) {
                if (INSTANCE == null) {
                    // The application context is used rather than the caller's, so the singleton
                    // holds no shorter-lived context. The file name fixes which on-disk database
                    // is opened.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), UptickDatabase.class, "moka.db")
                            .allowMainThreadQueries()
                            .addMigrations(MIGRATION_1_2)
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Create the new table
            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `leaveMsg` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `senderName` TEXT, `receiverName` TEXT, `senderPhoto` TEXT, `receiverPhoto` TEXT, `deleted` INTEGER, `topicType` INTEGER, `weight` INTEGER, `wordsStatus` INTEGER, `wordsType` INTEGER, `content` TEXT, `friendAddress` TEXT, `json` TEXT, `receiverAddress` TEXT, `senderAddress` TEXT, `serialNo` TEXT, `topicId` TEXT, `userAddress` TEXT, `createTime` INTEGER NOT NULL, `readTime` INTEGER NOT NULL, `sendTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `senderGrade` TEXT, `receiverGrade` TEXT)");
        }
    };
}
