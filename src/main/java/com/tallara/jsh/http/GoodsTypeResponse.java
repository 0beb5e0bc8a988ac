/*
 * Maps a paged list of goods types. fastjson, called through JsonResponseParser, sets code and
 * modelData, and modelData holds the counters and a list of GoodsType. The reply has the same
 * shape as GoodsInfoResponse apart from the element type.
 */
package com.tallara.jsh.http;

import com.tallara.jsh.bean.GoodsType;

import org.xutils.http.annotation.HttpResponse;

import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class GoodsTypeResponse {

    /**
     * code : 200
     * modelData : {"total":28,"pages":1,"pageNum":1,"result":[{"id":"339f3586f5304198bba591b30e099032","enterpriseId":null,"goodsType":"办公用品","pnum":11,"status":"测试","nickName":"...","createTime":"测试","updateTime":"测试","isDeleted":"测试"}]}
     */

    private int code;
    /**
     * Null when the reply omits modelData.
     */
    private ModelDataBean modelData;

    public int getCode() {
        return code;
    }

    public ModelDataBean getModelData() {
        return modelData;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setModelData(ModelDataBean modelData) {
        this.modelData = modelData;
    }

    @Override
    public String toString() {
        return "GoodsTypeResponse{" +
                "code=" + code +
                ", modelData=" + modelData +
                '}';
    }

    /**
     * In the sample, total 28 with pages 1 puts all 28 types on the single page, pageNum 1.
     */
    public static class ModelDataBean {
        /**
         * total : 28
         * pages : 1
         * pageNum : 1
         * result : [{"id":"339f3586f5304198bba591b30e099032","enterpriseId":null,"goodsType":"办公用品","pnum":11,"status":"测试","nickName":"...","createTime":"测试","updateTime":"测试","isDeleted":"测试"}]
         */

        private int total;
        private int pages;
        private int pageNum;

        /**
         * Left null if result is missing; [] yields an empty list.
         */
        private List<GoodsType> result;

        public int getPageNum() {
            return pageNum;
        }

        public int getPages() {
            return pages;
        }

        public List<GoodsType> getResult() {
            return result;
        }

        public int getTotal() {
            return total;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public void setResult(List<GoodsType> result) {
            this.result = result;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Prints the counters and the list for logging.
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
