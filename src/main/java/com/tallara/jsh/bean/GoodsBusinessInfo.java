/*
 * Describes one seller's listing of a goods item: names, seller, type ids, two prices, stock,
 * listing dates and status. It moves between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel handle all twenty fields in the same declared order, and each read
 * uses the matching primitive: readInt for ints, readDouble for prices, readLong for dates and
 * readString for text. Fields added later must go into both methods at the same position.
 */
package com.tallara.jsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 卖家的商品实体类 (可以理解为获得的是商品的具体的类型)
 */
public class GoodsBusinessInfo implements Parcelable{

    private int id;
    private int goodsId;//商品编号
    private int parentTypeId;//商品根类型
    private String goodsName;//商品名称 如：圆白菜
    private int businessId;//商家编号
    private String businessName;//商家即店铺名称
    private int goodsTypeCd;//规格类目
    private String goodsIntro;//商品详情
    private String productPlace;//产地
    /**
     * price and songDaoPrice are doubles, so a value such as 0.1 plus 0.2 prints as
     * 0.30000000000000004. Round before showing or summing amounts.
     */
    private double price;//价格
    private double songDaoPrice;//送到离的售价
    private int norm;//商品规格
    private int restAmt;//商品库存
    private long startDate;//挂牌日期
    private long endDate;//截牌日期
    /**
     * Held as a String, so status checks compare text such as "2" with equals rather than with an
     * int.
     */
    private String goodsSts;//商品状态  1：待售（刚录入，停售和未上架） 2：在售（上架） 3：下架
    private String hiddenFlg;//删除标记
    private long addDate;//商品添加时间

    private String typeName; //商品类型名称
    private String qualityName;//规格类目名称


    public GoodsBusinessInfo() {

    }
    /**
     * Reads fields in the same order writeToParcel writes them, from id through qualityName. A
     * mismatch in order or type, such as readInt where a double was written, shifts every later
     * field.
     */
    protected GoodsBusinessInfo(Parcel in) {
        this.id = in.readInt();
        this.goodsId = in.readInt();
        this.parentTypeId = in.readInt();
        this.goodsName = in.readString();
        this.businessId = in.readInt();
        this.businessName = in.readString();
        this.goodsTypeCd = in.readInt();
        this.goodsIntro = in.readString();
        this.productPlace = in.readString();
        // Prices are read with readDouble to match writeDouble. Each takes 8 bytes, so reading one
        // as an int would misalign the next field.
        this.price = in.readDouble();
        this.songDaoPrice = in.readDouble();
        this.norm = in.readInt();
        this.restAmt = in.readInt();
        // Dates are 64-bit values, read with readLong to pair with writeLong.
        this.startDate = in.readLong();
        this.endDate = in.readLong();
        this.goodsSts = in.readString();
        this.hiddenFlg = in.readString();
        this.addDate = in.readLong();
        this.typeName = in.readString();
        this.qualityName = in.readString();
    }
    /**
     * Android locates this public static final CREATOR to rebuild instances. createFromParcel goes
     * through the protected Parcel constructor, and newArray returns typed arrays for parcelled
     * lists.
     */
    public static final Creator<GoodsBusinessInfo> CREATOR = new Creator<GoodsBusinessInfo>() {
        @Override
        public GoodsBusinessInfo createFromParcel(Parcel in) {
            return new GoodsBusinessInfo(in);
        }

        @Override
        public GoodsBusinessInfo[] newArray(int size) {
            return new GoodsBusinessInfo[size];
        }
    };



    public long getAddDate() {
        return addDate;
    }

    public int getBusinessId() {
        return businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public long getEndDate() {
        return endDate;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsIntro() {
        return goodsIntro;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsSts() {
        return goodsSts;
    }

    public int getGoodsTypeCd() {
        return goodsTypeCd;
    }

    public String getHiddenFlg() {
        return hiddenFlg;
    }

    public int getId() {
        return id;
    }

    public int getNorm() {
        return norm;
    }

    public int getParentTypeId() {
        return parentTypeId;
    }

    public double getPrice() {
        return price;
    }

    public String getProductPlace() {
        return productPlace;
    }

    public String getQualityName() {
        return qualityName;
    }

    public int getRestAmt() {
        return restAmt;
    }

    public double getSongDaoPrice() {
        return songDaoPrice;
    }

    public long getStartDate() {
        return startDate;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setAddDate(long addDate) {
        this.addDate = addDate;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsIntro(String goodsIntro) {
        this.goodsIntro = goodsIntro;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsSts(String goodsSts) {
        this.goodsSts = goodsSts;
    }

    public void setGoodsTypeCd(int goodsTypeCd) {
        this.goodsTypeCd = goodsTypeCd;
    }

    public void setHiddenFlg(String hiddenFlg) {
        this.hiddenFlg = hiddenFlg;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNorm(int norm) {
        this.norm = norm;
    }

    public void setParentTypeId(int parentTypeId) {
        this.parentTypeId = parentTypeId;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProductPlace(String productPlace) {
        this.productPlace = productPlace;
    }

    public void setQualityName(String qualityName) {
        this.qualityName = qualityName;
    }

    public void setRestAmt(int restAmt) {
        this.restAmt = restAmt;
    }

    public void setSongDaoPrice(double songDaoPrice) {
        this.songDaoPrice = songDaoPrice;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }





    /**
     * Builds a log-friendly string. Text fields are wrapped in single quotes, so a null shows as
     * 'null' and an empty name shows as ''. Numeric and date fields are printed bare.
     */
    @Override
    public String toString() {
        return "GoodsBusinessInfo{" +
                "id=" + id +
                ", goodsId=" + goodsId +
                ", parentTypeId=" + parentTypeId +
                ", goodsName='" + goodsName + '\'' +
                ", businessId=" + businessId +
                ", goodsTypeCd=" + goodsTypeCd +
                ", goodsIntro='" + goodsIntro + '\'' +
                ", productPlace='" + productPlace + '\'' +
                ", price=" + price +
                ", norm=" + norm +
                ", restAmt=" + restAmt +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", goodsSts='" + goodsSts + '\'' +
                ", hiddenFlg='" + hiddenFlg + '\'' +
                ", addDate=" + addDate +
                ", typeName='" + typeName + '\'' +
                ", qualityName='" + qualityName + '\'' +
                '}';
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all fields in the declared order. The Parcel constructor reads them back in this same
     * sequence and with matching types.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(goodsId);
        dest.writeInt(parentTypeId);
        dest.writeString(goodsName);
        dest.writeInt(businessId);
        dest.writeString(businessName);
        dest.writeInt(goodsTypeCd);
        dest.writeString(goodsIntro);
        dest.writeString(productPlace);
        // Both prices go out as 8-byte doubles, and the constructor reads them back in this order:
        // price first, then songDaoPrice.
        dest.writeDouble(price);
        dest.writeDouble(songDaoPrice);
        dest.writeInt(norm);
        dest.writeInt(restAmt);
        // startDate, endDate and addDate are written as longs to match readLong in the
        // constructor.
        dest.writeLong(startDate);
        dest.writeLong(endDate);
        dest.writeString(goodsSts);
        dest.writeString(hiddenFlg);
        dest.writeLong(addDate);
        dest.writeString(typeName);
        dest.writeString(qualityName);
    }
}
