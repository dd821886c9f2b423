/*
 * Shows one blocking alert for one of two startup error kinds, then ends the whole process.
 * Callers launch it through start, which passes the kind as an int extra. onCreate maps the kind
 * to a title and message pair and shows the dialog. The OK button, cancelling the dialog and
 * pausing the activity each call System.exit(0), so the process never carries on past this screen.
 */
package com.torletra.cloudgame;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.torletra.cloudgame.gamingroom.alert.CustomAlertView;

public class FigAppErrorActivity extends Activity {

    /**
     * Error kinds for start. Any value other than ERR_TYPE_ROMSPACE shows the sandbox texts.
     */
    public static final int ERR_TYPE_ROMSPACE = 0;
    public static final int ERR_TYPE_SANDBOX = 1;

    private static final String EXTRA_ERR_TYPE = "ERR_TYPE";

    /**
     * NEW_TASK lets a non-Activity context, such as the Application, launch this screen. The
     * screen is also kept out of the recents list.
     */
    public static void start(Context context, int errType) {
        Intent intent = new Intent(context, FigAppErrorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_ERR_TYPE, errType);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both ids stay 0 when there is no launch intent.
        int titleId = 0;
        int messageId = 0;
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra reads as ERR_TYPE_ROMSPACE, so the romspace strings are shown.
            if (getIntent().getIntExtra(EXTRA_ERR_TYPE, ERR_TYPE_ROMSPACE) == ERR_TYPE_ROMSPACE) {
                titleId = com.dornezo.biz.ui.R.string.romspace_title;
                messageId = com.dornezo.biz.ui.R.string.romspace_desc;
            } else {
                titleId = com.dornezo.biz.ui.R.string.sandbox_title;
                messageId = com.dornezo.biz.ui.R.string.sandbox_desc;
            }
        }
        new CustomAlertView.Builder(this)
                .setTitle3(titleId)
                .setMessage3(messageId)
                .setPositive4(com.dornezo.biz.ui.R.string.kw_ok)
                .setOnClickListener2(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        System.exit(0);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        System.exit(0);
                    }
                })
                .buildAndShow();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen, for example with Home, also ends the process instead of letting it
        // resume later.
        System.exit(0);
    }
}
