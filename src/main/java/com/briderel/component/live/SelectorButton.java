/*
 * Button labelled with the event_filter string that opens a multi-choice dialog over the items
 * from setItems. The ticked items are collected in click order. OK passes them to onMultiSelected
 * with mode 1; onCancel and onSingleSelected are not called from here.
 */
package com.briderel.component.live;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Button;

import com.ouzhoubeicai.htmla.R;

import java.util.*;

public class SelectorButton extends Button {
    private OnSelectListener listener;
    private String[] items;

    public SelectorButton(Context context) {
        super(context);
        setText(R.string.event_filter);
        setOnClickListener(v -> {
            // A new list per click, so every dialog starts empty with all boxes unchecked.
            List<String> chosen = new ArrayList<>();
            new AlertDialog.Builder(context).setMultiChoiceItems(items, null, (dialog, which, isChecked) -> {
                // Removing first keeps each item at most once: check A, check B, uncheck A leaves
                // [B].
                chosen.remove(items[which]);
                if (isChecked) {
                    chosen.add(items[which]);
                }
            }).setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onMultiSelected(1, chosen)).show();
        });
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    public interface OnSelectListener {
        void onCancel();

        void onSingleSelected(int tabIndex, String label);

        void onMultiSelected(int mode, List<String> eventList);
    }
}
