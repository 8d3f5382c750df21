package com.norrevo.carsourcecompile.common.utils;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.utils.logger.Logger;
import com.updatafile.QiNiuProxy;

/**
 * Uploads of pictures and voice files to the cloud store.
 */
public class UpLoadUtils {

    public static QiNiuProxy getQiNiuProxy(String path) {
        return new QiNiuProxy(CarSourceApplication.getApplication(), path);
    }

    public static QiNiuProxy getAudio_QiNiuProxy(String path) {
        return new QiNiuProxy(CarSourceApplication.getApplication(), path);
    }

    /** Writes a line about a failed upload (e.g. a missing file) to the log. */
    public static void uploadLogContent(String content) {
        Logger.t("UpLoadUtils").d(content);
    }
}
