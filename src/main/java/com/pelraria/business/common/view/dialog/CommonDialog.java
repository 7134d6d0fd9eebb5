package com.pelraria.business.common.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** A message with cancel and confirm buttons; the listener gets the tag the dialog was made with. */
public class CommonDialog {
    public interface DialogClickListener {
        void onConfirm(String tag);

        void onCancel(String tag);
    }

    private final Context context;
    private final String message;
    private final String tag;
    private final DialogClickListener listener;
    private String negative = "取消";
    private String positive = "确定";

    private CommonDialog(Context context, String message, String tag, DialogClickListener listener) {
        this.context = context;
        this.message = message;
        this.tag = tag;
        this.listener = listener;
    }

    public static CommonDialog create(Context context, String message, String tag, DialogClickListener listener) {
        return new CommonDialog(context, message, tag, listener);
    }

    public static CommonDialog createConfirmDialog(Context context, String message, String tag, DialogClickListener listener) {
        return create(context, message, tag, listener);
    }

    public CommonDialog setNegativeButton(String text) {
        negative = text;
        return this;
    }

    public CommonDialog setPositiveButton(String text) {
        positive = text;
        return this;
    }

    public AlertDialog show() {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel(tag);
                    }
                })
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onConfirm(tag);
                    }
                })
                .show();
    }

    public AlertDialog showDialog() {
        return show();
    }
}
