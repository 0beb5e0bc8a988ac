package com.tallara.jsh.http;

import com.tallara.jsh.bean.RegionBean;

import org.xutils.http.annotation.HttpResponse;

import java.util.List;

/**
 * Same shape as AddressResponse: fastjson maps code, desc and modelData by name, and a missing key
 * leaves 0 or null.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class RegionResponse {
//    code: 为访问返回状态码
//    desc: 为返回状态 子分支
//    modelData [ ]
//    result [ ]
//    0  { }
//    id: 地区ID
//    name: 地区名称
//    parentId: 地区父级ID
//    type: 地区等级 1: 省 2: 市 3: 区县
//    spaceOid: 关联的账套ID
//    nickName: 创建人
//    description: 说明
//    status: 状态
//    createTime: 创建时间
//    updateTime: 更新时间
//    isDeleted: 是否删除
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

    public static class ModelDataBean {
        /**
         * Null when result is absent. Check modelData first, since it can be null too.
         */
        private List<RegionBean> result;

        public List<RegionBean> getResult() {
            return result;
        }

        public void setResult(List<RegionBean> result) {
            this.result = result;
        }

    }
}
