package com.duowan.ark.monitor;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows the main thread's stack when it was found blocked.
 */
public class ANRInfoDialog extends AlertDialog {

    public ANRInfoDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        private String mMessage;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public ANRInfoDialog create() {
            ANRInfoDialog dialog = new ANRInfoDialog(mContext);
            dialog.setTitle("ANR");
            dialog.setMessage(mMessage);
            return dialog;
        }
    }
}
