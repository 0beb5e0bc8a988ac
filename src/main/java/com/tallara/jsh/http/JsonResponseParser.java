/*
 * Turns xUtils response bodies into objects with fastjson, for the classes annotated with it.
 */
package com.tallara.jsh.http;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

public class JsonResponseParser implements ResponseParser {
    @Override
    public void checkResponse(UriRequest request)  {
        return;
    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result)  {
        return JSON.parseObject(result, resultClass);
    }
}
