package com.norrevo.library.view.wheelview;

/**
 * One entry of a WheelView: the id the caller keeps and the title the wheel shows.
 */
public class MenuItem {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
