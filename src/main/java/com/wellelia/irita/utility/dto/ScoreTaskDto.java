/*
 * Describes a score task: an action, a frequency, a weight, a score, a current value and a maximum
 * limit. Most getters derive their output. The BigDecimal getters strip trailing zeros, and the
 * Str getters return plain strings with "0" for null. getFinish is computed from value and
 * maxLimit, and getAction upper-cases the action. description is filled by setLang from
 * LanguageResources keyed on action, so setAction must run before setLang.
 */
package com.wellelia.irita.utility.dto;

import com.wellelia.irita.utility.constant.LanguageResources;

import java.io.Serializable;
import java.math.BigDecimal;

public class ScoreTaskDto  implements Serializable {
    private String action;
    private String description;
    private Boolean finish;
    private String frequency;
    private BigDecimal maxLimit;
    private BigDecimal score;
    private BigDecimal value;
    private Integer weight;

    public void setAction(String action) {
        this.action = action;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFinish(Boolean finish) {
        this.finish = finish;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setMaxLimit(BigDecimal maxLimit) {
        this.maxLimit = maxLimit;
    }

    public void setScore(BigDecimal score) {
        this.score = score;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public String getDescription() {
        return description;
    }

    public String getFrequency() {
        return this.frequency;
    }

    public Integer getWeight() {
        return this.weight;
    }

    /**
     * Returns a plain string with no exponent. For example, 5.00 gives "5", 1E+2 gives "100" and
     * null gives "0". getValueStr and getMaxLimitStr follow the same rule.
     */
    public String getScoreStr(){
        return this.score!=null?score.stripTrailingZeros().toPlainString():"0";
    }
    public String getValueStr(){
        return this.value!=null?value.stripTrailingZeros().toPlainString():"0";
    }

    public String getMaxLimitStr(){
        return  this.maxLimit!=null?maxLimit.stripTrailingZeros().toPlainString():"0";
    }

    public BigDecimal getMaxLimit() {
        // Null passes through unchanged; otherwise trailing zeros are stripped, so 10.50 becomes
        // 10.5. getValue and getScore behave the same way.
        return  this.maxLimit==null?maxLimit:maxLimit.stripTrailingZeros();
    }

    public BigDecimal getValue() {
        return this.value==null?value:value.stripTrailingZeros();
    }

    public BigDecimal getScore() {
        return this.score==null?score:score.stripTrailingZeros();
    }

    /**
     * Ignores the stored finish field and computes the result instead, so setFinish has no effect
     * on it. The result is true only when both value and maxLimit are set and value >= maxLimit.
     * For example, value 3 with limit 3 gives true, and value 2 gives false.
     */
    public Boolean getFinish() {
        return this.maxLimit!=null&&value!=null&&value.compareTo(maxLimit)>=0;
    }

    /**
     * Not a field setter: it overwrites description with the message for the stored action, not
     * for the upper-cased form returned by getAction. A later setAction does not refresh
     * description.
     */
    public void setLang(String lang){
        description= LanguageResources.getMessage(lang,action);
    }

    /**
     * Upper-cases using the default locale; null passes through.
     */
    public String getAction() {
        return action==null?action:action.toUpperCase();
    }
}
