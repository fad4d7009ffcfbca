package com.mibeza.transportdriver;

/**
 * Hand-written stand-in for the BR class the data binding compiler would generate: one id per
 * bindable variable. The values are fixed.
 */
public class BR {
    public static final int _all = 0;
    public static final int item = 1;
    public static final int clickHandler = 2;
    public static final int secondaryClickHandler = 3;
    public static final int listBinding = 4;
    public static final int tripAddress = 5;
    public static final int trip = 10;
}
