package com.wellelia.irita.utility.denum;

/**
 * @Description: 合约状态
 */
public enum ContractStatus {

    /**
     * There is no explicit code; only name() and ordinal() identify these, so reordering changes
     * ordinals.
     */
    DEFAULT,

    //售卖中
    IN_PROGRESS,

    //已销售完毕
    HISTORY
}
