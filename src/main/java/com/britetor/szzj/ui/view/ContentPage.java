package com.britetor.szzj.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A fragment's root: a loading view, an error view with a retry, and the success view. The
 * success view is built at once; loadData runs on a worker thread and its result picks the view
 * shown (null → error, anything else → success).
 */
public abstract class ContentPage extends FrameLayout {

    private final View loadingView;
    private final View errorView;
    private final View successView;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ContentPage(Context context) {
        super(context);
        TextView loading = new TextView(context);
        loading.setText("加载中...");
        loadingView = loading;
        // Only the loading text is centred. The error and success views are added without params
        // and fill the frame.
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout error = new LinearLayout(context);
        error.setOrientation(LinearLayout.VERTICAL);
        error.setGravity(Gravity.CENTER);
        TextView tv = new TextView(context);
        tv.setText("加载失败");
        Button retry = new Button(context);
        retry.setText("重试");
        retry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        error.addView(tv);
        error.addView(retry);
        errorView = error;
        addView(errorView);

        // This runs inside the superclass constructor, before a subclass's own fields are
        // initialised. createSuccessView and loadData must not depend on those fields.
        successView = createSuccessView();
        addView(successView);
        load();
    }

    /**
     * Exactly one of the three views is visible after each call.
     */
    private void show(View view) {
        loadingView.setVisibility(view == loadingView ? VISIBLE : GONE);
        errorView.setVisibility(view == errorView ? VISIBLE : GONE);
        successView.setVisibility(view == successView ? VISIBLE : GONE);
    }

    /**
     * Each load, including every retry, shows the loading view and starts its own thread. If loads
     * overlap, the last one to finish picks the view.
     */
    private void load() {
        show(loadingView);
        new Thread() {
            @Override
            public void run() {
                final Object result = loadData();
                // Views may only change on the main thread, so the result is posted to the main
                // looper.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The result only chooses the view and is not passed on; the subclass
                        // fills its success view itself.
                        show(result == null ? errorView : successView);
                    }
                });
            }
        }.start();
    }

    public abstract View createSuccessView();

    /**
     * Runs on a worker thread; null means the load failed.
     */
    public abstract Object loadData();
}
