/*
 * Holds one delivery address record and passes it between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel move the same twelve fields in one fixed order, and that
 * order is not the field declaration order. Any field added, removed or retyped must change both
 * methods at the same position, or every value read after it comes out shifted.
 */
package com.tallara.jsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressBean implements Parcelable{

    private int id;
    private int userId; // 所属用户编号
    private String addr; // 详细地址
    private String addrCode; // 地址编码
    /*
    pca (province_city_area):
    省市区编号（例 440000_440100_440103）
    pca分三层，分别是省、市、区，每层都是6位编号，以下划线连接
    区的编号要和它所属的省市编号相对应
     */
    private String pca;
    private String lng; // 经度
    private String lat; // 纬度
    private int delFlg; // 删除标记 1游客填的 可编辑、删除
    private String userName; // 收货用户名
    private String userPhone; // 收货用户手机号
    private long createTime; // 创建时间
    private int defaultAddrFlg; // 是否默认收货地址 0 默认；其他：否

    public AddressBean() {

    }
    /**
     * Reads fields in exactly the order writeToParcel writes them. pca is read after delFlg, not
     * after addrCode as it is declared. A Parcel has no field names, so reading out of order
     * silently assigns one field's bytes to another.
     */
    protected AddressBean(Parcel in) {
        this.id = in.readInt();
        this.userId = in.readInt();
        this.addr = in.readString();
        this.addrCode = in.readString();
        this.lng = in.readString();
        this.lat = in.readString();
        this.delFlg = in.readInt();
        this.pca = in.readString();
        this.userName = in.readString();
        this.userPhone = in.readString();
        this.createTime = in.readLong();
        this.defaultAddrFlg = in.readInt();
    }
    /**
     * Android looks up this public static final field named CREATOR to rebuild instances from a
     * Parcel. createFromParcel delegates to the Parcel constructor, and newArray gives typed
     * arrays for parcelled lists.
     */
    public static final Creator<AddressBean> CREATOR
            = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel in) {
            return new AddressBean(in);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };

    public String getAddr() {
        return addr;
    }

    public String getAddrCode() {
        return addrCode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDefaultAddrFlg() {
        return defaultAddrFlg;
    }

    public int getDelFlg() {
        return delFlg;
    }

    public int getId() {
        return id;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getPca() {
        return pca;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setAddrCode(String addrCode) {
        this.addrCode = addrCode;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDefaultAddrFlg(int defaultAddrFlg) {
        this.defaultAddrFlg = defaultAddrFlg;
    }

    public void setDelFlg(int delFlg) {
        this.delFlg = delFlg;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setPca(String pca) {
        this.pca = pca;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    /**
     * Returns 0 because no file descriptors are written to the Parcel.
     */
    @Override
    public int describeContents() {


        return 0;
    }

    /**
     * The write order here (id, userId, addr, addrCode, lng, lat, delFlg, pca, userName,
     * userPhone, createTime, defaultAddrFlg) must match the Parcel constructor one-for-one,
     * including each primitive type.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(userId);
        dest.writeString(addr);
        dest.writeString(addrCode);
        dest.writeString(lng);
        dest.writeString(lat);
        dest.writeInt(delFlg);
        dest.writeString(pca);
        dest.writeString(userName);
        dest.writeString(userPhone);
        // createTime is written as a long (8 bytes) to pair with readLong. Writing it as an int
        // would misalign defaultAddrFlg, which is read next.
        dest.writeLong(createTime);
        dest.writeInt(defaultAddrFlg);

    }
}
