package com.norrevo.carsourcecompile.main.home.i_want_sell_car.model;

/**
 * A picked photo: its local path, its uploaded URL and the upload progress ("0%" to "100%").
 */
public class PhotoEntity {

    private String imgPath;
    private String imgUrl;
    private String progress;

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }
}
