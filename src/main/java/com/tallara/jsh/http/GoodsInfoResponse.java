/*
 * Maps a paged goods listing. JsonResponseParser has fastjson build the object from the body,
 * setting code and modelData. modelData carries total, pages, pageNum and a list of GoodsInfo.
 * There is no desc field here, so a desc key in the JSON is skipped. When the server sends no
 * modelData, getModelData returns null and nothing below it can be read.
 */
package com.tallara.jsh.http;

import com.tallara.jsh.bean.GoodsInfo;

import org.xutils.http.annotation.HttpResponse;

import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class GoodsInfoResponse {

    /**
     * code : 200
     * modelData : {"total":108,"pages":108,"pageNum":1,"result":[{"id":"9010365ede554607a2792ce0aa33b534","actionId":"0","enterpriseId":"2a3da75b86574c3c9e3507dcbaba9134","spaceOid":"1","description":"没钱牛逼个毛线？","pic":"...","contentId":null,"operator":"2","operateTime":"2017-11-23 10:47:01","sort":0,"goodsName":"没钱牛逼","goodsType":"8","price":12,"taxRate":12,"costRate":12,"priceUint":"箱","timeNumber":12,"timeUnit":"天","storageMode":"12","transportMode":"12","productionMode":"13","color":"red","material":"saf","brand":"安全","length":0,"width":"","height":"","hight":"","netWeight":"","standardNumber":"","manufacturer":"","outsideMaterial":"1221","batteryCapacity":"11","sizeContrast":"121","operationScreenSize":"12","operationSystem":"121","internalSize":"12","operationTime":"21","chargingTime":"11","colorCapacity":"121","pixel":"1221","selfFunction":"12","keys":"12","functionFeature":"21","supplyMark":"1","applyUserId":null,"isAudit":"1","auditUserId":"1","auditTime":"2017-11-23 10:47:08","isDeleted":"123XXX"}]}
     */

    private int code;
    /**
     * Null if the reply lacks modelData; check it before calling getResult.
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

    /**
     * Debug text; the nested part comes from ModelDataBean.toString.
     */
    @Override
    public String toString() {
        return "GoodsInfoResponse{" +
                "code=" + code +
                ", modelData=" + modelData +
                '}';
    }

    /**
     * Paging counters sent by the server. In the sample, 108 records over 108 pages with pageNum 1
     * means each page holds one record and this reply is the first page.
     */
    public static class ModelDataBean {
        /**
         * total : 108
         * pages : 108
         * pageNum : 1
         * result : [{"id":"9010365ede554607a2792ce0aa33b534","actionId":"0","enterpriseId":"2a3da75b86574c3c9e3507dcbaba9134","spaceOid":"1","description":"没钱牛逼个毛线？","pic":"...","contentId":null,"operator":"2","operateTime":"2017-11-23 10:47:01","sort":0,"goodsName":"没钱牛逼","goodsType":"8","price":12,"taxRate":12,"costRate":12,"priceUint":"箱","timeNumber":12,"timeUnit":"天","storageMode":"12","transportMode":"12","productionMode":"13","color":"red","material":"saf","brand":"安全","length":0,"width":"","height":"","hight":"","netWeight":"","standardNumber":"","manufacturer":"","outsideMaterial":"1221","batteryCapacity":"11","sizeContrast":"121","operationScreenSize":"12","operationSystem":"121","internalSize":"12","operationTime":"21","chargingTime":"11","colorCapacity":"121","pixel":"1221","selfFunction":"12","keys":"12","functionFeature":"21","supplyMark":"1","applyUserId":null,"isAudit":"1","auditUserId":"1","auditTime":"2017-11-23 10:47:08","isDeleted":"123XXX"}]
         */

        private int total;
        /**
         * Read as an int; a missing key leaves it 0.
         */
        private int pages;
        private int pageNum;

        /**
         * Each object in the result array becomes a GoodsInfo. An absent array leaves this null,
         * while [] gives an empty list.
         */
        private List<GoodsInfo> result;

        public int getPageNum() {
            return pageNum;
        }

        public int getPages() {
            return pages;
        }

        public List<GoodsInfo> getResult() {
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

        public void setResult(List<GoodsInfo> result) {
            this.result = result;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Prints the counters and the list; List.toString prints each element through its own
         * toString.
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
