package cn.beecloud;

import cn.beecloud.entity.BCPayResult;

/** Test code only: makes the billing stand-in answer paid (and back to unpaid); keeps the last bill. */
public class PaidBCPay extends BCPay {

    public static String lastBill;

    public static void answerPaid(boolean paid) {
        instance = paid ? new PaidBCPay() : null;
    }

    @Override
    protected BCPayResult answer(String channel, String billTitle, int billTotalFee, String billNum) {
        lastBill = channel + " " + billTotalFee + " " + billNum;
        return new BCPayResult("SUCCESS");
    }
}
