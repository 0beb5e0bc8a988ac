/*
 * List counterpart of JshInfoResponse: JshResponse plus a ModelDataBeanList modelData. On a failed
 * reply like the one noted below, getModelData returns null.
 */
package com.tallara.jsh.http;

import org.xutils.http.annotation.HttpResponse;

/**
 * code : 500, desc : 失败, modelData : null
 */
@HttpResponse(parser = JsonResponseParser.class)
public class JshListResponse extends JshResponse{

    /**
     * pageNum : 1, result : [], total : 0, pages : 0
     */

    private ModelDataBeanList modelData;

    public ModelDataBeanList getModelData() {
        return modelData;
    }

    public void setModelData(ModelDataBeanList modelData) {
        this.modelData = modelData;
    }
}
