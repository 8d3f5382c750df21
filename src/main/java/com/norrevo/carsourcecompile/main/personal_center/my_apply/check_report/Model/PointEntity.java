package com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.Model;

/**
 * A damage point on the car-body picture: x and y as fractions (0 to 1) of its width and height.
 */
public class PointEntity {

    private float x;
    private float y;

    public PointEntity(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
