package com.norrevo.carsourcecompile.main.home.i_want_sell_car.view.paint_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 涂抹图片: shows a picture fitted into the view; the finger paints thick black strokes over it
 * (to hide a plate number, say). saveDoneImage writes the picture with the strokes to the target
 * path as a JPEG.
 */
public class PaintPicView extends View {

    public interface SavePaintPictureCallBack {
        void savePaintPictureSuccess(String desPath);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Path> mPaths = new ArrayList<Path>();
    private Bitmap mBitmap;
    private String mDesPath;

    public PaintPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(20 * getResources().getDisplayMetrics().density);
    }

    /** Shows the picture at srcPath, with no strokes; the painted copy will go to desPath. */
    public void preparePaint(String srcPath, String desPath) {
        mBitmap = BitmapFactory.decodeFile(srcPath);
        mDesPath = desPath;
        clearPath();
    }

    /** Removes every stroke. */
    public void clearPath() {
        mPaths.clear();
        invalidate();
    }

    public boolean isPicturePainted() {
        return !mPaths.isEmpty();
    }

    /** Where the picture sits in the view: as large as fits, centred. */
    private RectF pictureRect() {
        float scale = Math.min(getWidth() / (float) mBitmap.getWidth(), getHeight() / (float) mBitmap.getHeight());
        float w = mBitmap.getWidth() * scale;
        float h = mBitmap.getHeight() * scale;
        return new RectF((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, null, pictureRect(), null);
        for (Path path : mPaths) {
            canvas.drawPath(path, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Path path = new Path();
                path.moveTo(event.getX(), event.getY());
                mPaths.add(path);
                break;
            case MotionEvent.ACTION_MOVE:
                mPaths.get(mPaths.size() - 1).lineTo(event.getX(), event.getY());
                break;
        }
        invalidate();
        return true;
    }

    /** Draws the strokes onto a copy of the picture, in its own pixels, and writes it out. */
    public void saveDoneImage(SavePaintPictureCallBack callBack) {
        Bitmap done = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(done);
        Matrix toPicture = new Matrix();
        toPicture.setRectToRect(pictureRect(), new RectF(0, 0, done.getWidth(), done.getHeight()), Matrix.ScaleToFit.FILL);
        canvas.concat(toPicture);
        for (Path path : mPaths) {
            canvas.drawPath(path, mPaint);
        }
        try {
            FileOutputStream out = new FileOutputStream(mDesPath);
            done.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        callBack.savePaintPictureSuccess(mDesPath);
    }
}
