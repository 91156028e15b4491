package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for the support library's LinearLayoutManager: the framework's ListView behind
 * RecyclerView already lays its rows out in a vertical line.
 */
public class LinearLayoutManager {

	public LinearLayoutManager(Context context) {
	}
}
