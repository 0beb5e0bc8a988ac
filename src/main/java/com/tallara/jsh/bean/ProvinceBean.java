/*
 * Represents a province for address selection, giving its name and code through the
 * BaseAddressBean overrides and a picker text getter. Only provinceName and provinceCode are
 * written to and read from a Parcel, in that order.
 */
package com.tallara.jsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 省份类
 */

public class ProvinceBean  extends BaseAddressBean implements Parcelable {

    private int provinceId;
    private String provinceName;
    private String provinceCode;
    private long addDate;
    private String delFlg;

    public ProvinceBean(){

    }

    /**
     * Reads fields in the same order writeToParcel writes them; provinceId, addDate and delFlg are
     * not parceled, so they come back as 0, 0 and null.
     */
    public ProvinceBean(Parcel in) {
        provinceName = in.readString();
        provinceCode = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR, through which Android rebuilds instances with the
     * Parcel constructor.
     */
    public static final Creator<ProvinceBean> CREATOR = new Creator<ProvinceBean>() {
        @Override
        public ProvinceBean createFromParcel(Parcel in) {
            return new ProvinceBean(in);
        }

        @Override
        public ProvinceBean[] newArray(int size) {
            return new ProvinceBean[size];
        }
    };

    public long getAddDate() {
        return addDate;
    }

    @Override
    public String getCode() {
        return provinceCode;
    }

    public String getDelFlg() {
        return delFlg;
    }

    @Override
    public String getName() {
        return provinceName;
    }

    /**
     * Returns the same text as getName and getProvinceName.
     */
    public String getPickerViewText() {
        return provinceName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setAddDate(long addDate) {
        this.addDate = addDate;
    }

    public void setDelFlg(String delFlg) {
        this.delFlg = delFlg;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Swapping these two writes without changing the constructor would swap name and code on
        // the receiving side.
        dest.writeString(provinceName);
        dest.writeString(provinceCode);
    }
}
