/*
 * Immutable key and value for one detail row; both are set once in the constructor and read
 * directly as fields.
 */
package com.tallara.jsh.bean;

/**
 * 一行键值对，用于显示商品详情的字段
 */
public class NameValuePair {
    public final String key;
    public final String value;

    public NameValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
