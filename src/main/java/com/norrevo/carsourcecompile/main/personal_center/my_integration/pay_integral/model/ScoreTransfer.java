/*
 * Converts server options into display rows one to one.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 把服务器的充值档位转成充值页面显示的档位，顺序不变
 */
public class ScoreTransfer {

    public static List<MoneyAndScore> transfer(List<ScoreNetModel> integrals) {
        List<MoneyAndScore> list = new ArrayList<MoneyAndScore>();
        // A null list throws here; an empty list gives an empty result.
        for (ScoreNetModel model : integrals) {
            MoneyAndScore moneyAndScore = new MoneyAndScore(model.getMoney(), model.getIntegral(), model.getGive_integral());
            // Binds the source model so denomination_type, which the row does not copy, can still
            // be reached.
            moneyAndScore.setBindModel(model);
            list.add(moneyAndScore);
        }
        return list;
    }
}
