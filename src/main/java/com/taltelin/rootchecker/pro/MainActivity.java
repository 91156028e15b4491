/*
 * Shows activity_main and keeps no state of its own; the screen's work is done by the layout's
 * fragments.
 */
package com.taltelin.rootchecker.pro;

import android.support.v4.app.FragmentActivity;
import android.os.Bundle;

/**
 * The launcher: its layout creates RootFragment above BatteryFragment.
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}
}
