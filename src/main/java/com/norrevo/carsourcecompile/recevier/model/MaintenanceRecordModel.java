package com.norrevo.carsourcecompile.recevier.model;

/**
 * 维保推送（push_type 4）
 */
public class MaintenanceRecordModel extends PushModel {
}
