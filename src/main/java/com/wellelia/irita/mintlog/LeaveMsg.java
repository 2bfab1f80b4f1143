/*
 * Serves both as the Room row of a stored message and as the item type of fetched message lists.
 * The Lombok getters and setters give Room and JSON parsing their accessors, and compareTo lets
 * lists be sorted oldest first.
 */
package com.wellelia.irita.mintlog;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import lombok.Getter;
import lombok.Setter;

/**
 * A chat message, as words/record.page returns it and as kept locally until sent
 * (table leaveMsg, see LeaveMsgDao_Impl). Ordered by createTime.
 */
@Getter
@Setter
@Entity(tableName = "leaveMsg")
public class LeaveMsg implements Comparable<LeaveMsg> {

    /**
     * With autoGenerate, an id of 0 tells Room to assign a new one on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;

    private String senderName;
    private String receiverName;
    private String senderPhoto;
    private String receiverPhoto;
    private Boolean deleted;
    private Integer topicType;
    private Integer weight;
    private Integer wordsStatus;
    private Integer wordsType;
    private String content;
    private String friendAddress;
    private String json;
    private String receiverAddress;
    private String senderAddress;
    private String serialNo;
    private String topicId;
    private String userAddress;
    private long createTime;
    private long readTime;
    private long sendTime;
    private long updateTime;
    private Integer senderGrade;
    private Integer receiverGrade;

    @Override
    public int compareTo(@NonNull LeaveMsg o) {
        // Ascending by createTime: 1000 sorts before 2000, and equal times compare as 0.
        return Long.compare(createTime, o.createTime);
    }
}
