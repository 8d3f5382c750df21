// Stand-in for an outside utility library that can't be had here: date formatting.
package com.util.utilpackage;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DataUtil {

    public static String getFormatDateTime(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
