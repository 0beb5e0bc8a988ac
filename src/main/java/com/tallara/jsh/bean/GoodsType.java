/*
 * Plain data holder for one goods type or specification entry. It has no parcelling or JSON logic
 * of its own, only accessors and a toString for logging. Entries link into a hierarchy through
 * parentTypeId, and typeSort tells which kind of entry a row is.
 */
package com.tallara.jsh.bean;

/**
 * Not Parcelable, so instances cannot be put into an Intent or Bundle directly, unlike
 * GoodsBusinessInfo.
 */
public class GoodsType {

    private int typeCd ;//商品规格编号
    /**
     * Stored as a plain int with no range check, so any value set here is kept as-is.
     */
    private int typeSort;//商品规格种类
    private int delFlg;//删除标记
    private String typeName;//规格名称
    private String typeCaption;//type标题 (规格父标题) 如：水果 ，两个type通过 (parent_type_id)来区分
    /**
     * Pairs with typeCd of the parent entry to form the tree. Filtering children means comparing
     * this value to a parent's typeCd.
     */
    private int parentTypeId;//父类型ID
    /**
     * An int used as a flag, so a caller decides which values mean with or without quality.
     * Nothing here restricts it to 0 or 1.
     */
    private int isQuality;//是否加入品质（有些商品没有品质，有些有品质）
    private int level;//规格等级
    /**
     * Held as a String, so comparing values directly orders them by text: "10" sorts before "9".
     * Parse to a number first for numeric order.
     */
    private String sort;//规格展现顺序
    // 规格分类：（根据type_sort是什么类型就只显示想要的，typeCd 就是产品的规格，亦代表着子）
    //规格种类type_sort:0:品质,1:类别,5:规格总结


    public int getDelFlg() {
        return delFlg;
    }

    public int getIsQuality() {
        return isQuality;
    }

    public int getLevel() {
        return level;
    }

    public int getParentTypeId() {
        return parentTypeId;
    }

    public String getSort() {
        return sort;
    }

    public String getTypeCaption() {
        return typeCaption;
    }

    public int getTypeCd() {
        return typeCd;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getTypeSort() {
        return typeSort;
    }

    public void setDelFlg(int delFlg) {
        this.delFlg = delFlg;
    }

    public void setIsQuality(int isQuality) {
        this.isQuality = isQuality;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setParentTypeId(int parentTypeId) {
        this.parentTypeId = parentTypeId;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setTypeCaption(String typeCaption) {
        this.typeCaption = typeCaption;
    }

    public void setTypeCd(int typeCd) {
        this.typeCd = typeCd;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypeSort(int typeSort) {
        this.typeSort = typeSort;
    }

    /**
     * String fields are wrapped in single quotes and ints are printed bare. A null typeName shows
     * as 'null'.
     */
    @Override
    public String toString() {
        return "GoodsType{" +
                "typeCd=" + typeCd +
                ", typeSort=" + typeSort +
                ", delFlg=" + delFlg +
                ", typeName='" + typeName + '\'' +
                ", typeCaption='" + typeCaption + '\'' +
                ", parentTypeId=" + parentTypeId +
                ", isQuality=" + isQuality +
                ", level=" + level +
                ", sort='" + sort + '\'' +
                '}';
    }
}
