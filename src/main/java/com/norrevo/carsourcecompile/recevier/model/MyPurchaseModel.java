package com.norrevo.carsourcecompile.recevier.model;

/**
 * 我的求购推送（push_type 8）
 */
public class MyPurchaseModel extends PushModel {
}
