/*
 * Shows a zoomable sample picture for one document type, with a button that copies the sample from
 * app assets into the device camera folder. The type comes from the intent. Loading runs on a new
 * thread through SamplePicLoader, with a SamplePicHandler created at construction. Tapping the
 * photo closes the screen.
 */
package com.tallara.jsh.gui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallara.jsh.R;
import com.tallara.jsh.gui.base.BaseActivity;
import com.tallara.jsh.util.ImageUtils;
import com.tallara.jsh.util.ToastUtil;

import java.io.InputStream;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

@ContentView(R.layout.activity_sample_picture)
public class SamplePicActivity extends BaseActivity {

    @ViewInject(R.id.photo_view)
    PhotoView photoView;
    @ViewInject(R.id.tv_loading)
    TextView loadingText;
    @ViewInject(R.id.tv_sample_pic_save)
    TextView saveButton;

    /**
     * Created at construction, so it exists before initData starts the loader thread.
     */
    Handler handler;
    PhotoViewAttacher photoViewAttacher;

    String picType;


    public SamplePicActivity() {

        handler = new SamplePicHandler(this);
    }

    @Override
    protected void initView() {

        // Needs the injected photoView; the zoom, scale type and tap listener are all attached
        // through this wrapper.
        photoViewAttacher = new PhotoViewAttacher(photoView);
        photoViewAttacher.setZoomable(true);
        photoViewAttacher.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        photoViewAttacher.setOnPhotoTapListener(new SamplePicTapListener(this));

    }

    @Override
    protected void initData() {

        picType = getIntent().getStringExtra("type");

        // No sample is loaded unless the intent carries a type.
        if (picType != null) {
            loadSamplePic();
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

        // Plays the scale-out animation as the screen closes.
        overridePendingTransition(-1, R.anim.set_alpha_scale_out);
    }

    private void loadSamplePic() {

        new Thread(new SamplePicLoader(this)).start();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Event({R.id.photo_view, R.id.tv_sample_pic_save})
    private void clickView(View view) {

        switch (view.getId()) {
            case R.id.photo_view:
                finish();
                break;
            case R.id.tv_sample_pic_save:

                try {
                    if (Environment.getExternalStorageState()
                            .equals(Environment.MEDIA_MOUNTED)) {

                        // Both names derive from picType: type "tax" reads asset tax_sample.png
                        // and writes /sdcard/DCIM/camera/tax_sample.png.
                        String imagePath = "/sdcard/DCIM/camera/" + picType + "_sample.png";
                        InputStream in = getAssets().open(picType + "_sample.png");
                        Bitmap bmp = BitmapFactory.decodeStream(in);
                        in.close();
                        // Saved at quality 100 through ImageUtils.saveBitmap.
                        ImageUtils.saveBitmap(this, imagePath, bmp, 100);
                        ToastUtil.show("保存成功，可进入相册查看");

                    } else {

                        ToastUtil.show("SD卡不可用，保存失败");
                    }
                } catch (Exception e) {
                    // Any failure, such as a missing asset, shows the retry toast instead of
                    // ending the activity.
                    e.printStackTrace();
                    ToastUtil.show("保存失败，请重试");
                }
                break;

            default:
                break;
        }
    }
}
