/*
 * Holds one row of the order_info table as a mutable bean that BeetlSQL maps through its @Table
 * annotation, with ChainEntity as its superclass. Each field is a nullable wrapper or reference,
 * set and read through plain accessors that do no checks. equals and hashCode first defer to
 * ChainEntity, then take in all thirty fields declared here in the same order. Two orders
 * therefore match only when ChainEntity's equality holds and every column agrees. Conversion to a
 * fastjson JSONObject and to text is handed to JavaBeanUtil.
 */
package com.wellelia.irita.utility.entity;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.utility.util.JavaBeanUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.beetl.sql.core.annotatoin.Table;

/**
 * BetlSQL takes the table name from this annotation rather than from the class name, so renaming
 * the class keeps the mapping and changing the string moves it.
 */
@Table(name = "order_info")
public class OrderInfo extends ChainEntity implements Serializable {

    /**
     * Fixed stream identifier for Java serialization. Changing it makes instances serialized
     * before the change fail to deserialize with InvalidClassException. Adding fields under the
     * same value keeps old streams readable, with the new fields left null.
     */
    private static final long serialVersionUID = 2864769674254972151L;
    /**
     * ID
     */
    private Long id;

    /**
     * 授权申请id
     */
    private Long applyId;

    /**
     * 授权申请交易id
     */
    private String approveTxId;

    /**
     * 授权审批意见
     */
    private String auditRemark;

    /**
     * 审批状态
     */
    private Integer auditStatus;

    /**
     * 链ID
     */
    private String chainId;

    /**
     * 链标识
     */
    private String chainType;

    /**
     * 合约ID
     */
    private Long contractId;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 删除标识
     */
    private Boolean deleted;

    /**
     * 信息
     */
    private String description;

    /**
     * JSON数据
     */
    private String json;

    /**
     * 等级
     */
    private Integer level;

    /**
     * 名称
     */
    private String name;

    /**
     * 订购日
     */
    private Integer oDay;

    /**
     * 订购月
     */
    private Integer oMonth;

    /**
     * 订购季度
     */
    private Integer oSeason;

    /**
     * 订购周
     */
    private Integer oWeek;

    /**
     * 订购年
     */
    private Integer oYear;

    /**
     * 订单编号
     */
    private String orderNo;

    /**
     * 订单价格
     */
    private BigDecimal orderPrice;

    /**
     * 订单状态
     */
    private Integer orderStatus;

    /**
     * Owner地址
     */
    private String owner;

    /**
     * 数量
     */
    private Integer quantity;

    /**
     * 备注
     */
    private String remark;

    /**
     * 序列号
     */
    private String serialNo;

    /**
     * ToOwner地址
     */
    private String toOwner;

    /**
     * 交易id
     */
    private String txId;

    /**
     * 更新时间
     */
    private Date updateTime;

    /**
     * 权重排序
     */
    private Integer weight;

    /**
     * Setters here assign the argument as given, with no validation. A null is accepted for any
     * field; it later counts as equal only to another null in equals and contributes the constant
     * 43 in hashCode.
     */
    public void setApplyId(Long applyId) {
        this.applyId = applyId;
    }

    public void setApproveTxId(String approveTxId) {
        this.approveTxId = approveTxId;
    }

    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }

    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setChainId(String chainId) {
        this.chainId = chainId;
    }

    public void setChainType(String chainType) {
        this.chainType = chainType;
    }

    public void setContractId(Long contractId) {
        this.contractId = contractId;
    }

    /**
     * Keeps the caller's Date object itself rather than a copy. Mutating that Date afterwards
     * changes this entity's createTime, its equality and its hash code.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * id takes part in equals and hashCode like every other field. Assigning it while the object
     * sits in a HashSet or as a HashMap key leaves it filed under its old hash.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Under the JavaBeans naming rule, a setter or getter whose name after the prefix starts with
     * two capitals, as in setODay, names the property ODay rather than oDay. Tools that follow
     * that rule see the five o-prefixed fields under those capitalised names.
     */
    public void setODay(Integer oDay) {
        this.oDay = oDay;
    }

    public void setOMonth(Integer oMonth) {
        this.oMonth = oMonth;
    }

    public void setOSeason(Integer oSeason) {
        this.oSeason = oSeason;
    }

    public void setOWeek(Integer oWeek) {
        this.oWeek = oWeek;
    }

    public void setOYear(Integer oYear) {
        this.oYear = oYear;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderPrice(BigDecimal orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setToOwner(String toOwner) {
        this.toOwner = toOwner;
    }

    public void setTxId(String txId) {
        this.txId = txId;
    }

    /**
     * As with createTime, the passed Date reference is kept. Refreshing the time by mutating a
     * shared Date changes this order's hash without any call on the order itself.
     */
    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    /**
     * Keeps equals symmetric with subclasses: equals asks the other object whether it accepts this
     * one. A subclass that narrows canEqual to its own type makes comparisons with a plain
     * OrderInfo fail in both directions. A subclass that overrides equals without also overriding
     * this stays comparable to base instances.
     */
    protected boolean canEqual(Object other) {
        return other instanceof OrderInfo;
    }

    /**
     * Returns true at once for the same instance. Otherwise it runs the checks below in order and
     * returns false at the first one that fails.
     */
    public boolean equals(Object o) {
        if (o == this)
            return true;
        // instanceof is false for null, so a null argument returns false here without a separate
        // check.
        if (!(o instanceof OrderInfo))
            return false;
        OrderInfo other = (OrderInfo) o;
        // Checked from the other side: if o is a subclass whose canEqual rejects OrderInfo, the
        // result is false even though the instanceof test passed.
        if (!other.canEqual(this))
            return false;
        // ChainEntity's equals must accept o before any field declared here is compared. A false
        // from it ends the comparison.
        if (!super.equals(o))
            return false;
        Object this$id = getId(), other$id = other.getId();
        // The same null-safe test is repeated for each field: two nulls count as equal, and null
        // against a value is a mismatch. Otherwise the value's own equals decides. For example, id
        // 5 against id 5 passes, while id null against id 5 returns false.
        if ((this$id == null) ? (other$id != null) : !this$id.equals(other$id))
            return false;
        Object this$auditStatus = getAuditStatus(), other$auditStatus = other.getAuditStatus();
        if ((this$auditStatus == null) ? (other$auditStatus != null) : !this$auditStatus.equals(other$auditStatus))
            return false;
        Object this$deleted = getDeleted(), other$deleted = other.getDeleted();
        if ((this$deleted == null) ? (other$deleted != null) : !this$deleted.equals(other$deleted))
            return false;
        Object this$level = getLevel(), other$level = other.getLevel();
        if ((this$level == null) ? (other$level != null) : !this$level.equals(other$level))
            return false;
        Object this$oDay = getODay(), other$oDay = other.getODay();
        if ((this$oDay == null) ? (other$oDay != null) : !this$oDay.equals(other$oDay))
            return false;
        Object this$oMonth = getOMonth(), other$oMonth = other.getOMonth();
        if ((this$oMonth == null) ? (other$oMonth != null) : !this$oMonth.equals(other$oMonth))
            return false;
        Object this$oSeason = getOSeason(), other$oSeason = other.getOSeason();
        if ((this$oSeason == null) ? (other$oSeason != null) : !this$oSeason.equals(other$oSeason))
            return false;
        Object this$oWeek = getOWeek(), other$oWeek = other.getOWeek();
        if ((this$oWeek == null) ? (other$oWeek != null) : !this$oWeek.equals(other$oWeek))
            return false;
        Object this$oYear = getOYear(), other$oYear = other.getOYear();
        if ((this$oYear == null) ? (other$oYear != null) : !this$oYear.equals(other$oYear))
            return false;
        Object this$orderStatus = getOrderStatus(), other$orderStatus = other.getOrderStatus();
        if ((this$orderStatus == null) ? (other$orderStatus != null) : !this$orderStatus.equals(other$orderStatus))
            return false;
        Object this$quantity = getQuantity(), other$quantity = other.getQuantity();
        if ((this$quantity == null) ? (other$quantity != null) : !this$quantity.equals(other$quantity))
            return false;
        Object this$weight = getWeight(), other$weight = other.getWeight();
        if ((this$weight == null) ? (other$weight != null) : !this$weight.equals(other$weight))
            return false;
        Object this$applyId = getApplyId(), other$applyId = other.getApplyId();
        if ((this$applyId == null) ? (other$applyId != null) : !this$applyId.equals(other$applyId))
            return false;
        Object this$approveTxId = getApproveTxId(), other$approveTxId = other.getApproveTxId();
        if ((this$approveTxId == null) ? (other$approveTxId != null) : !this$approveTxId.equals(other$approveTxId))
            return false;
        Object this$auditRemark = getAuditRemark(), other$auditRemark = other.getAuditRemark();
        if ((this$auditRemark == null) ? (other$auditRemark != null) : !this$auditRemark.equals(other$auditRemark))
            return false;
        Object this$chainId = getChainId(), other$chainId = other.getChainId();
        if ((this$chainId == null) ? (other$chainId != null) : !this$chainId.equals(other$chainId))
            return false;
        Object this$chainType = getChainType(), other$chainType = other.getChainType();
        if ((this$chainType == null) ? (other$chainType != null) : !this$chainType.equals(other$chainType))
            return false;
        Object this$contractId = getContractId(), other$contractId = other.getContractId();
        if ((this$contractId == null) ? (other$contractId != null) : !this$contractId.equals(other$contractId))
            return false;
        Object this$description = getDescription(), other$description = other.getDescription();
        if ((this$description == null) ? (other$description != null) : !this$description.equals(other$description))
            return false;
        Object this$json = getJson(), other$json = other.getJson();
        if ((this$json == null) ? (other$json != null) : !this$json.equals(other$json))
            return false;
        Object this$name = getName(), other$name = other.getName();
        if ((this$name == null) ? (other$name != null) : !this$name.equals(other$name))
            return false;
        Object this$orderNo = getOrderNo(), other$orderNo = other.getOrderNo();
        if ((this$orderNo == null) ? (other$orderNo != null) : !this$orderNo.equals(other$orderNo))
            return false;
        Object this$orderPrice = getOrderPrice(), other$orderPrice = other.getOrderPrice();
        // BigDecimal.equals compares scale as well as value. A price of 2.50 against 2.5 fails
        // this check, and so makes otherwise identical orders unequal, although compareTo would
        // call the two prices equal.
        if ((this$orderPrice == null) ? (other$orderPrice != null) : !this$orderPrice.equals(other$orderPrice))
            return false;
        Object this$owner = getOwner(), other$owner = other.getOwner();
        if ((this$owner == null) ? (other$owner != null) : !this$owner.equals(other$owner))
            return false;
        Object this$remark = getRemark(), other$remark = other.getRemark();
        if ((this$remark == null) ? (other$remark != null) : !this$remark.equals(other$remark))
            return false;
        Object this$serialNo = getSerialNo(), other$serialNo = other.getSerialNo();
        if ((this$serialNo == null) ? (other$serialNo != null) : !this$serialNo.equals(other$serialNo))
            return false;
        Object this$toOwner = getToOwner(), other$toOwner = other.getToOwner();
        if ((this$toOwner == null) ? (other$toOwner != null) : !this$toOwner.equals(other$toOwner))
            return false;
        Object this$txId = getTxId(), other$txId = other.getTxId();
        if ((this$txId == null) ? (other$txId != null) : !this$txId.equals(other$txId))
            return false;
        Object this$createTime = getCreateTime(), other$createTime = other.getCreateTime();
        // Date.equals compares the millisecond instant, so two distinct Date objects for the same
        // moment pass.
        if ((this$createTime == null) ? (other$createTime != null) : !this$createTime.equals(other$createTime))
            return false;
        Object this$updateTime = getUpdateTime(), other$updateTime = other.getUpdateTime();
        // The last field's mismatch test is negated and returned directly, so matching update
        // times at this point yield true. A field added to the class needs a check before this
        // line and a matching term in hashCode, so that equal objects keep equal hashes.
        return !((this$updateTime == null) ? (other$updateTime != null) : !this$updateTime.equals(other$updateTime));
    }

    /**
     * Starts from super.hashCode() and folds in the same fields that equals compares. Objects that
     * equals accepts therefore produce the same hash, provided ChainEntity's own pair is
     * consistent.
     */
    public int hashCode() {
        int PRIME = 59;
        int hashCode = super.hashCode();
        Object $id = getId();
        // Each step multiplies the running value by 59 and adds the field's hash, or 43 for null.
        // With a super hash of 1 and a null id, the value becomes 1*59+43 = 102. int arithmetic
        // wraps on overflow, which only changes the resulting number and never throws.
        hashCode = hashCode * PRIME + (($id == null) ? 43 : $id.hashCode());
        Object $auditStatus = getAuditStatus();
        hashCode = hashCode * PRIME + (($auditStatus == null) ? 43 : $auditStatus.hashCode());
        Object $deleted = getDeleted();
        hashCode = hashCode * PRIME + (($deleted == null) ? 43 : $deleted.hashCode());
        Object $level = getLevel();
        hashCode = hashCode * PRIME + (($level == null) ? 43 : $level.hashCode());
        Object $oDay = getODay();
        hashCode = hashCode * PRIME + (($oDay == null) ? 43 : $oDay.hashCode());
        Object $oMonth = getOMonth();
        hashCode = hashCode * PRIME + (($oMonth == null) ? 43 : $oMonth.hashCode());
        Object $oSeason = getOSeason();
        hashCode = hashCode * PRIME + (($oSeason == null) ? 43 : $oSeason.hashCode());
        Object $oWeek = getOWeek();
        hashCode = hashCode * PRIME + (($oWeek == null) ? 43 : $oWeek.hashCode());
        Object $oYear = getOYear();
        hashCode = hashCode * PRIME + (($oYear == null) ? 43 : $oYear.hashCode());
        Object $orderStatus = getOrderStatus();
        hashCode = hashCode * PRIME + (($orderStatus == null) ? 43 : $orderStatus.hashCode());
        Object $quantity = getQuantity();
        hashCode = hashCode * PRIME + (($quantity == null) ? 43 : $quantity.hashCode());
        Object $weight = getWeight();
        hashCode = hashCode * PRIME + (($weight == null) ? 43 : $weight.hashCode());
        Object $applyId = getApplyId();
        hashCode = hashCode * PRIME + (($applyId == null) ? 43 : $applyId.hashCode());
        Object $approveTxId = getApproveTxId();
        hashCode = hashCode * PRIME + (($approveTxId == null) ? 43 : $approveTxId.hashCode());
        Object $auditRemark = getAuditRemark();
        hashCode = hashCode * PRIME + (($auditRemark == null) ? 43 : $auditRemark.hashCode());
        Object $chainId = getChainId();
        hashCode = hashCode * PRIME + (($chainId == null) ? 43 : $chainId.hashCode());
        Object $chainType = getChainType();
        hashCode = hashCode * PRIME + (($chainType == null) ? 43 : $chainType.hashCode());
        Object $contractId = getContractId();
        hashCode = hashCode * PRIME + (($contractId == null) ? 43 : $contractId.hashCode());
        Object $description = getDescription();
        hashCode = hashCode * PRIME + (($description == null) ? 43 : $description.hashCode());
        Object $json = getJson();
        hashCode = hashCode * PRIME + (($json == null) ? 43 : $json.hashCode());
        Object $name = getName();
        hashCode = hashCode * PRIME + (($name == null) ? 43 : $name.hashCode());
        Object $orderNo = getOrderNo();
        hashCode = hashCode * PRIME + (($orderNo == null) ? 43 : $orderNo.hashCode());
        Object $orderPrice = getOrderPrice();
        // BigDecimal.hashCode depends on scale, which keeps it in line with the scale-sensitive
        // price check in equals: 2.50 and 2.5 hash differently.
        hashCode = hashCode * PRIME + (($orderPrice == null) ? 43 : $orderPrice.hashCode());
        Object $owner = getOwner();
        hashCode = hashCode * PRIME + (($owner == null) ? 43 : $owner.hashCode());
        Object $remark = getRemark();
        hashCode = hashCode * PRIME + (($remark == null) ? 43 : $remark.hashCode());
        Object $serialNo = getSerialNo();
        hashCode = hashCode * PRIME + (($serialNo == null) ? 43 : $serialNo.hashCode());
        Object $toOwner = getToOwner();
        hashCode = hashCode * PRIME + (($toOwner == null) ? 43 : $toOwner.hashCode());
        Object $txId = getTxId();
        hashCode = hashCode * PRIME + (($txId == null) ? 43 : $txId.hashCode());
        Object $createTime = getCreateTime();
        hashCode = hashCode * PRIME + (($createTime == null) ? 43 : $createTime.hashCode());
        Object $updateTime = getUpdateTime();
        return hashCode * PRIME + (($updateTime == null) ? 43 : $updateTime.hashCode());
    }

    /**
     * Getters return the stored values directly. equals and hashCode read fields through them, so
     * a subclass overriding a getter changes equality and hashing too.
     */
    public Long getId() {
        return this.id;
    }

    public Integer getAuditStatus() {
        return this.auditStatus;
    }

    public Boolean getDeleted() {
        return this.deleted;
    }

    public Integer getLevel() {
        return this.level;
    }

    /**
     * Pairs with setODay to form the ODay property under the JavaBeans rule described at the
     * setter.
     */
    public Integer getODay() {
        return this.oDay;
    }

    public Integer getOMonth() {
        return this.oMonth;
    }

    public Integer getOSeason() {
        return this.oSeason;
    }

    public Integer getOWeek() {
        return this.oWeek;
    }

    public Integer getOYear() {
        return this.oYear;
    }

    public Integer getOrderStatus() {
        return this.orderStatus;
    }

    public Integer getQuantity() {
        return this.quantity;
    }

    public Integer getWeight() {
        return this.weight;
    }

    public Long getApplyId() {
        return this.applyId;
    }

    public String getApproveTxId() {
        return this.approveTxId;
    }

    public String getAuditRemark() {
        return this.auditRemark;
    }

    public String getChainId() {
        return this.chainId;
    }

    public String getChainType() {
        return this.chainType;
    }

    public Long getContractId() {
        return this.contractId;
    }

    public String getDescription() {
        return this.description;
    }

    public String getJson() {
        return this.json;
    }

    public String getName() {
        return this.name;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public BigDecimal getOrderPrice() {
        return this.orderPrice;
    }

    public String getOwner() {
        return this.owner;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getSerialNo() {
        return this.serialNo;
    }

    public String getToOwner() {
        return this.toOwner;
    }

    public String getTxId() {
        return this.txId;
    }

    /**
     * Returns the held Date itself, not a copy, so a caller that modifies it modifies this entity
     * and its hash.
     */
    public Date getCreateTime() {
        return this.createTime;
    }

    public Date getUpdateTime() {
        return this.updateTime;
    }

    /**
     * Conversion is left entirely to JavaBeanUtil.toMap, whose result is returned here as a
     * fastjson JSONObject. Which properties appear, and under which keys, is decided there.
     */
    public JSONObject toJSONObject() {
        return JavaBeanUtil.toMap(this);
    }

    /**
     * Overrides Object.toString by delegating to JavaBeanUtil, so the text format is set there and
     * nothing in this class shapes it.
     */
    public String toString() {
        return JavaBeanUtil.toString(this);
    }
}
