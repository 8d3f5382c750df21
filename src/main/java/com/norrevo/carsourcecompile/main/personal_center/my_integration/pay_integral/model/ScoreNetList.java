/*
 * Wraps the recharge option list from the pay list reply; the list may be null when the reply
 * omits it.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral.model;

import java.util.List;

/**
 * 充值档位列表（/user/v1/pay_list 的 data）
 */
public class ScoreNetList {
    private List<ScoreNetModel> integrals;

    public List<ScoreNetModel> getIntegrals() {
        return integrals;
    }
}
