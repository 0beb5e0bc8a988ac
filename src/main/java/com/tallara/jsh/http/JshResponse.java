/*
 * Common base of the response types: it holds the status code and desc, while each subclass adds
 * its own modelData and the xUtils parser annotation. The two nested beans are shared modelData
 * shapes, a paged list and a single typed result, for responses that need no class of their own.
 */
package com.tallara.jsh.http;

import java.util.List;

/**
 * 接口返回的公共部分：code（200为成功）和desc。modelData由子类各自声明。
 */
public class JshResponse {

    private int code;
    private String desc;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * 分页列表：pageNum, pages, total, result
     */
    public static class ModelDataBeanList {
        private int pageNum;
        private int pages;
        private int total;
        /**
         * Items are typed as plain Object, so readers cast each one to the type their call
         * returns.
         */
        private List<Object> result;

        public int getPageNum() {
            return pageNum;
        }

        public int getPages() {
            return pages;
        }

        public int getTotal() {
            return total;
        }

        public List<Object> getResult() {
            return result;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setResult(List<Object> result) {
            this.result = result;
        }
    }

    /**
     * 单个对象：result
     */
    public static class ModelDataBeanInfo<T> {
        private T result;

        public T getResult() {
            return result;
        }

        public void setResult(T result) {
            this.result = result;
        }
    }
}
