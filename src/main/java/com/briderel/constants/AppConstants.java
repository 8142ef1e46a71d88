/*
 * Global mutable settings; baseUrl prefixes every API request and tests reassign it.
 */
package com.briderel.constants;

public class AppConstants {
    public static String pushPage;
    public static String pushValue;
    public static String baseUrl = "http://localhost:8080/";
}
