/*
 * Common parent for the list fragments; it adds nothing to the support Fragment.
 */
package com.britetor.szzj.ui.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

}
