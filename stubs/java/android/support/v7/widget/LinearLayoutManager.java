// Stand-in for the RecyclerView library's LinearLayoutManager: the direction RecyclerView lines its items up in.
package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutManager {
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;

    int orientation = VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    /**
     * Any value is kept, unlike the library, which throws for other orientations.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
