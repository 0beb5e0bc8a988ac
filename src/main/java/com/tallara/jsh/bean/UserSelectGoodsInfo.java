/*
 * Pairs a goods id and name with a selection flag, so a list of goods can record which entries the
 * user picked; toString prints all three fields.
 */
package com.tallara.jsh.bean;

public class UserSelectGoodsInfo {
    private int goodsId;
    private String goodsName;
    /**
     * Defaults to false; it appears as the bean property selected through isSelected and
     * setSelected.
     */
    private boolean isSelected;

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        return "UserSelectGoodsInfo{" +
                "goodsId=" + goodsId +
                ", goodsName='" + goodsName + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
