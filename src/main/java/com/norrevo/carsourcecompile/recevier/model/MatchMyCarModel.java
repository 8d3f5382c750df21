package com.norrevo.carsourcecompile.recevier.model;

/**
 * 我的卖车推送（push_type 9）
 */
public class MatchMyCarModel extends PushModel {
}
