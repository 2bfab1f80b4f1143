/*
 * Room row of one record per address; Lombok gives Room its accessors.
 */
package com.wellelia.irita.mintlog;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import lombok.Getter;
import lombok.Setter;

/**
 * One time-mint tick of an address (table minttimelog, see MintTimeLogDao_Impl).
 */
@Getter
@Setter
@Entity(tableName = "minttimelog")
public class MintTimeLog {

    @PrimaryKey(autoGenerate = true)
    private int id;

    private String address;

    private String type;

    /**
     * Stored in the column create_time while the field keeps its camel-case name.
     */
    @ColumnInfo(name = "create_time")
    private Long createTime;

    private String rate;

    private String submitted;
}
