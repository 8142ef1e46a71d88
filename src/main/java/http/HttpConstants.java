/*
 * Holds the server list key name as a constant.
 */
package http;

public class HttpConstants {
    public static final String SERVER_LIST = "serverList";
}
