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
        // the row sits in a frame so that, while hidden, the header takes no height
        FrameLayout header = new FrameLayout(context);
        header.addView(startRow);
        list.addHeaderView(header, null, false);
    }
}
