/*
 * Draws a fixed outline and the damage dots inside a view whose size is set when it is laid out.
 * Positions are recomputed from the current width and height on every draw, so the dots follow any
 * size change. Views are built only through the static factory, which also sets the height.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;

import com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.Model.PointEntity;
import com.example.zhihuangtongerqi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The car body seen from above, with a red dot at each damage point of the appearance check.
 */
public class DrawDamagePointView extends View {

    private final List<PointEntity> mPoints;
    private final Paint mBodyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The constructor is private, so each instance comes from getCheShenWithPointView and always
     * has its layout params.
     */
    private DrawDamagePointView(Context context, List<PointEntity> points) {
        super(context);
        // A null list is replaced by an empty one so the draw loop never fails. A non-null list is
        // kept by reference, so later changes to it appear on the next redraw.
        mPoints = points == null ? new ArrayList<PointEntity>() : points;
        mBodyPaint.setStyle(Paint.Style.STROKE);
        mBodyPaint.setStrokeWidth(3);
        mBodyPaint.setColor(Color.GRAY);
        mPointPaint.setColor(Color.RED);
    }

    /** The body picture, a fixed height tall, with the points; a null list draws none. */
    public static View getCheShenWithPointView(Context context, List<PointEntity> points) {
        View view = new DrawDamagePointView(context, points);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.height238)));
        return view;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The dot radius scales with the shorter side; for example, a 600x300 view gives 300/30 =
        // 10 px.
        float radius = Math.min(w, h) / 30;
        // The outline covers the middle 40% of the width and 90% of the height. On a 600-wide view
        // it runs from x 180 to 420 with corner radius 50.
        canvas.drawRoundRect(new RectF(w * 0.3f, h * 0.05f, w * 0.7f, h * 0.95f), w / 12, w / 12, mBodyPaint);
        for (PointEntity point : mPoints) {
            // Fractions are scaled to pixels, so (0.5, 0.5) on a 600x300 view lands at (300, 150).
            canvas.drawCircle(point.getX() * w, point.getY() * h, radius, mPointPaint);
        }
    }
}
