package android.support.v4.b;

import android.app.Fragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's Fragment under its shrunk name, handing on to the
 * framework's Fragment: a(inflater, container, state) is onCreateView, h() onResume, m() onDestroy.
 */
public class l extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return a(inflater, container, savedInstanceState);
	}

	public View a(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onResume() {
		h();
	}

	public void h() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		m();
	}

	public void m() {
		super.onDestroy();
	}

	public String a(int resId) {
		return getString(resId);
	}

	public android.app.Activity b() {
		return getActivity();
	}

	public Resources c() {
		return getResources();
	}
}
