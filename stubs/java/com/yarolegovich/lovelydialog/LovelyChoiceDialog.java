// Stand-in for LovelyDialog's LovelyChoiceDialog (not served by any registry here): a choice dialog
// on the platform's AlertDialog, with a coloured top showing the title and message, that hands the
// chosen position and item to the listener.
package com.yarolegovich.lovelydialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class LovelyChoiceDialog {
    private final AlertDialog.Builder builder;
    private final TextView top;
    private String title = "";

    public LovelyChoiceDialog(Context context) {
        builder = new AlertDialog.Builder(context);
        top = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        top.setPadding(padding, padding, padding, padding);
        builder.setCustomTitle(top);
    }

    public LovelyChoiceDialog setTopColor(int color) {
        top.setBackgroundColor(color);
        return this;
    }

    public LovelyChoiceDialog setTitle(String title) {
        this.title = title;
        top.setText(title);
        return this;
    }

    public LovelyChoiceDialog setMessage(String message) {
        top.setText(title + "\n" + message);
        return this;
    }

    public <T> LovelyChoiceDialog setItems(final ArrayAdapter<T> adapter, final OnItemSelectedListener<T> listener) {
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onItemSelected(which, adapter.getItem(which));
            }
        });
        return this;
    }

    public AlertDialog show() {
        return builder.show();
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(int position, T item);
    }
}
