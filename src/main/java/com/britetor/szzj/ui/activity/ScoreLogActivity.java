/*
 * Hosts the score-record screen: a ScoreLogFragment is put into fl_content on creation, and back
 * closes the screen with the fade transition.
 */
package com.britetor.szzj.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.britetor.szzj.R;
import com.britetor.szzj.ui.BaseActivity;
import com.britetor.szzj.ui.fragment.ScoreLogFragment;
import com.britetor.szzj.utils.CommonUtil;

/**
 * Hosts the user's score records.
 */
public class ScoreLogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scorelog);
        // replace swaps out any fragment already in fl_content instead of stacking a second one on
        // top.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, new ScoreLogFragment()).commit();
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                CommonUtil.outActivity(ScoreLogActivity.this);
            }
        });
    }
}
