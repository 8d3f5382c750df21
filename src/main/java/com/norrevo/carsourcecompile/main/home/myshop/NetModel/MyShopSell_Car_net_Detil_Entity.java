package com.norrevo.carsourcecompile.main.home.myshop.NetModel;

/**
 * One car on sale of /shop/v1/my_sell_car_list. trhd and ex_ids are the paging cursor.
 * isSelectedToSend is not in the answer: the car pickers set it to "1" while the car is chosen.
 */
public class MyShopSell_Car_net_Detil_Entity {

    private String car_id;
    private String car_type;
    private String trhd;
    private String ex_ids;
    private String image;
    private String title;
    private String from_city;
    private String licence_year;
    private String mileage;
    private String total_price;
    private String isSelectedToSend;

    public String getCar_id() {
        return car_id;
    }

    public String getCar_type() {
        return car_type;
    }

    public String getTrhd() {
        return trhd;
    }

    public String getEx_ids() {
        return ex_ids;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getFrom_city() {
        return from_city;
    }

    public String getLicence_year() {
        return licence_year;
    }

    public String getMileage() {
        return mileage;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getIsSelectedToSend() {
        return isSelectedToSend;
    }

    public void setIsSelectedToSend(String isSelectedToSend) {
        this.isSelectedToSend = isSelectedToSend;
    }
}
