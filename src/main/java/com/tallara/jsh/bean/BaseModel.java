/*
 * Base for models that convert to and from JSON through fastjson.
 */
package com.tallara.jsh.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

public class BaseModel {
    /**
     * Returns null, without parsing, when json is null or empty.
     */
    public static <T extends BaseModel> T create(String json, Class<T> clazz) {
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, clazz);
    }

    public String serialize() {
        return JSON.toJSONString(this);
    }

}
