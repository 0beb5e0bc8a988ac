/*
 * Loads a sample image from the app assets, named from the activity's picType plus "_sample.png",
 * and passes the drawable to the activity's handler in a message with what = 1, which
 * SamplePicHandler displays. On an IOException it prints the trace and shows a toast.
 */
package com.tallara.jsh.gui.activity;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Message;

import com.tallara.jsh.util.ToastUtil;

import java.io.IOException;
import java.io.InputStream;

class SamplePicLoader implements Runnable {

    final SamplePicActivity activity;

    SamplePicLoader(SamplePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            AssetManager manager = activity.getResources().getAssets();
            // For a picType of "id", the asset opened would be "id_sample.png".
            InputStream is = manager.open(activity.picType + "_sample.png");
            Drawable drawable = Drawable
                    .createFromStream(is, activity.picType + "_sample.png");
            is.close();
            // Message.obtain() takes a message from the shared pool instead of allocating a new
            // one.
            Message msg = Message.obtain();
            msg.obj = drawable;
            msg.what = 1;
            activity.handler.sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.show("图片加载失败！");
        }
    }
}
