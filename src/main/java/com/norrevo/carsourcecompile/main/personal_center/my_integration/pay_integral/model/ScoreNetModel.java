/*
 * One server recharge option. Only denomination_type is a number; money, points and bonus points
 * are text, and the display rows copy only those three.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral.model;

/**
 * 一个充值档位：档位类型、金额（元）、积分和赠送积分
 */
public class ScoreNetModel {
    private int denomination_type;
    private String money;
    private String integral;
    private String give_integral;

    public int getDenomination_type() {
        return denomination_type;
    }

    public String getMoney() {
        return money;
    }

    public String getIntegral() {
        return integral;
    }

    public String getGive_integral() {
        return give_integral;
    }
}
