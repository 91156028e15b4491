package com.taltelin.rootchecker.pro;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher: its layout creates RootFragment above BatteryFragment.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}
}
