/*
 * Fills the product screen from the Products object passed in the intent. The image goes through
 * ImageLoader with the shared options2, and the name, caption and the two prices go into their
 * text views. Back closes the screen with the fade transition.
 */
package com.britetor.szzj.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetor.szzj.R;
import com.britetor.szzj.application.ImageLoaderOptions;
import com.britetor.szzj.entity.CategortyProduct;
import com.britetor.szzj.ui.BaseActivity;
import com.britetor.szzj.utils.CommonUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows the product in bundle "bun" under "bean". Without one the screen stays empty.
 */
public class ProductActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        // The back listener is set before the bundle check, so back still works when no product
        // was passed.
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                CommonUtil.outActivity(ProductActivity.this);
            }
        });
        Bundle bun = getIntent().getBundleExtra("bun");
        if (bun == null) {
            return;
        }
        // The bundle must hold a Products object under "bean"; its fields are read without a null
        // check.
        CategortyProduct.Data.Products bean = (CategortyProduct.Data.Products) bun.getSerializable("bean");
        // getFinalUrl joins a relative thumbnail path to the server address; while the image loads
        // or if it fails, options2 shows the placeholder.
        ImageLoader.getInstance().displayImage(CommonUtil.getFinalUrl(bean.thumbnail),
                (ImageView) findViewById(R.id.imv_product), ImageLoaderOptions.options2);
        ((TextView) findViewById(R.id.tv_name)).setText(bean.name);
        ((TextView) findViewById(R.id.tv_caption)).setText(bean.caption);
        ((TextView) findViewById(R.id.tv_price)).setText(bean.price + "元");
        ((TextView) findViewById(R.id.tv_market_price)).setText(bean.marketPrice + "元");
    }
}
