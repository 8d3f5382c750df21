package com.norrevo.carsourcecompile.main.home.car_res.model;

import java.io.Serializable;

/**
 * What a share shows (title, description, image, link), as /car/v1/share and
 * /transmit/v1/transmit answer it; also sent in the "share" extra of the friend-circle refresh.
 */
public class ShareContentEntity implements Serializable {

    private String title;
    private String desc;
    private String image;
    private String extenal_url;
    private String transmit_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getExtenal_url() {
        return extenal_url;
    }

    public void setExtenal_url(String extenal_url) {
        this.extenal_url = extenal_url;
    }

    public String getTransmit_id() {
        return transmit_id;
    }

    public void setTransmit_id(String transmit_id) {
        this.transmit_id = transmit_id;
    }
}
