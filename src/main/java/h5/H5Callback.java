/*
 * Supplies a context to H5Controller and takes H5 results with their tag.
 */
package h5;

import android.content.Context;

import com.briderel.model.ReturnBean;

public interface H5Callback {
    Context getContext();

    void onH5Result(ReturnBean returnBean, String tag);
}
