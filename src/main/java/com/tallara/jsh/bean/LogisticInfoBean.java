/*
 * Data holder for one tracking step, filled through its setters and read by the logistics list
 * rows; both fields stay null if never set.
 */
package com.tallara.jsh.bean;

/**
 * 一条物流跟踪记录：时间和描述（描述可能带HTML标签）
 */
public class LogisticInfoBean {
    private String datetime;
    private String remark;

    public String getDatetime() {
        return datetime;
    }

    public String getRemark() {
        return remark;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
