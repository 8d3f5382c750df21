/*
 * Declares an empty class with no fields or methods.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_follow;

public class test {

}
