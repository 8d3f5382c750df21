package com.norrevo.carsourcecompile.abs;

/**
 * Told by a checklist row that it needs the soft keyboard.
 */
public interface KeyBoardCallBack {
}
