/*
 * Adds one payload object, modelData, of type ModelDataBeanInfo<T>, to JshResponse. fastjson fills
 * it through setModelData when JsonResponseParser reads the body.
 */
package com.tallara.jsh.http;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class JshInfoResponse<T> extends JshResponse{

    private ModelDataBeanInfo<T> modelData;

    public ModelDataBeanInfo<T> getModelData() {
        return modelData;
    }

    public void setModelData(ModelDataBeanInfo<T> modelData) {
        this.modelData = modelData;
    }
}
