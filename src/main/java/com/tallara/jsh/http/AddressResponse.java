/*
 * Holds a parsed address-list reply. xUtils passes the body to JsonResponseParser, and fastjson
 * fills code, desc and modelData through these setters. The addresses end up in modelData.result.
 * Fields absent from the JSON keep their defaults: 0 for code and null for the rest.
 */
package com.tallara.jsh.http;

import com.tallara.jsh.bean.AddressBean;

import org.xutils.http.annotation.HttpResponse;

import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class AddressResponse {
//code: 看文档
//desc: 成功/失败
//modelData [ ]
//result [ ]
//        0  { }
//        id: 地址ID
//        userId: 用户ID
//        userName: 用户姓名
//        address: 详细地址
//        cellPhone: 手机号码
//        province: 地址省
//        city:     地址市
//        county:  地址县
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

    /**
     * Wraps the result array; a reply with no result key leaves the list null rather than empty.
     */
    public static class ModelDataBean {
        private List<AddressBean> result;

        public List<AddressBean> getResult() {
            return result;
        }

        public void setResult(List<AddressBean> result) {
            this.result = result;
        }

    }
}
