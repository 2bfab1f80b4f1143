/*
 * Maps one row of the words table through BeetlSQL, holding a short message with its addresses,
 * topic, status codes and timestamps. Lombok generates accessors, and equality also compares the
 * CrudEntity fields. The nested enums pair names with the integer codes these Integer fields
 * store, but nothing here converts between them.
 */
package com.wellelia.irita.utility.entity;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import org.beetl.sql.core.annotatoin.Table;

@Data
@EqualsAndHashCode(callSuper = true)
@Table(name = "words")
public class Words  extends CrudEntity  {
    private static final long serialVersionUID = 123456789L;


    /**
     * id
     */
    private Long id;

    /***
     * 逻辑删除
     */
    private Boolean deleted;
    private Integer topicType;
    private Integer weight;
    private Integer wordsStatus;
    private Integer wordsType;

    /** 短消息文本内容 */
    private String content;
    private String friendAddress;
    private String json;
    private String receiverAddress;
    private String senderAddress;
    private String serialNo;
    private String topicId;
    private String userAddress;
    /**
     * 创建时间
     */
    private Date createTime;

    private Date readTime;

    private Date sendTime;

    private Date updateTime;

    @AllArgsConstructor
    public enum WordsType {
        /***
         * 留言
         */
        words(1),
        /***
         * 单独的回复
         */
        reply(2),
        /***
         * 视为话题回复
         */
        group_reply(3),
        ;
        /**
         * The code has a setter, so changing it at runtime changes what parseType matches.
         */
        @Getter
        @Setter
        private Integer type;

        /**
         * Scans the constants in declaration order and returns the first whose code matches value,
         * so 2 yields reply; an unknown or null value yields null.
         */
        public static WordsType parseType(Integer value) {
            for (WordsType wordsType : WordsType.values()) {
                if (wordsType.getType() == value) {
                    return wordsType;
                }
            }
            return null;
        }
    }

    @AllArgsConstructor
    public enum TopicType {
        denom(1),
        ;
        @Getter
        @Setter
        private Integer type;
    }

    @AllArgsConstructor
    public enum WordsStatus {
        read(1),
        noRead(2),
        ;
        @Getter
        @Setter
        private Integer status;
    }
}
