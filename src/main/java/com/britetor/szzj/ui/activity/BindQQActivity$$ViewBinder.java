/*
 * Binds the view with id et_qq from the given source to the activity's et_qq field, and sets that
 * field back to null on unbind.
 */
package com.britetor.szzj.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.britetor.szzj.R;

public class BindQQActivity$$ViewBinder<T extends BindQQActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout has no et_qq view, so the field is never
    // left unset without an error.
    view = finder.findRequiredView(source, R.id.et_qq, "field 'et_qq'");
    target.et_qq = finder.castView(view, R.id.et_qq, "field 'et_qq'");
  }

  @Override public void unbind(T target) {
    target.et_qq = null;
  }
}
