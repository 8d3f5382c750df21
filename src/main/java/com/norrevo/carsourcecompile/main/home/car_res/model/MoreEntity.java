package com.norrevo.carsourcecompile.main.home.car_res.model;

/**
 * One option of a grid in the "more" filter: the name shown, the value sent to the server, an
 * extra value (a colour's "#rrggbb" for the colour grid) and whether it is picked.
 */
public class MoreEntity {

    private String optionName;
    private String optionServer;
    private String extend;
    private boolean flag;

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public String getOptionServer() {
        return optionServer;
    }

    public void setOptionServer(String optionServer) {
        this.optionServer = optionServer;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
