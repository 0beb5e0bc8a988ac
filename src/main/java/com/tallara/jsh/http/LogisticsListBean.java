/*
 * Holds only remark; any other field in the logistics data is not kept in this bean.
 */
package com.tallara.jsh.http;

/**
 * 订单里的一条物流信息，第一条的remark显示为运输状态
 */
public class LogisticsListBean {
    private String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
