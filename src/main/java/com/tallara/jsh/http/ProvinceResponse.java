/*
 * Same shape as the city response but typed for ProvinceBean: xUtils builds it with
 * JsonResponseParser, and the list is read as getModelData().getResult() once the inherited code
 * shows success; unset levels stay null.
 */
package com.tallara.jsh.http;

import com.tallara.jsh.bean.ProvinceBean;

import org.xutils.http.annotation.HttpResponse;

import java.util.List;

/**
 * 省份列表：modelData.result
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ProvinceResponse extends JshResponse {

    private ModelDataBean modelData;

    public ModelDataBean getModelData() {
        return modelData;
    }

    public void setModelData(ModelDataBean modelData) {
        this.modelData = modelData;
    }

    public static class ModelDataBean {
        private List<ProvinceBean> result;

        public List<ProvinceBean> getResult() {
            return result;
        }

        public void setResult(List<ProvinceBean> result) {
            this.result = result;
        }
    }
}
