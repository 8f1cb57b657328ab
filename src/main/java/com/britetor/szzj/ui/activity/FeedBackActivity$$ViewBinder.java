/*
 * Binds FeedBackActivity's et_feed field to the required view with id et_feed, failing through the
 * finder if the view is missing or not an EditText, and clears the field on unbind.
 */
package com.britetor.szzj.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.britetor.szzj.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_feed, "field 'et_feed'");
    target.et_feed = (EditText) finder.castView(view, R.id.et_feed, "field 'et_feed'");
  }

  @Override public void unbind(T target) {
    target.et_feed = null;
  }
}
