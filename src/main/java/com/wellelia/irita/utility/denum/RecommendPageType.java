/*
 * Names the pages that carry recommendations (home, the four card kinds and the brand hall), each
 * with a description that setDescribe can replace.
 */
package com.wellelia.irita.utility.denum;

public enum  RecommendPageType {
    INDEX("首页"),
    SOUVENIR("收藏卡"),
    GOODS_CARD("货品卡"),
    VIP_CARD("权益卡"),
    ACTIVITY("活动卡"),
    MERCHANT("品牌馆");

    private String describe;

    RecommendPageType(String describe) {
        this.describe = describe;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
