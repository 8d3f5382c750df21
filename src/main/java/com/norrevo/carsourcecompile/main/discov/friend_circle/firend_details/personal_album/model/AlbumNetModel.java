package com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.model;

import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model.ImgsNetModel;

import java.util.List;

/**
 * One moment of /moments/v1/album: its id, text, pictures, time (t1, yyyyMMddHHmmss) and its
 * paging keys trhd and ex_id.
 */
public class AlbumNetModel {

    private String trhd;
    private String ex_id;
    private String t1;
    private String moment_id;
    private String content;
    private List<ImgsNetModel> imgs;

    public String getTrhd() {
        return trhd;
    }

    public String getEx_id() {
        return ex_id;
    }

    public String getT1() {
        return t1;
    }

    public String getMoment_id() {
        return moment_id;
    }

    public String getContent() {
        return content;
    }

    public List<ImgsNetModel> getImgs() {
        return imgs;
    }
}
