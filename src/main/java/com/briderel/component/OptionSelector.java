/*
 * Horizontal row of text options, rebuilt from scratch by each setOptions call. Clicking option i
 * reports i to the listener. The option at selectedIndex is shown disabled.
 */
package com.briderel.component;

import android.content.Context;
import android.widget.*;

public class OptionSelector extends LinearLayout {
    private OnOptionSelectedListener listener;

    public OptionSelector(Context context) {
        super(context);
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * A selectedIndex of -1 or past the end leaves every option enabled. The listener field is
     * read at click time, so it must be set before the user taps.
     */
    public void setOptions(String[] options, int selectedIndex) {
        removeAllViews();
        for (int i = 0; i < options.length; i++) {
            final int index = i;
            TextView option = new TextView(getContext());
            option.setText(options[i]);
            option.setEnabled(i != selectedIndex);
            option.setOnClickListener(v -> listener.onOptionSelected(index));
            addView(option);
        }
    }

    public interface OnOptionSelectedListener {
        void onOptionSelected(int tabIndex);
    }
}
