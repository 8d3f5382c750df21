/*
 * Data holder for the my-bids page: it keeps the outermost list of bid entries parsed from the
 * server.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_bid.native_model;

import java.util.List;

/**
 * 我的出价页面数据实体类
 * */
public class MyBidListEntity {
    
    /**
     * 我的出价列表数据 最外层数据
     * */
    private List<MyBidEntity> shops;

    public List<MyBidEntity> getShops() {
        return shops;
    }

    public void setShops(List<MyBidEntity> shops) {
        this.shops = shops;
    }
}
