/*
 * Declares no fields, so fastjson yields an empty instance whatever the body holds.
 */
package com.tallara.jsh.http;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class QualityInfoResponse {
}
