package com.norrevo.carsourcecompile.main.address_list.model;

/**
 * Hands the invite text a contact list loaded to the screen that sends the invite SMS.
 */
public interface SMSCallBack {

    void getSms(String sms);
}
