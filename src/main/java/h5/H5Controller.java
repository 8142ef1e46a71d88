/*
 * handleResult shows the result's message as a short toast in the callback's context; tag and mode
 * do not change what is shown.
 */
package h5;

import android.widget.Toast;

import com.briderel.model.ReturnBean;

public class H5Controller {
    private final H5Callback callback;

    public H5Controller(H5Callback callback) {
        this.callback = callback;
    }

    public void handleResult(ReturnBean result, String tag, String mode) {
        Toast.makeText(callback.getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
