package com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.view;

import android.content.Context;

/**
 * Read-only row of a typed answer, shown under its title as the free-text rows are.
 */
public class OutputViewType2 extends OutputViewType8_3 {

    public OutputViewType2(Context context) {
        super(context);
    }
}
