package com.norrevo.carsourcecompile.main.discov.friend_circle.net_model;

import java.util.List;

/**
 * The data of /moments/v1/list and /moments/v1/detail: the moments, newest first.
 */
public class NetMomentsModel {

    private List<NetMomentModel> moments;

    public List<NetMomentModel> getMoments() {
        return moments;
    }
}
