package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * Stand-in for the support library's RecyclerView under its shrunk names: the framework's ListView
 * shows the rows, and the adapter a is a BaseAdapter that makes and binds them through its own
 * a(parent, type) and a(holder, position).
 */
public class RecyclerView extends ListView {

	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLayoutManager(LinearLayoutManager layoutManager) {
	}

	/** The adapter: a() row count, a(parent, type) new holder, a(holder, position) bind, b(position) row id, c() data changed. */
	public abstract static class a<VH extends v> extends BaseAdapter {

		public abstract int a();

		public abstract VH a(ViewGroup parent, int viewType);

		public abstract void a(VH holder, int position);

		public long b(int position) {
			return position;
		}

		public void c() {
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return a();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return b(position);
		}

		@Override
		@SuppressWarnings("unchecked")
		public View getView(int position, View convertView, ViewGroup parent) {
			VH holder = convertView == null ? a(parent, 0) : (VH) convertView.getTag();
			holder.itemView.setTag(holder);
			a(holder, position);
			return holder.itemView;
		}
	}

	/** The row holder. */
	public abstract static class v {
		public View itemView;

		public v(View itemView) {
			this.itemView = itemView;
		}
	}
}
