/*
 * Maps a single-order reply. fastjson fills code, desc and modelData, and modelData.result is one
 * OrderInfo rather than a list. The class extends JshResponse but keeps its own code and desc
 * fields. Because fastjson calls the overriding setters, the parsed values land in these fields,
 * and the overriding getters return them.
 */
package com.tallara.jsh.http;

import com.tallara.jsh.bean.OrderInfo;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class OrderResponse extends JshResponse {
    /**
     * code : 200
     * desc : success
     * modelData : {"result":{"orderId":"1","orderCd":"1513325223","applyUserId":"1","ownerUserId":"1","message":"1","enterpriseId":"1","orderStartTime":"1513325223","orderEndTime":"1513325223","totalPrice":1,"orderPhone":"1","address":"1","platformform":"1","goods":[{"orderGoodsId":"1","orderId":"1","goodsId":"1","goodsName":"1","brand":"1","unitPrice":1,"purchaseQuantity":1,"is_returned":1,"deadline":"1","deliverytime":"1","goodsPic":"1"}]}}
     */

    private int code;
    private String desc;
    private ModelDataBean modelData;

    /**
     * Reads the field declared here; because this overrides the JshResponse method, callers
     * holding a JshResponse also see this value.
     */
    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    public ModelDataBean getModelData() {
        return modelData;
    }

    @Override
    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setModelData(ModelDataBean modelData) {
        this.modelData = modelData;
    }

    /**
     * Wraps result, which the sample shows as one object; a missing result leaves it null.
     */
    public static class ModelDataBean {
        /**
         * result : {"orderId":"1","orderCd":"1513325223","applyUserId":"1","ownerUserId":"1","message":"1","enterpriseId":"1","orderStartTime":"1513325223","orderEndTime":"1513325223","totalPrice":1,"orderPhone":"1","address":"1","platformform":"1","goods":[{"orderGoodsId":"1","orderId":"1","goodsId":"1","goodsName":"1","brand":"1","unitPrice":1,"purchaseQuantity":1,"is_returned":1,"deadline":"1","deliverytime":"1","goodsPic":"1"}]}
         */

        private OrderInfo result;

        public OrderInfo getResult() {
            return result;
        }

        public void setResult(OrderInfo result) {
            this.result = result;
        }

    }
}
