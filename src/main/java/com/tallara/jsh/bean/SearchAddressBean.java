/*
 * Pairs a search keyword with an address string; both fields are package-private, so classes in
 * this package can read them without the getters.
 */
package com.tallara.jsh.bean;

/**
 * 搜索地址类
 */

public class SearchAddressBean {
    String keyWord; // 关键字
    String address; // 地址

    public String getAddress() {
        return address;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
