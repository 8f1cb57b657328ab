/*
 * Connects the eight view fields of a BuyGoodsActivity to the views in its layout and later lets
 * go of them. bind looks up each id with findRequiredView and casts it with castView. Each call
 * passes a field description that the finder uses in its error when the view is absent or of the
 * wrong type. unbind sets the same eight fields to null so the activity no longer holds the views.
 */
package com.britetor.szzj.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetor.szzj.R;

public class BuyGoodsActivity$$ViewBinder<T extends BuyGoodsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field must be set before the activity reads it. BuyGoodsActivity calls ButterKnife.bind
   * right after setContentView, so these ids resolve against activity_buygoods.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tv_score'");
    target.tv_score = (TextView) finder.castView(view, R.id.tv_score, "field 'tv_score'");
    view = finder.findRequiredView(source, R.id.ll_notify, "field 'll_notify'");
    target.ll_notify = (LinearLayout) finder.castView(view, R.id.ll_notify, "field 'll_notify'");
    view = finder.findRequiredView(source, R.id.ll_notify_content, "field 'll_notify_content'");
    target.ll_notify_content = (LinearLayout) finder.castView(view, R.id.ll_notify_content, "field 'll_notify_content'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'et_remark'");
    target.et_remark = (EditText) finder.castView(view, R.id.et_remark, "field 'et_remark'");
    view = finder.findRequiredView(source, R.id.et_qqnum, "field 'et_qqnum'");
    target.et_qqnum = (EditText) finder.castView(view, R.id.et_qqnum, "field 'et_qqnum'");
    view = finder.findRequiredView(source, R.id.btn_chose_shuosuho, "field 'btn_chose_shuosuho'");
    target.btn_chose_shuosuho = (Button) finder.castView(view, R.id.btn_chose_shuosuho, "field 'btn_chose_shuosuho'");
    view = finder.findRequiredView(source, R.id.gv_item, "field 'gv_item'");
    target.gv_item = (GridView) finder.castView(view, R.id.gv_item, "field 'gv_item'");
  }

  /**
   * Only the eight bound fields are cleared; the activity's other state stays as it is.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.tv_score = null;
    target.ll_notify = null;
    target.ll_notify_content = null;
    target.et_remark = null;
    target.et_qqnum = null;
    target.btn_chose_shuosuho = null;
    target.gv_item = null;
  }
}
