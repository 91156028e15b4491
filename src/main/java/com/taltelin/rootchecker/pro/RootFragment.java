/*
 * Checks whether the device grants root through a shell command, gathers related status text,
 * stores it through AppPrefs and shows it as colored rows. A tap on the check button starts
 * CheckRootTask, which runs checkRoot on a background thread and then showResults on the UI
 * thread. checkRoot writes each value that showResults reads, so results stay available between
 * visits. onResume picks between the two paths: it offers the button while AppPrefs says an update
 * is required, and otherwise redraws the stored values. hasRootAccess hands its command to
 * drainShell, which blocks until command.e() returns true, and then scans the words the command's
 * callback collected.
 */
package com.taltelin.rootchecker.pro;

import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class RootFragment extends Fragment implements View.OnClickListener {
	/**
	 * Message of the exception caught by the last hasRootAccess run, or empty when that run ended
	 * without one; checkRoot compares it with accessDeniedLabel.
	 */
	private String errorMessage;
	private LinearLayout rootAccessLayout;
	private Button checkButton;

	private ProgressBar progressBar;
	public String rootedMessage, notRootedMessage, busyInstalledMessage,
			busyNotInstalledMessage, suFoundMessage, suNotFoundMessage;
	private String rootAccessDeniedMessage;
	private View fragmentView;

	public RootFragment() {
	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread before and after doInBackground, so
	 * views are only touched there. The String result is always null and updateViews ignores it.
	 */
	private class CheckRootTask extends AsyncTask<Void, Void, String> {
		protected String checkRootInBackground(Void... arg0) {

			checkRoot();
			return null;
		}

		protected void updateViews(String result) {
			showResults();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
			checkButton.setVisibility(View.GONE);

		}

		protected void onPostExecute(String result) {
			updateViews(result);
		}

		@Override
		protected String doInBackground(Void... params) {
			return checkRootInBackground(params);
		}
	}

	private void checkRoot() {

		// Picks one of three texts: rooted when uid 0 was seen; denied when the caught exception's
		// message is exactly "Root Access Denied"; otherwise not rooted, which also covers an
		// exception with any other message.
		AppPrefs.setRootStatus((hasRootAccess() ? rootedMessage
				: ((!TextUtils.isEmpty(errorMessage)) && errorMessage
						.equals(accessDeniedLabel) ? rootAccessDeniedMessage
						: notRootedMessage)), getActivity());

		AppPrefs.setBusyBoxStatus(
				(com.a.b.a_2.c() ? busyInstalledMessage
						: busyNotInstalledMessage), getActivity());

		// Concatenating with "" turns the result into a String, giving "null" for a null
		// reference.
		AppPrefs.setRootPath(com.a.b.a_2.b() + "", getActivity());

		AppPrefs.setSuPath(findBinary("su"), getActivity());
		AppPrefs.setBusyBoxVersion(com.a.b.a_2.a(), getActivity());

		// Cleared last, so onResume shows the stored results from now on instead of offering the
		// check again.
		AppPrefs.setRootUpdateRequired(false, getActivity());

	}

	/**
	 * The color flag is true only when the stored text equals the string loaded in initViews, so
	 * the root and busy rows turn red for any other text, and the su row is red only for the exact
	 * not-found text.
	 */
	private void showResults() {
		setInfoRow(
				fragmentView,
				R.id.rootInfo,
				AppPrefs.getRootStatus(getActivity()),
				AppPrefs.getRootStatus(getActivity()).equals(rootedMessage) ? true
						: false);
		setInfoRow(
				fragmentView,
				R.id.busyBox,
				AppPrefs.getBusyBoxStatus(getActivity()),
				AppPrefs.getBusyBoxStatus(getActivity()).equals(busyInstalledMessage) ? true
						: false);

		setInfoRow(fragmentView, R.id.rootPath, AppPrefs.getRootPath(getActivity()), null);
		setInfoRow(
				fragmentView,
				R.id.superUser,
				AppPrefs.getSuPath(getActivity()),
				AppPrefs.getSuPath(getActivity()).equals(suNotFoundMessage) ? false : true);
		setInfoRow(fragmentView, R.id.busyBoxVersion,
				AppPrefs.getBusyBoxVersion(getActivity()), null);

		rootAccessLayout.setVisibility(View.VISIBLE);
		checkButton.setVisibility(View.GONE);

		progressBar.setVisibility(View.GONE);
	}

	private String accessDeniedLabel = "Root Access Denied";

	private boolean hasRootAccess() {

		boolean root = false;
		// A set, because words from every output line are merged and duplicates collapse; final so
		// the anonymous subclass can add to it.
		final Set<String> ids = new HashSet<String>();
		try {

			// Cleared first so a denial message from an earlier run cannot change checkRoot's
			// choice.
			errorMessage = "";

			AppLog.logInfo("", "Checking for Root access");

			// Runs "id" in the root shell and collects the words of its output
			com.a.a.b.a command = new com.a.a.b.a(158, false, "id") {
				@Override
				public void a(int id, String line) {
					// Only lines tagged with the same number as the first constructor argument are
					// collected.
					if (id == 158) {

						ids.addAll(Arrays.asList(line.split(" ")));

					}
					super.a(id, line);

				}
			};

			com.a.a.b.b.h().a(command);
			drainShell(com.a.a.b.b.h(), command);

			for (String entry : ids) {
				AppLog.logInfo("", "" + entry);

				// For output such as "uid=0(root) gid=0(root)" the word "uid=0(root)" matches and
				// the loop stops.
				if (entry.toLowerCase().contains("uid=0")) {
					AppLog.logInfo("", "Access Given");
					root = true;
					break;
				}
			}

		} catch (Exception e) {

			errorMessage = e.getMessage();
			root = false;

		}
		return root;
	}

	/**
	 * Must run from onCreateView before onResume, which uses rootAccessLayout and checkButton.
	 */
	private void initViews(View view) {
		rootAccessLayout = view
				.findViewById(R.id.rootAccessLayout);
		checkButton = view.findViewById(R.id.rootCheckButton);
		progressBar = view.findViewById(R.id.progressBar);
		checkButton.setOnClickListener(this);

		// OR keeps the existing paint flags and adds underlining.
		checkButton.setPaintFlags(checkButton.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);

		rootedMessage = getString(R.string.device_rooted);
		notRootedMessage = getString(R.string.device_not_rooted);
		rootAccessDeniedMessage = getString(R.string.root_access_denied);
		busyInstalledMessage = getString(R.string.busy_installed);
		busyNotInstalledMessage = getString(R.string.busy_not_installed);
		suFoundMessage = getString(R.string.su_found);
		suNotFoundMessage = getString(R.string.su_not_found);
	}

	/**
	 * Empty or null text shows "N/A"; result true colors the text with colorPrimary, false with
	 * red, and null leaves the current color.
	 */
	private void setInfoRow(View view, int textViewId, String text, Boolean result) {
		if (!TextUtils.isEmpty(text)) {
			TextView tv = view.findViewById(textViewId);
			tv.setText(text);
			if (result != null) {
				tv.setTextColor(result ? getResources().getColor(
						R.color.colorPrimary) : getResources().getColor(R.color.red));
			}

		} else {
			TextView tv = view.findViewById(textViewId);
			tv.setText("N/A");
		}
	}

	// Blocks until the command has finished, logging the shell state while it waits
	private static void drainShell(com.a.a.b.b shell, com.a.a.b.a command) {

		// Each pass logs shell.c(command) and the values of command.g and command.f.
		while (!(command.e())) {

			String output = shell.c(command);

			AppLog.logInfo("RootShell v1.3", output);
			AppLog.logInfo("RootShell v1.3", "Processed " + command.g
					+ " of " + command.f + " output from command.");

			// wait needs the command's monitor, and rechecking e() inside it skips the 2-second
			// wait if e() turned true since the loop test; the timeout makes the loop recheck even
			// if nothing calls notify.
			synchronized (command) {
				try {
					if (!command.e()) {
						command.wait(2000);
					}
				} catch (InterruptedException e) {

					// An interrupt is only printed; the loop keeps waiting.
					e.printStackTrace();
				}
			}

			// The three branches differ only in the message chosen by shell.b_3 and shell.c; each
			// prints a stack trace of the current thread to show where the wait was called from.
			if (!command.d() && !command.e()) {
				if ((!shell.b_3) && (!shell.c)) {
					AppLog.logInfo("RootShell v1.3", "Waiting for a command to be executed in a shell that is not executing and not reading! \n\n Command: " + command.c());
					Exception e = new Exception();
					e.setStackTrace(Thread.currentThread().getStackTrace());
					e.printStackTrace();

				} else if ((shell.b_3) && (!shell.c)) {
					AppLog.logInfo("RootShell v1.3", "Waiting for a command to be executed in a shell that is executing but not reading! \n\n Command: " + command.c());
					Exception e = new Exception();
					e.setStackTrace(Thread.currentThread().getStackTrace());
					e.printStackTrace();
				} else {
					AppLog.logInfo("RootShell v1.3", "Waiting for a command to be executed in a shell that is not reading! \n\n Command: " + command.c());
					Exception e = new Exception();
					e.setStackTrace(Thread.currentThread().getStackTrace());
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Lists every hit among eight fixed directories. With only /system/xbin/su present the result
	 * is suFoundMessage, a newline, "/system/xbin/su" and a trailing newline; with none it is
	 * exactly suNotFoundMessage, which showResults tests for.
	 */
	private String findBinary(String binaryName) {

		boolean found = false;
		String binaryPath = "";

		for (String where : new String[] { "/sbin/", "/system/bin/",
				"/system/xbin/", "/data/local/xbin/", "/data/local/bin/",
				"/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/" }) {
			if (new File(where + binaryName).exists()) {
				binaryPath += where + binaryName + "\n";
				found = true;
				AppLog.logInfo("", "::::::findBinary::::::" + where);
			}
		}
		if (found)
			binaryPath = suFoundMessage + "\n" + binaryPath;
		else
			binaryPath = suNotFoundMessage;
		return binaryPath;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.fragment_root_info, container,
				false);

		initViews(fragmentView);

		return fragmentView;
	}

	@Override
	public void onResume() {
		
		super.onResume();
		// INVISIBLE keeps the results area's space in the layout while the button is offered.
		if (AppPrefs.isRootUpdateRequired(getActivity())) {

			rootAccessLayout.setVisibility(View.INVISIBLE);
			checkButton.setVisibility(View.VISIBLE);

		} else {
			showResults();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rootCheckButton:
			// onPreExecute hides the button while the task runs, and showResults keeps it hidden
			// afterwards.
			new CheckRootTask().execute();

			break;
		}
	}

}
