/*
 * Wraps each album moment in a new AlbuModel bound to it and keeps their order; an empty input
 * gives an empty list.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a page of album moments into album rows.
 */
public class AlbumTransUtil {

    public static List<AlbuModel> transformEntry(List<AlbumNetModel> list) {
        List<AlbuModel> models = new ArrayList<>();
        for (AlbumNetModel net : list) {
            AlbuModel model = new AlbuModel();
            model.setBindModel(net);
            models.add(model);
        }
        return models;
    }
}
