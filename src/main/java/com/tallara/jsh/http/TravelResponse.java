/*
 * Maps a reply whose envelope differs from the other responses: resultcode and reason as strings,
 * an int error_code, and one LogisticInfo in result. fastjson sets all of them through
 * JsonResponseParser.
 */
package com.tallara.jsh.http;

import com.tallara.jsh.bean.LogisticInfo;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class TravelResponse {
        private String resultcode;
        private String reason;
        /**
         * A single object, not a list; null when the reply carries no result.
         */
        private LogisticInfo result;
        /**
         * Bound to the JSON key error_code through setError_code; it stays 0 when the key is
         * absent.
         */
        private int error_code;

        public int getError_code() {
            return error_code;
        }

        public String getReason() {
            return reason;
        }

        public LogisticInfo getResult() {
            return result;
        }

        public String getResultcode() {
            return resultcode;
        }

        public void setError_code(int error_code) {
            this.error_code = error_code;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setResult(LogisticInfo result) {
            this.result = result;
        }

        public void setResultcode(String resultcode) {
            this.resultcode = resultcode;
        }

        @Override
        public String toString() {
            return "TravelResponse{" +
                    "resultcode='" + resultcode + '\'' +
                    ", reason='" + reason + '\'' +
                    ", result=" + result +
                    ", error_code=" + error_code +
                    '}';
        }
}
