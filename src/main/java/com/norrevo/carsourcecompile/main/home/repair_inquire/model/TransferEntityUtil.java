/*
 * Maps server report records to display rows, one RecordEntity per NetRecordEntity, in the same
 * order.
 */
package com.norrevo.carsourcecompile.main.home.repair_inquire.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 把服务器返回的报告记录转成列表显示用的记录
 */
public class TransferEntityUtil {

    /**
     * An empty input gives an empty list, while a null input list throws NullPointerException in
     * the loop.
     */
    public static List<RecordEntity> transferRecord(List<NetRecordEntity> netRecordEntityList) {
        List<RecordEntity> recordEntityList = new ArrayList<RecordEntity>();
        for (NetRecordEntity net : netRecordEntityList) {
            recordEntityList.add(new RecordEntity(net.getCreate_time(), net.getBrand(), net.getStatus(),
                    net.getStatus_msg(), net.getOrder_id(), net.getVin()));
        }
        return recordEntityList;
    }
}
