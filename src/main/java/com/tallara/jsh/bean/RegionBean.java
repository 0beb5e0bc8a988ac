/*
 * Represents a district-level area for address selection, giving its name and code through the
 * BaseAddressBean overrides. Only areaName and areaCode go through a Parcel, written and read in
 * that order.
 */
package com.tallara.jsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地区类
 */

public class RegionBean  extends BaseAddressBean implements Parcelable {

    /**
     * Starts at -1 rather than 0, so a bean whose id was never set can be told apart from one with
     * id 0; the Parcel constructor leaves it at -1 because the id is not parceled.
     */
    private int areaId = -1;
    private String areaName;
    private String delFlg;
    private String areaCode;
    private String cityCode;
    private long addDate;

    public RegionBean(){
    }

    /**
     * Reads in the same order writeToParcel writes; delFlg, addDate and cityCode stay null, 0 and
     * null.
     */
    public RegionBean(Parcel in) {
        areaName = in.readString();
        areaCode = in.readString();
    }

    public static final Creator<RegionBean> CREATOR = new Creator<RegionBean>() {
        @Override
        public RegionBean createFromParcel(Parcel in) {
            return new RegionBean(in);
        }

        @Override
        public RegionBean[] newArray(int size) {
            return new RegionBean[size];
        }
    };

    public long getAddDate() {
        return addDate;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public int getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    @Override
    public String getCode() {
        return areaCode;
    }

    public String getDelFlg() {
        return delFlg;
    }

    @Override
    public String getName() {
        return areaName;
    }

    public void setAddDate(long addDate) {
        this.addDate = addDate;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setDelFlg(String delFlg) {
        this.delFlg = delFlg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor, or name and code arrive swapped.
        dest.writeString(areaName);
        dest.writeString(areaCode);
    }
}
