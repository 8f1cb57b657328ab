/*
 * Connects MainActivity's ten bottom-bar fields to views in a layout, and later releases them.
 * bind() looks up each id in source through the finder, casts the view to the field's declared
 * type and stores it straight into the target, so those fields must stay non-private. unbind()
 * sets the same ten fields back to null.
 */
package com.britetor.szzj;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends com.britetor.szzj.MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so ButterKnife throws if an id is absent from
   * source, and the quoted field text is what that error names. castView likewise fails on a type
   * mismatch, for example if imv_item1's id pointed at a TextView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imv_item1, "field 'imv_item1'");
    target.imv_item1 = finder.castView(view, R.id.imv_item1, "field 'imv_item1'");
    view = finder.findRequiredView(source, R.id.tv_item1, "field 'tv_item1'");
    target.tv_item1 = finder.castView(view, R.id.tv_item1, "field 'tv_item1'");
    view = finder.findRequiredView(source, R.id.imv_item2, "field 'imv_item2'");
    target.imv_item2 = finder.castView(view, R.id.imv_item2, "field 'imv_item2'");
    view = finder.findRequiredView(source, R.id.tv_item2, "field 'tv_item2'");
    target.tv_item2 = finder.castView(view, R.id.tv_item2, "field 'tv_item2'");
    view = finder.findRequiredView(source, R.id.imv_item3, "field 'imv_item3'");
    target.imv_item3 = finder.castView(view, R.id.imv_item3, "field 'imv_item3'");
    view = finder.findRequiredView(source, R.id.tv_item3, "field 'tv_item3'");
    target.tv_item3 = finder.castView(view, R.id.tv_item3, "field 'tv_item3'");
    view = finder.findRequiredView(source, R.id.imv_item4, "field 'imv_item4'");
    target.imv_item4 = finder.castView(view, R.id.imv_item4, "field 'imv_item4'");
    view = finder.findRequiredView(source, R.id.tv_item4, "field 'tv_item4'");
    target.tv_item4 = finder.castView(view, R.id.tv_item4, "field 'tv_item4'");
    view = finder.findRequiredView(source, R.id.imv_item5, "field 'imv_item5'");
    target.imv_item5 = finder.castView(view, R.id.imv_item5, "field 'imv_item5'");
    view = finder.findRequiredView(source, R.id.tv_item5, "field 'tv_item5'");
    target.tv_item5 = finder.castView(view, R.id.tv_item5, "field 'tv_item5'");
  }

  /**
   * Clears exactly the ten fields that bind() set, so the activity no longer holds views from a
   * torn-down layout.
   */
  @Override public void unbind(T target) {
    target.imv_item1 = null;
    target.tv_item1 = null;
    target.imv_item2 = null;
    target.tv_item2 = null;
    target.imv_item3 = null;
    target.tv_item3 = null;
    target.imv_item4 = null;
    target.tv_item4 = null;
    target.imv_item5 = null;
    target.tv_item5 = null;
  }
}
