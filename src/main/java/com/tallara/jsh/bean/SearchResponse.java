/*
 * Models a search reply; the HttpResponse annotation tells xUtils to parse responses of this type
 * with JsonResponseParser. The top level carries code and desc, and ModelDataBean nests the page
 * counters and the list of GoodsBusinessInfo results.
 */
package com.tallara.jsh.bean;

import com.tallara.jsh.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

import java.util.List;

/**
 * 搜索回复类
 */
@HttpResponse(parser = JsonResponseParser.class)
public class SearchResponse {

    private int code;
    private String desc;
    /**
     * Stays null unless setModelData runs, so callers must check it before reading the page fields
     * or the result list.
     */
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
     * Static nested, so instances can be created without an enclosing SearchResponse.
     */
    public static class ModelDataBean {

        /**
         * pageNum, pages and total are stored as delivered; nothing here checks them against the
         * size of result.
         */
        private int pageNum;
        private int pages;
        private int total;
        private int userFlag;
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
    }
}
