/*
 * Carries one quality-inspection line of an order: the item name, unit and measured value, plus
 * the ids linking it to its result and its inspection index. It is a plain bean with no logic;
 * each setter stores its argument unchanged.
 */
package com.tallara.jsh.bean;

/**
 * 订单质检结果类
 */

public class QualityInfo {
    private long addDate;
    /**
     * Held as a String, so the "0" and "1" flags need equals, not ==.
     */
    private String delFlg; // 状态有效性   0.有效    1.无效
    private String itemizeName; // 引用项目
    private String itemizeUnit; // 质检单位
    /**
     * Kept as text, so any numeric comparison must parse it first.
     */
    private String itemizeValue;// 质检结果
    /**
     * qualityId and qualityIndexId default to 0 until set, which cannot be told apart from a real
     * id of 0.
     */
    private int qualityId;// 对应质检结果id
    private int qualityIndexId; // 质检指标id

    public long getAddDate() {
        return addDate;
    }

    public String getDelFlg() {
        return delFlg;
    }

    public String getItemizeName() {
        return itemizeName;
    }

    public String getItemizeUnit() {
        return itemizeUnit;
    }

    public String getItemizeValue() {
        return itemizeValue;
    }

    public int getQualityId() {
        return qualityId;
    }

    public int getQualityIndexId() {
        return qualityIndexId;
    }

    public void setAddDate(long addDate) {
        this.addDate = addDate;
    }

    public void setDelFlg(String delFlg) {
        this.delFlg = delFlg;
    }

    public void setItemizeName(String itemizeName) {
        this.itemizeName = itemizeName;
    }

    public void setItemizeUnit(String itemizeUnit) {
        this.itemizeUnit = itemizeUnit;
    }

    public void setItemizeValue(String itemizeValue) {
        this.itemizeValue = itemizeValue;
    }

    public void setQualityId(int qualityId) {
        this.qualityId = qualityId;
    }

    public void setQualityIndexId(int qualityIndexId) {
        this.qualityIndexId = qualityIndexId;
    }
}
