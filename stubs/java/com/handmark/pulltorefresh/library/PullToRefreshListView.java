// Stand-in for the pull-to-refresh library's list: a ListView whose one header of its own is the "refreshing" row.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs, new ListView(context, attrs));
        ListView list = getRefreshableView();
        list.setId(android.R.id.list); // the layout's id stays on this wrapper
        // the row sits in a frame so that, while hidden, the header takes (almost) no height: one pixel, as
        // a list counts a row of no height as scrolled off, and then could never be pulled down at its top
        FrameLayout header = new FrameLayout(context);
        header.setMinimumHeight(1);
        header.addView(startRow);
        list.addHeaderView(header, null, false);
    }
}
