/*
 * Built by xUtils through JsonResponseParser, which fills the inherited code and desc and the
 * nested modelData through the setters. The city list sits one level down, read as
 * getModelData().getResult(), and either level stays null unless the parser sets it.
 */
package com.tallara.jsh.http;

import com.tallara.jsh.bean.CityBean;

import org.xutils.http.annotation.HttpResponse;

import java.util.List;

/**
 * 某省的城市列表：modelData.result
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CityResponse extends JshResponse {

    private ModelDataBean modelData;

    public ModelDataBean getModelData() {
        return modelData;
    }

    public void setModelData(ModelDataBean modelData) {
        this.modelData = modelData;
    }

    public static class ModelDataBean {
        private List<CityBean> result;

        public List<CityBean> getResult() {
            return result;
        }

        public void setResult(List<CityBean> result) {
            this.result = result;
        }
    }
}
