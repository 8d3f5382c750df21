/*
 * The points page address, plus the hint split into colored segments that are joined in list
 * order.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_integration.model;

import java.util.List;

/**
 * 积分页面地址和分段着色的提示文字
 */
public class JiFenNetModel {
    private String url;
    private List<ContentModel> content;

    public String getUrl() {
        return url;
    }

    public List<ContentModel> getContent() {
        return content;
    }
}
