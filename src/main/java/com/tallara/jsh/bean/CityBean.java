/*
 * City entry for region selection. getCode and getName expose cityCode and cityName. Parcelling
 * carries only those two values, so provinceCode, addDate and delFlg come back null or 0 after a
 * round trip, and cityId comes back as its initial -1.
 */
package com.tallara.jsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CityBean extends BaseAddressBean{

    //城市编号，int类型 主键 自增长
    private int cityId = -1;
    //城市所属省编号，6位码
    private String provinceCode;
    //城市码，6位码
    private String cityCode;
    //城市名字
    private String cityName;
    //城市添加日期，long型
    private long addDate;
    //城市删除标志，0：未删除，1:已删除
    private String delFlg;

    public CityBean() {

    }
    /**
     * Reads name then code, matching writeToParcel. The field initializer still runs before this
     * body, so cityId is -1 here rather than 0.
     */
    public CityBean(Parcel in) {
        this.cityName = in.readString();
        this.cityCode = in.readString();
    }
    /**
     * Lets Android rebuild CityBean objects from a Parcel, and typed arrays of them, through the
     * Parcel constructor.
     */
    public static final Creator<CityBean> CREATOR = new Creator<CityBean>() {
        @Override
        public CityBean createFromParcel(Parcel in) {
            return new CityBean(in);
        }

        @Override
        public CityBean[] newArray(int size) {
            return new CityBean[size];
        }
    };

    public long getAddDate() {
        return addDate;
    }

    public String getCityCode() {
        return cityCode;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * Returns the city's own code rather than provinceCode, so a picker built on BaseAddressBean
     * identifies the city itself.
     */
    @Override
    public String getCode() {
        return cityCode;
    }

    public String getDelFlg() {
        return delFlg;
    }

    @Override
    public String getName() {
        return cityName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setAddDate(long addDate) {
        this.addDate = addDate;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDelFlg(String delFlg) {
        this.delFlg = delFlg;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes name before code. The Parcel constructor depends on this order, and any field added
     * here must be read back there at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cityName);
        dest.writeString(this.cityCode);
    }
}
