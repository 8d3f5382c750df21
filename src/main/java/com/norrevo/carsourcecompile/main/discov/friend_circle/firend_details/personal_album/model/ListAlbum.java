package com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.model;

import java.util.List;

/**
 * The data of /moments/v1/album: a page of the user's moments.
 */
public class ListAlbum {

    private List<AlbumNetModel> moments;

    public List<AlbumNetModel> getMoments() {
        return moments;
    }
}
