/*
 * Shows a camera preview on a SurfaceView and saves the JPEG taken to the path in the outputpath
 * extra. The camera is opened in onResume and released in onPause; the surface holder is
 * remembered once created, so a resumed activity can restart the preview on the newly opened
 * camera. The picture callback writes the bytes and only then sets imagePath. The four button
 * listeners each get this activity.
 */
package com.norrevo.carsourcecompile.common.view.photos.camera;

import android.app.ProgressDialog;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.common.base.BaseActivity;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 自定义相机: a preview with take, retake, confirm and cancel. The JPEG taken is written to the
 * extra outputpath; confirm gives that path back (extra "path"), cancel gives nothing.
 */
public class CustomCameraActivity extends BaseActivity implements SurfaceHolder.Callback {

    Camera camera;
    String imagePath;
    ProgressDialog progressDialog;
    View btn_camera_capture;
    View btn_camera_ok;
    View btn_camera_cancel;
    View btn_cancel_camera;
    /**
     * Non-null only between surfaceCreated and surfaceDestroyed; onResume uses it to restart the
     * preview when the surface outlived the pause.
     */
    private SurfaceHolder holder;

    /** Writes the JPEG to outputpath; imagePath is set once it is there. */
    Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera c) {
            // The target path is read from the launching intent at capture time.
            String path = getIntent().getStringExtra("outputpath");
            try {
                FileOutputStream out = new FileOutputStream(path);
                try {
                    out.write(data);
                } finally {
                    out.close();
                }
                // Set only after the write and close succeed, so a failed save leaves imagePath as
                // it was and shows a toast.
                imagePath = path;
            } catch (IOException e) {
                showToast("照片保存失败");
            }
        }
    };

    @Override
    public void findView() {
        setContentView(R.layout.custom_camera);
        btn_camera_capture = findViewById(R.id.btn_camera_capture);
        btn_camera_ok = findViewById(R.id.btn_camera_ok);
        btn_camera_cancel = findViewById(R.id.btn_camera_cancel);
        btn_cancel_camera = findViewById(R.id.btn_cancel_camera);
    }

    @Override
    public void setEvent() {
        btn_camera_capture.setOnClickListener(new TakePictureClickListener(this));
        btn_camera_ok.setOnClickListener(new ConfirmClickListener(this));
        // btn_camera_cancel drives retake, while btn_cancel_camera leaves the screen.
        btn_camera_cancel.setOnClickListener(new RetakeClickListener(this));
        btn_cancel_camera.setOnClickListener(new CancelCameraClickListener(this));
        ((SurfaceView) findViewById(R.id.camera_preview)).getHolder().addCallback(this);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new camera on each resume, since onPause releases the previous one.
        camera = Camera.open();
        // On first start the surface is not ready yet and surfaceCreated comes later from the
        // holder callback; on a later resume the surface may still exist, so the preview is
        // attached here.
        if (holder != null) {
            surfaceCreated(holder);
        }
    }

    @Override
    protected void onPause() {
        // Released on every pause so other apps can open the camera; onResume opens it again.
        camera.release();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the dialog does not outlive the activity's window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        try {
            // The preview display must be set before startPreview; an IOException is only printed
            // and leaves no preview.
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        holder = null;
    }
}
