package com.duowan.ark.ui;

/**
 * Dialog fragment that ark's dialogs extend.
 */
public class ArkDialog extends BaseDialogFragment {
}
