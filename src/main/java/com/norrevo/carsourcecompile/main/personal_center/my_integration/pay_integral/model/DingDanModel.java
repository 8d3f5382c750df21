/*
 * A recharge order. It is Serializable, so it can be passed in an Intent or Bundle as a
 * Serializable extra.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral.model;

import java.io.Serializable;

/**
 * 服务器生成的充值订单：金额（元）和订单号
 */
public class DingDanModel implements Serializable {
    private int amount;
    private String order_no;

    public int getAmount() {
        return amount;
    }

    public String getOrder_no() {
        return order_no;
    }
}
