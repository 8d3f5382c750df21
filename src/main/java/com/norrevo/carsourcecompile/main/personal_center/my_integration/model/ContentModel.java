/*
 * One segment of a hint text. Its color is kept without the leading #, so it must be prefixed
 * before it is parsed.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_integration.model;

/**
 * 提示文字的一段：颜色（不带 #，如 "1081e0"）和文字
 */
public class ContentModel {
    private String color;
    private String desc;

    public String getColor() {
        return color;
    }

    public String getDesc() {
        return desc;
    }
}
