/*
 * Maps the reply to an order submission. fastjson fills code, desc and modelData, and modelData
 * keeps only orderCd and orderCreateTime. Other keys in the JSON, such as totalPrice and
 * goodsList, have no field and are skipped.
 */
package com.tallara.jsh.http;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class OrderSubmitResponse {

    /**
     * code : 200
     * desc : 测试
     * modelData : {"orderId":"1","orderCreateTime":1513343964927,"totalPrice":1.0,"goodsList":[]}
     */

    private int code;
    private String desc;
    private ModelDataBean modelData;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public ModelDataBean getModelData() {
        return modelData;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setModelData(ModelDataBean modelData) {
        this.modelData = modelData;
    }

    /**
     * Only the keys orderCd and orderCreateTime are read into this bean.
     */
    public static class ModelDataBean {
        /**
         * orderId : 1
         * orderCreateTime : 1513343964927
         * totalPrice : 1.0
         * goodsList : []
         */

        private String orderCd;
        /**
         * A long because the value runs to 13 digits, e.g. 1513343964927, far beyond int's maximum
         * of 2147483647.
         */
        private long orderCreateTime;

        public String getOrderCd() {
            return orderCd;
        }

        public long getOrderCreateTime() {
            return orderCreateTime;
        }

        public void setOrderCd(String orderCd) {
            this.orderCd = orderCd;
        }

        public void setOrderCreateTime(long orderCreateTime) {
            this.orderCreateTime = orderCreateTime;
        }

    }
}
