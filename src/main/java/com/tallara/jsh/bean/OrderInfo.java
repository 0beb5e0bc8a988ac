/*
 * Holds one order as a plain data object: buyer, consignee, supplier, vehicle and driver, invoice
 * and payment details, goods and freight figures, and a list of logistics entries. Every field is
 * filled through setters, and no setter checks or converts its input. Two getters compute their
 * result instead of returning the stored field: getId parses a number out of orderCd, and
 * getEndTime adds countdown to addDate. addDate and countdown must be in the same time unit for
 * getEndTime to give a meaningful deadline.
 */
package com.tallara.jsh.bean;

import com.tallara.jsh.http.LogisticsListBean;

import java.util.List;

/**
 * 商品订单信息类
 */

public class OrderInfo {
    private int id;// 订单编号 主键
    private String orderCd;// 订单号
    private double orderMoney;// 订单总金额
    private String address; // 收货地址
    private String acceptUser; // 收货人姓名
    private String acceptUserPhone; //收货人手机号
    private String defaultAcceptAddrId;// 默认收货地址编号
    private String carHeadNo; // 车头号
    private String carEndNo; // 车尾号
    private String driverName; // 司机姓名
    private String driverPhone; // 司机号码
    private String businessName; // 供应商公司名称
    private String realName; // 下单人姓名
    private String userPhone; // 下单人电话
    private String typeCompany; // 公司名称
    /**
     * Kept as an int here, while the address and quality beans in this package hold their delFlg
     * as a String.
     */
    private int delFlg;//数据DEL   0. 有效数据      1.无效数据
    private String typeFapiao;//增票信息   1. 增票    2.普票  3.不开发票
    private String account;//增票账号
    private String bank;//增票银行
    private String accountNo;//增票账号
    private int isBill;  // 是否定标
    /**
     * payType and payStatus are strings, so they must be compared with equals against "0" or "1",
     * not with ==.
     */
    private String payType;  //支付方式     0:线上支付 ,1:货到付款
    private String payStatus;//支付状态     1:已支付  ,0:未支付
    private String invoiceNumber;//发票号码
    private long addDate; //添加时间
    /**
     * Starts at the constructor's default and changes only through setCountdown; getEndTime reads
     * it on every call.
     */
    private long countdown; //倒计时时间
    private String remark;  //订单备注
    private String travelState;  //轨迹状态

    /**
     * totalPrice, surplusPrice and shifuPrice are set independently; nothing here keeps
     * surplusPrice equal to totalPrice minus shifuPrice.
     */
    private double totalPrice; //总额
    private double surplusPrice; //剩余应付额
    private double shifuPrice; //实付额

    /**
     * These ids are plain ints and stay 0 until their setters run.
     */
    private int userId; // 下单人id
    private int goodsBussinessId; // 供货商编号
    private int goodsId;    // 商品编号
    private String goodsName; // 商品名称
    private String goodsUnit; //商品单位
    private double price; // 商品价格
    /**
     * Stored as given with no validation, so a value outside the listed ones is kept unchanged.
     */
    private int state; //订单状态    1.待付款    2.已确认    3.已关闭  4.已取消
    /**
     * Freight figures are stored as given; none of them is derived from goodsAmt or price in this
     * class.
     */
    private double songDaoPrice; //全程运费
    private double userBussinessPrice; //每次平均运费
    private double goodsAmt; //商品数量

    /**
     * Overwritten by every getEndTime call, so a value passed to setEndTime lasts only until the
     * next read.
     */
    private long endTime;

    /**
     * The setter stores the caller's list reference directly, so later changes to that list show
     * through getLogisticsList; the field is null until set.
     */
    private List<LogisticsListBean> logisticsList; // 物流信息

    public OrderInfo(){
        // 30 * 60 * 1000 = 1,800,000, which is thirty minutes when read as milliseconds; a later
        // setCountdown replaces it.
        countdown = 30 * 60 * 1000;
    }

    public String getAcceptUser() {
        return acceptUser;
    }

    public String getAcceptUserPhone() {
        return acceptUserPhone;
    }

    public String getAccount() {
        return account;
    }

    public String getAccountNo() {
        return accountNo;
    }


    public long getAddDate() {
        return addDate;
    }

    public String getAddress() {
        return address;
    }

    public String getBank() {
        return bank;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getCarEndNo() {
        return carEndNo;
    }

    public String getCarHeadNo() {
        return carHeadNo;
    }

    public long getCountdown() {
        return countdown;
    }

    public String getDefaultAcceptAddrId() {
        return defaultAcceptAddrId;
    }

    public int getDelFlg() {
        return delFlg;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    /**
     * Computes addDate + countdown on each call and stores the sum in endTime before returning it.
     * For example, addDate 1,700,000,000,000 with the default countdown 1,800,000 gives
     * 1,700,001,800,000. While addDate is still 0 the result is just the countdown.
     */
    public long getEndTime() {
        endTime = addDate + countdown;
        return endTime;
    }

    public double getGoodsAmt() {
        return goodsAmt;
    }

    public int getGoodsBussinessId() {
        return goodsBussinessId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsUnit() {
        return goodsUnit;
    }

    /**
     * Derives the number from orderCd and does not read the id field, so setOrderCd must be called
     * first; a null orderCd throws NullPointerException, and one shorter than eight characters
     * throws StringIndexOutOfBoundsException. The Integer result is unboxed to int.
     */
    public int getId() {
        // 订单号第八位之后的部分作为数字编号
        // Throws NumberFormatException when the tail is empty (a code of exactly eight
        // characters), not a whole number, or beyond int range. For example, a tail of "123" gives
        // 123.
        return Integer.valueOf(orderCd.substring(8));
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public int getIsBill() {
        return isBill;
    }

    public List<LogisticsListBean> getLogisticsList() {
        return logisticsList;
    }

    public String getOrderCd() {
        return orderCd;
    }

    public double getOrderMoney() {
        return orderMoney;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getPayType() {
        return payType;
    }

    public double getPrice() {
        return price;
    }

    public String getRealName() {
        return realName;
    }

    public String getRemark() {
        return remark;
    }

    public double getShifuPrice() {
        return shifuPrice;
    }

    public double getSongDaoPrice() {
        return songDaoPrice;
    }

    public int getState() {
        return state;
    }

    public double getSurplusPrice() {
        return surplusPrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public String getTravelState() {
        return travelState;
    }

    public String getTypeCompany() {
        return typeCompany;
    }

    public String getTypeFapiao() {
        return typeFapiao;
    }

    public double getUserBussinessPrice() {
        return userBussinessPrice;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setAcceptUser(String acceptUser) {
        this.acceptUser = acceptUser;
    }

    public void setAcceptUserPhone(String acceptUserPhone) {
        this.acceptUserPhone = acceptUserPhone;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setAddDate(long addDate) {
        this.addDate = addDate;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setCarEndNo(String carEndNo) {
        this.carEndNo = carEndNo;
    }

    public void setCarHeadNo(String carHeadNo) {
        this.carHeadNo = carHeadNo;
    }

    /**
     * Changing this after addDate is set moves the deadline that getEndTime reports.
     */
    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    public void setDefaultAcceptAddrId(String defaultAcceptAddrId) {
        this.defaultAcceptAddrId = defaultAcceptAddrId;
    }

    public void setDelFlg(int delFlg) {
        this.delFlg = delFlg;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    /**
     * Has no lasting effect on getEndTime, which recomputes endTime from addDate and countdown.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setGoodsAmt(double goodsAmt) {
        this.goodsAmt = goodsAmt;
    }

    public void setGoodsBussinessId(int goodsBussinessId) {
        this.goodsBussinessId = goodsBussinessId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsUnit(String goodsUnit) {
        this.goodsUnit = goodsUnit;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    /**
     * Stores the argument in isBill unchanged; no range check is made.
     */
    public void setIsBill(int billStatus) {
        this.isBill = billStatus;
    }

    public void setLogisticsList(List<LogisticsListBean> logisticsList) {
        this.logisticsList = logisticsList;
    }

    public void setOrderCd(String orderCd) {
        this.orderCd = orderCd;
    }

    public void setOrderMoney(double orderMoney) {
        this.orderMoney = orderMoney;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShifuPrice(double shifuPrice) {
        this.shifuPrice = shifuPrice;
    }

    public void setSongDaoPrice(double songDaoPrice) {
        this.songDaoPrice = songDaoPrice;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSurplusPrice(double surplusPrice) {
        this.surplusPrice = surplusPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTravelState(String travelState) {
        this.travelState = travelState;
    }

    public void setTypeCompany(String typeCompany) {
        this.typeCompany = typeCompany;
    }

    public void setTypeFapiao(String typeFapiao) {
        this.typeFapiao = typeFapiao;
    }

    public void setUserBussinessPrice(double userBussinessPrice) {
        this.userBussinessPrice = userBussinessPrice;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
