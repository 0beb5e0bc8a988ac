/*
 * Has no fields; its only content is the annotation naming JsonResponseParser as parser.
 */
package com.tallara.jsh.http;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public abstract class BaseResponse {

}
