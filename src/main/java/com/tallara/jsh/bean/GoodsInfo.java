/*
 * Holds one product category as id and name, plus a local selection flag that the recommend list
 * adapter sets while drawing rows. toString leaves the flag out, so two logged objects can look
 * the same while differing in selection.
 */
package com.tallara.jsh.bean;

/**
 * 商品分类（产品）：id和名称，selected为推荐列表里的选中标记，只在本地设置
 */
public class GoodsInfo {
    private int id;
    private String name;
    private boolean isSelected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        return "GoodsInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }
}
