/*
 * Declares an empty class with no fields or methods.
 */
package com.norrevo.carsourcecompile.main.personal_center.authentication;

public class test {
}
