/*
 * Declares an empty public class with no fields or methods.
 */
package com.norrevo.carsourcecompile.main.customer_service_center;

public class test {
}
