/*
 * Result of the avatar upload: xUtils builds it with JsonResponseParser, filling code and desc
 * from JshResponse and modelData through these setters. modelData stays null unless the parser
 * sets it.
 */
package com.tallara.jsh.http;

import org.xutils.http.annotation.HttpResponse;

/**
 * 上传头像的返回：modelData.avatarPath为头像URL
 */
@HttpResponse(parser = JsonResponseParser.class)
public class AvatarResponse extends JshResponse {

    private ModelDataBean modelData;

    public ModelDataBean getModelData() {
        return modelData;
    }

    public void setModelData(ModelDataBean modelData) {
        this.modelData = modelData;
    }

    public static class ModelDataBean {
        private String avatarPath;

        public String getAvatarPath() {
            return avatarPath;
        }

        public void setAvatarPath(String avatarPath) {
            this.avatarPath = avatarPath;
        }
    }
}
