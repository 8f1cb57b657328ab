// Stand-in for AppCompat's AppCompatActivity: r7's FragmentActivity is all BaseActivity needs.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * No AppCompat theme is required here, unlike AppCompat, which throws without one.
 */
public class AppCompatActivity extends FragmentActivity {
}
