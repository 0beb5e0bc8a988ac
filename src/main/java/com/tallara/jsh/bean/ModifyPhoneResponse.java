/*
 * Carries the server reply to a phone-number change; the xUtils annotation makes
 * JsonResponseParser turn the response body into this type.
 */
package com.tallara.jsh.bean;

import com.tallara.jsh.http.JshResponse;
import com.tallara.jsh.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 修改手机号的返回：modelData.result为1表示成功，0表示失败
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ModifyPhoneResponse extends JshResponse {

    private ModelDataBean modelData;

    public ModelDataBean getModelData() {
        return modelData;
    }

    public void setModelData(ModelDataBean modelData) {
        this.modelData = modelData;
    }

    public static class ModelDataBean {
        /**
         * Stays 0 when the reply leaves the field out, which reads the same as a failure.
         */
        private int result;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }
}
