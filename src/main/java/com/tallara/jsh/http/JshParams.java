package com.tallara.jsh.http;

import org.xutils.http.RequestParams;

public class JshParams extends RequestParams{
    public JshParams(String uri) {
        // uri is appended with no separator, so it must start with a slash. The base URL can be
        // overridden with the system property jsh.api.url.
        super(System.getProperty("jsh.api.url", API_URL) + uri);
    }

    private static final String API_URL = "https://api.shop.example";
}
