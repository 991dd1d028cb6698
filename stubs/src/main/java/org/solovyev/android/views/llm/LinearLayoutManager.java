// Stand-in for org.solovyev.android.views.llm.LinearLayoutManager (a list layout manager that lets
// a wrap_content RecyclerView take its items' size), which no registry serves; androidx's does that.
package org.solovyev.android.views.llm;

import android.content.Context;

public class LinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
