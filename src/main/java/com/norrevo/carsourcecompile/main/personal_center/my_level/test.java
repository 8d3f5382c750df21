/*
 * Declares an empty class that has no fields or methods.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_level;

public class test {}
