/*
 * Holds the last update response statically; silentUpdate enqueues a download of its url and fails
 * if none was set.
 */
package com.briderel.update;

import android.content.Context;

import com.briderel.util.PublicMethod;

public class UpdateAgent {
    private static UpdateResponse updateResponse;

    public static void setUpdateResponse(UpdateResponse response) {
        updateResponse = response;
    }

    public static void silentUpdate(Context context) {
        PublicMethod.startDownload(updateResponse.getUrl(), context);
    }
}
