/*
 * Holds one vehicle inspection report as it is read back, with every value kept as text except the
 * photo list. The values are car details, the rating, a comment, and a pair of counts for each
 * section. Each section pair holds the problem count and the total item count, so a caller that
 * compares, sums or turns them into a ratio must parse them first and handle null or non-numeric
 * text. For example, accident_problem_count "2" and accident_count "10" give 2 of 10 items. The
 * class has only getters, so the shown code never changes a report once it exists.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.Model;

import java.util.ArrayList;

/**
 * The report summary of /detect/v1/get_detect_info: photos, car data, the problem count and the
 * item count of each of the eight sections, the rating (A to D) and the inspector.
 */
public class CheckReportEntity {

    /**
     * A null list and an empty list are different states; a caller that loops over the photos must
     * check for null first.
     */
    private ArrayList<String> images;
    private String title_name;
    private String car_city;
    private String gear_box;
    private String licence_date;
    private String emission_standard;
    private String mileage;
    private String displacement;
    private String rate_no;
    private String detect_id;
    private String head_image;
    private String user_name;
    private String detect_level;
    private String comment;
    /**
     * The first of the eight pairs; every pair in the block below is named <section>_problem_count
     * and <section>_count.
     */
    private String accident_problem_count;
    private String accident_count;
    private String profile_problem_count;
    private String profile_count;
    private String engine_problem_count;
    private String engine_count;
    private String cockpit_problem_count;
    private String cockpit_count;
    private String launch_problem_count;
    private String launch_count;
    private String road_test_problem_count;
    private String road_test_count;
    private String chassis_problem_count;
    private String chassis_count;
    private String component_problem_count;
    private String component_count;

    public ArrayList<String> getImages() {
        return images;
    }

    public String getTitle_name() {
        return title_name;
    }

    public String getCar_city() {
        return car_city;
    }

    public String getGear_box() {
        return gear_box;
    }

    public String getLicence_date() {
        return licence_date;
    }

    public String getEmission_standard() {
        return emission_standard;
    }

    public String getMileage() {
        return mileage;
    }

    public String getDisplacement() {
        return displacement;
    }

    public String getRate_no() {
        return rate_no;
    }

    public String getDetect_id() {
        return detect_id;
    }

    public String getHead_image() {
        return head_image;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getDetect_level() {
        return detect_level;
    }

    public String getComment() {
        return comment;
    }

    public String getAccident_problem_count() {
        return accident_problem_count;
    }

    public String getAccident_count() {
        return accident_count;
    }

    public String getProfile_problem_count() {
        return profile_problem_count;
    }

    public String getProfile_count() {
        return profile_count;
    }

    public String getEngine_problem_count() {
        return engine_problem_count;
    }

    public String getEngine_count() {
        return engine_count;
    }

    public String getCockpit_problem_count() {
        return cockpit_problem_count;
    }

    public String getCockpit_count() {
        return cockpit_count;
    }

    public String getLaunch_problem_count() {
        return launch_problem_count;
    }

    public String getLaunch_count() {
        return launch_count;
    }

    public String getRoad_test_problem_count() {
        return road_test_problem_count;
    }

    public String getRoad_test_count() {
        return road_test_count;
    }

    public String getChassis_problem_count() {
        return chassis_problem_count;
    }

    public String getChassis_count() {
        return chassis_count;
    }

    public String getComponent_problem_count() {
        return component_problem_count;
    }

    public String getComponent_count() {
        return component_count;
    }
}
