package com.tallara.jsh.http;

/**
 * JsonResponseParser passes only the raw class, so T is not resolved through it.
 */
public class JshInfoResponse<T> extends JshResponse{

    private ModelDataBeanInfo<T> modelData;

    public ModelDataBeanInfo<T> getModelData() {
        return modelData;
    }

    public void setModelData(ModelDataBeanInfo<T> modelData) {
        this.modelData = modelData;
    }
}
