package com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.view;

import android.content.Context;

/**
 * Read-only row of a remark, shown under its title as the free-text rows are.
 */
public class OutputViewType13 extends OutputViewType9_3 {

    public OutputViewType13(Context context) {
        super(context);
    }
}
