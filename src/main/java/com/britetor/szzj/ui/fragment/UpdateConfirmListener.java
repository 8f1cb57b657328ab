/*
 * Dialog button listener that dismisses the fragment's mainAlertDialog and then starts
 * MineFragment.downLoad with the URL it was constructed with.
 */
package com.britetor.szzj.ui.fragment;

import android.content.DialogInterface;

/**
 * 描述：执行更新
 *
 */
class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final MineFragment mineFragment;
    final String url;
    UpdateConfirmListener(MineFragment mineFragment, String url) {
        this.mineFragment = mineFragment;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        mineFragment.mainAlertDialog.dismiss();
        mineFragment.downLoad(url);
    }
}
