package com.norrevo.carsourcecompile.main.home.i_want_sell_car.view.paint_view;

import java.io.File;

/**
 * File chores of the photo painting.
 */
public class BitmapUtil {

    /** Deletes a picture that a painted copy replaced; a missing file is left alone. */
    public static void deleteUselessPic(String path) {
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
