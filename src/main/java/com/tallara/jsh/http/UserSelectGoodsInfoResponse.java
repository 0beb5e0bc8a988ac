/*
 * Maps a paged list of UserSelectGoodsInfo records. fastjson, called through JsonResponseParser,
 * sets code and modelData, and modelData carries total, pages, pageNum and the list. When the
 * reply has no modelData, getModelData returns null.
 */
package com.tallara.jsh.http;

import com.tallara.jsh.bean.UserSelectGoodsInfo;

import org.xutils.http.annotation.HttpResponse;

import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class UserSelectGoodsInfoResponse {


    /**
     * code : 200
     * modelData : {"total":13,"pages":1,"pageNum":1,"result":[]}
     */

    private int code;
    /**
     * Null when the reply lacks modelData.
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
        return "GoodsInfoResponse{" +
                "code=" + code +
                ", modelData=" + modelData +
                '}';
    }

    /**
     * The counters come from the server and are not derived from the list: the sample reports
     * total 13 on 1 page while its result array is empty.
     */
    public static class ModelDataBean {
        /**
         * total : 13
         * pages : 1
         * pageNum : 1
         * result : []
         */

        private int total;
        private int pages;
        private int pageNum;

        /**
         * An empty array parses to an empty list; a missing one leaves this null.
         */
        private List<UserSelectGoodsInfo> result;

        public int getPageNum() {
            return pageNum;
        }

        public int getPages() {
            return pages;
        }

        public List<UserSelectGoodsInfo> getResult() {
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

        public void setResult(List<UserSelectGoodsInfo> result) {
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
