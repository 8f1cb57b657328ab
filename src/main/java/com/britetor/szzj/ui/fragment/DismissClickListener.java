/*
 * View click listener that dismisses the Dialog passed to its constructor when clicked, and also
 * stores the MineFragment it is given.
 */
package com.britetor.szzj.ui.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * 描述：取消对话框.
 */
class DismissClickListener implements View.OnClickListener {
    final MineFragment mineFragment;
    final Dialog alertDialog;

    DismissClickListener(MineFragment mineFragment, Dialog alertDialog) {
        this.mineFragment = mineFragment;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        alertDialog.dismiss();
    }
}
