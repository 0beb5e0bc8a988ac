/*
 * Built by xUtils with JsonResponseParser: the inherited code and desc sit beside modelData, whose
 * orderList holds the OrderInfo entries. Callers check the code, then read
 * getModelData().getOrderList(); either level stays null unless the parser sets it.
 */
package com.tallara.jsh.http;

import com.tallara.jsh.bean.OrderInfo;

import org.xutils.http.annotation.HttpResponse;

import java.util.List;

/**
 * 订单列表：modelData.orderList
 */
@HttpResponse(parser = JsonResponseParser.class)
public class OrderListResponse extends JshResponse {

    private ModelDataBean modelData;

    public ModelDataBean getModelData() {
        return modelData;
    }

    public void setModelData(ModelDataBean modelData) {
        this.modelData = modelData;
    }

    public static class ModelDataBean {
        private List<OrderInfo> orderList;

        public List<OrderInfo> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<OrderInfo> orderList) {
            this.orderList = orderList;
        }
    }
}
