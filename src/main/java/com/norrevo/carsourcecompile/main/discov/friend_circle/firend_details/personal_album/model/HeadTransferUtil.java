package com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.model;

import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.model.MemInfoModel;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.model.NetFriendDetailModel;

/**
 * Turns a friend detail answer into the model the screens show.
 */
public class HeadTransferUtil {

    public static MemInfoModel transNetInfomEntry(NetFriendDetailModel result) {
        return result.getUser_info();
    }
}
