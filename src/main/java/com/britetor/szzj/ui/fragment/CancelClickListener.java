/*
 * Dialog button listener that keeps the MineFragment it is given and does nothing when a button is
 * clicked.
 */
package com.britetor.szzj.ui.fragment;

import android.content.DialogInterface;

/**
 * 描述：取消更新.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    final MineFragment mineFragment;

    CancelClickListener(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
