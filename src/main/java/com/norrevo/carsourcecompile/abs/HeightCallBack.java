package com.norrevo.carsourcecompile.abs;

/**
 * Told by a checklist row that its height changed.
 */
public interface HeightCallBack {
}
