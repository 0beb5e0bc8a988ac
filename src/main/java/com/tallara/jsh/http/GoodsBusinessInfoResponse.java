/*
 * Maps a paged reply of goods business records. JsonResponseParser has fastjson fill code, desc
 * and modelData. modelData holds the paging counters plus a list of GoodsBusinessInfo. When the
 * reply carries no modelData, getModelData returns null and nothing below it can be read.
 */
package com.tallara.jsh.http;

import com.tallara.jsh.bean.GoodsBusinessInfo;

import org.xutils.http.annotation.HttpResponse;

import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class GoodsBusinessInfoResponse {
    /**
     * code : 200
     * desc : 成功
     * modelData : {"total":1,"pages":1,"pageNum":1,"result":[{"id":"aa9c1a10cd4c4e64ac7e07bb6e76c256","applyUserId":null,"goodsId":"32b70c6512d9415780bc2ec653ad2ad4","price":"111","startTime":"无","endTime":"无","description":"公司产品优惠功能公司产品优惠功能","isAudit":"1","auditUserId":"无","auditTime":"无","isDeleted":"未知"}]}
     */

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
     * Debug text; modelData prints through its own toString, or as null.
     */
    @Override
    public String toString() {
        return "GoodsBusinessInfoResponse{" +
                "code=" + code +
                ", desc='" + desc + '\'' +
                ", modelData=" + modelData +
                '}';
    }

    /**
     * Paging block from the server: total records, total pages and the page returned. In the
     * sample, total 1 and pages 1 put the single record on page 1.
     */
    public static class ModelDataBean {
        /**
         * total : 1
         * pages : 1
         * pageNum : 1
         * userFlag : 1
         * result : [{"id":"aa9c1a10cd4c4e64ac7e07bb6e76c256","applyUserId":null,"goodsId":"32b70c6512d9415780bc2ec653ad2ad4","price":"111","startTime":"无","endTime":"无","description":"公司产品优惠功能公司产品优惠功能","isAudit":"1","auditUserId":"无","auditTime":"无","isDeleted":"未知"}]
         */

        private int total;
        private int pages;
        private int pageNum;
        /**
         * Filled from a userFlag key; it stays 0 when the reply omits the key, as the outer sample
         * does.
         */
        private int userFlag;

        /**
         * Null, not empty, if result is missing from the JSON; [] gives an empty list.
         */
        private List<GoodsBusinessInfo> result;

        public int getPageNum() {
            return pageNum;
        }

        public int getPages() {
            return pages;
        }

        public List<GoodsBusinessInfo> getResult() {
            return result;
        }

        public int getTotal() {
            return total;
        }

        public int getUserFlag() {
            return userFlag;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public void setResult(List<GoodsBusinessInfo> result) {
            this.result = result;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setUserFlag(int userFlag) {
            this.userFlag = userFlag;
        }

        /**
         * Prints total, pages, pageNum and result.
         */
        @Override
        public String toString() {
            return "ModelDataBean{" +
                    "total=" + total +
                    ", pages=" + pages +
                    ", pageNum=" + pageNum +
                    ", result=" + result +
                    '}';
        }
    }


}
