/*
 * Wraps one AlbumNetModel as AbsModel's bind model and derives a row's display values from it: the
 * formatted time, the picture count and the lists of small or big picture URLs. Every getter reads
 * the bound moment, so setBindModel must be called first, as AlbumTransUtil does.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.model;

import com.norrevo.carsourcecompile.abs.AbsModel;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model.FriendCircleTransformUtil;

import java.util.ArrayList;

/**
 * An album row, read from the moment it is bound to.
 */
public class AlbuModel extends AbsModel<AlbumNetModel> {

    public String getContent() {
        return getBindModel().getContent();
    }

    public String getTime() {
        return FriendCircleTransformUtil.getTimeString(getBindModel().getT1());
    }

    /**
     * A null imgs list counts as 0, which also keeps the loops below from touching it.
     */
    public int getImg_num() {
        return getBindModel().getImgs() == null ? 0 : getBindModel().getImgs().size();
    }

    public ArrayList<String> getSmallImgs() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < getImg_num(); i++) {
            list.add(getBindModel().getImgs().get(i).getSmall_img());
        }
        return list;
    }

    public ArrayList<String> getBigImgs() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < getImg_num(); i++) {
            list.add(getBindModel().getImgs().get(i).getBig_img());
        }
        return list;
    }
}
