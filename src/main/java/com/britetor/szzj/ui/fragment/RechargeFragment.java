/*
 * Declares a fragment type that adds nothing to BaseFragment.
 */
package com.britetor.szzj.ui.fragment;

public class RechargeFragment extends BaseFragment {
}
