/*
 * One recharge option row with money, points and bonus points as text. It keeps the server
 * ScoreNetModel it came from through setBindModel, so the row can reach fields it does not copy.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral.model;

import com.norrevo.carsourcecompile.abs.AbsModel;

/**
 * 充值页面一行显示的档位，绑定它的 ScoreNetModel
 */
public class MoneyAndScore extends AbsModel<ScoreNetModel> {
    private String pay_money;
    private String pay_jifen;
    private String pay_more_jifen;

    /**
     * These values are copied from a ScoreNetModel by ScoreTransfer and are never changed after
     * construction.
     */
    public MoneyAndScore(String pay_money, String pay_jifen, String pay_more_jifen) {
        this.pay_money = pay_money;
        this.pay_jifen = pay_jifen;
        this.pay_more_jifen = pay_more_jifen;
    }

    public String getPay_money() {
        return pay_money;
    }

    public String getPay_jifen() {
        return pay_jifen;
    }

    public String getPay_more_jifen() {
        return pay_more_jifen;
    }
}
