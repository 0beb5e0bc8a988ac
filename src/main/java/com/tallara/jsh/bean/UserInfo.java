/*
 * Holds the signed-in user's profile, addresses and certificate image links, and carries them
 * between Android components as a Parcel. The Parcel constructor and writeToParcel form a pair.
 * They read and write the same fields in the same order: eighteen strings, then the int status,
 * then five flags as single bytes. Any field added, removed or moved must change both methods in
 * the same way, or every later field is read into the wrong slot. The getters and setters do no
 * checking, so null strings and any status value pass through unchanged.
 */
package com.tallara.jsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户信息。fastjson通过setter填充，serialize()通过getter输出（缓存在user_info中）。
 * The *Flag fields are set locally after an upload, not by the server.
 */
public class UserInfo extends BaseModel implements Parcelable {
    private String name; // 姓名
    private String companyName; // 公司名称
    private String address; // 工厂地址（地图选点）
    /**
     * lat and lng are kept as text, so no range or number format check happens here.
     */
    private String lat; // 纬度
    private String lng; // 经度
    private String location; // 省市区编码，以逗号分隔
    private String customerManagerCode; // 客户经理编号
    private String mainProduct; // 主营业务
    private String acceptAddr; // 收货地址
    private String pca; // 省市区名称
    private String avatarPath; // 头像URL
    private String blicencePath; // 营业执照图片URL
    private String permmitPath; // 资质图片URL
    private String organizationPath; // 资质图片URL
    private String taxPath; // 资质图片URL
    private String dangerPath; // 危化品经营许可证图片URL
    private String ticketpostPath; // 开票信息图片URL
    private String taxpayerPath; // 资质图片URL
    /**
     * A new object starts at 0, which is none of the listed states.
     */
    private int status; // 认证状态 10已认证 20未认证 30认证未通过 40审核未通过 50审核中
    /**
     * The five flags default to false; each goes into the Parcel as one byte, 1 for true and 0 for
     * false.
     */
    private boolean blicenceFlag;
    private boolean dangerFlag;
    private boolean ticketpostFlag;
    private boolean permmitFlag;
    private boolean taxpayerFlag;

    /**
     * Leaves every string null, status 0 and every flag false until setters run.
     */
    public UserInfo() {

    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected UserInfo(Parcel in) {
        // A string written as null comes back as null, so a missing value survives the round trip
        // as null and does not become an empty string.
        name = in.readString();
        companyName = in.readString();
        address = in.readString();
        lat = in.readString();
        lng = in.readString();
        location = in.readString();
        customerManagerCode = in.readString();
        mainProduct = in.readString();
        acceptAddr = in.readString();
        pca = in.readString();
        avatarPath = in.readString();
        blicencePath = in.readString();
        permmitPath = in.readString();
        organizationPath = in.readString();
        taxPath = in.readString();
        dangerPath = in.readString();
        ticketpostPath = in.readString();
        taxpayerPath = in.readString();
        // status sits right after the eighteen strings; reading it earlier or later would shift
        // every following read.
        status = in.readInt();
        // Any non-zero byte reads as true, matching the 1 or 0 that writeToParcel writes, in the
        // same flag order.
        blicenceFlag = in.readByte() != 0;
        dangerFlag = in.readByte() != 0;
        ticketpostFlag = in.readByte() != 0;
        permmitFlag = in.readByte() != 0;
        taxpayerFlag = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild the object from a Parcel;
     * newArray returns an array whose slots are all null.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCustomerManagerCode() {
        return customerManagerCode;
    }

    public void setCustomerManagerCode(String customerManagerCode) {
        this.customerManagerCode = customerManagerCode;
    }

    public String getMainProduct() {
        return mainProduct;
    }

    public void setMainProduct(String mainProduct) {
        this.mainProduct = mainProduct;
    }

    public String getAcceptAddr() {
        return acceptAddr;
    }

    public void setAcceptAddr(String acceptAddr) {
        this.acceptAddr = acceptAddr;
    }

    public String getPca() {
        return pca;
    }

    public void setPca(String pca) {
        this.pca = pca;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public String getBlicencePath() {
        return blicencePath;
    }

    public void setBlicencePath(String blicencePath) {
        this.blicencePath = blicencePath;
    }

    public String getPermmitPath() {
        return permmitPath;
    }

    public void setPermmitPath(String permmitPath) {
        this.permmitPath = permmitPath;
    }

    public String getOrganizationPath() {
        return organizationPath;
    }

    public void setOrganizationPath(String organizationPath) {
        this.organizationPath = organizationPath;
    }

    public String getTaxPath() {
        return taxPath;
    }

    public void setTaxPath(String taxPath) {
        this.taxPath = taxPath;
    }

    public String getDangerPath() {
        return dangerPath;
    }

    public void setDangerPath(String dangerPath) {
        this.dangerPath = dangerPath;
    }

    public String getTicketpostPath() {
        return ticketpostPath;
    }

    public void setTicketpostPath(String ticketpostPath) {
        this.ticketpostPath = ticketpostPath;
    }

    public String getTaxpayerPath() {
        return taxpayerPath;
    }

    public void setTaxpayerPath(String taxpayerPath) {
        this.taxpayerPath = taxpayerPath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isBlicenceFlag() {
        return blicenceFlag;
    }

    public void setBlicenceFlag(boolean blicenceFlag) {
        this.blicenceFlag = blicenceFlag;
    }

    public boolean isDangerFlag() {
        return dangerFlag;
    }

    public void setDangerFlag(boolean dangerFlag) {
        this.dangerFlag = dangerFlag;
    }

    public boolean isTicketpostFlag() {
        return ticketpostFlag;
    }

    public void setTicketpostFlag(boolean ticketpostFlag) {
        this.ticketpostFlag = ticketpostFlag;
    }

    public boolean isPermmitFlag() {
        return permmitFlag;
    }

    public void setPermmitFlag(boolean permmitFlag) {
        this.permmitFlag = permmitFlag;
    }

    public boolean isTaxpayerFlag() {
        return taxpayerFlag;
    }

    public void setTaxpayerFlag(boolean taxpayerFlag) {
        this.taxpayerFlag = taxpayerFlag;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order fixes the layout, with name first and taxpayerPath eighteenth; the Parcel
        // constructor must read in exactly this sequence.
        dest.writeString(name);
        dest.writeString(companyName);
        dest.writeString(address);
        dest.writeString(lat);
        dest.writeString(lng);
        dest.writeString(location);
        dest.writeString(customerManagerCode);
        dest.writeString(mainProduct);
        dest.writeString(acceptAddr);
        dest.writeString(pca);
        dest.writeString(avatarPath);
        dest.writeString(blicencePath);
        dest.writeString(permmitPath);
        dest.writeString(organizationPath);
        dest.writeString(taxPath);
        dest.writeString(dangerPath);
        dest.writeString(ticketpostPath);
        dest.writeString(taxpayerPath);
        // One writeInt and then five writeByte calls, matching readInt and the five readByte calls
        // in the constructor.
        dest.writeInt(status);
        dest.writeByte((byte) (blicenceFlag ? 1 : 0));
        dest.writeByte((byte) (dangerFlag ? 1 : 0));
        dest.writeByte((byte) (ticketpostFlag ? 1 : 0));
        dest.writeByte((byte) (permmitFlag ? 1 : 0));
        dest.writeByte((byte) (taxpayerFlag ? 1 : 0));
    }
}
