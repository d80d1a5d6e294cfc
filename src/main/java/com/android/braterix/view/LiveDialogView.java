/*
 * Builds and shows an alert dialog whose window content is an inflated layout, with its content
 * text filled in only when one is given. The dialog gets a plain bitmap background and a light 0.3
 * dim.
 */
package com.android.braterix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.braterix.R;

public class LiveDialogView {

    public static AlertDialog showStrategyDialog(Context context, String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        View view = LayoutInflater.from(context).inflate(R.layout.live_dialog_pay_strategy,null);

        if(content != null)
            ((TextView)view.findViewById(R.id.tv_dialog_content)).setText(content);


        builder.create();
        // The content view is set on the window after show(), because the window only exists then;
        // it replaces the dialog's default layout.
        AlertDialog dialog = builder.show();
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        dialog.getWindow().setDimAmount(0.3f);
        dialog.getWindow().setContentView(view);
        return dialog;
    }
}
