/*
 * Update info: a tag and the url UpdateAgent downloads.
 */
package com.briderel.update;

public class UpdateResponse {
    private String tag;
    private String url;

    public String getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }
}
