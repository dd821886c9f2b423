package com.duowan.ark.ui;

import android.app.DialogFragment;

/**
 * Base of ark's dialog fragments.
 */
public class BaseDialogFragment extends DialogFragment {
}
