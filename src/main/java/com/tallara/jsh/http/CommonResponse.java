/*
 * One response shape for several kinds of call: xUtils builds it through JsonResponseParser, and
 * callers read the code from JshResponse first, then whichever of token or result their call
 * fills. A field the parser never sets stays null.
 */
package com.tallara.jsh.http;

import org.xutils.http.annotation.HttpResponse;

/**
 * 通用返回：登录类接口在modelData.token里返回token，写操作在modelData.result里返回结果（"0"为成功）
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CommonResponse extends JshResponse {

    private ModelDataBean modelData;

    public ModelDataBean getModelData() {
        return modelData;
    }

    public void setModelData(ModelDataBean modelData) {
        this.modelData = modelData;
    }

    public static class ModelDataBean {
        private String token;
        private String result;

        public String getToken() {
            return token;
        }

        public String getResult() {
            return result;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
