package com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.Model;

import java.util.ArrayList;

/**
 * The photos and title of /detect/v1/get_base_info, shown above the basic-info items.
 */
public class BaseEntity {

    private ArrayList<String> images;
    private String title_name;

    public ArrayList<String> getImages() {
        return images;
    }

    public String getTitle_name() {
        return title_name;
    }
}
