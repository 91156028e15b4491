package com.a.b;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the root tools under their shrunk names, looking at this machine's PATH.
 */
public class a_2 {

	private static List<String> foldersHolding(String program) {
		List<String> folders = new ArrayList<>();
		String path = System.getenv("PATH");
		for (String folder : (path == null ? "" : path).split(File.pathSeparator)) {
			if (!folder.isEmpty() && new File(folder, program).canExecute()) {
				folders.add(folder);
			}
		}
		return folders;
	}

	/** Whether a busybox program lies on the PATH. */
	public static boolean c() {
		return !foldersHolding("busybox").isEmpty();
	}

	/** BusyBox's version, as its first output line gives it after "BusyBox"; empty when none. */
	public static String a() {
		if (!c()) {
			return "";
		}
		try {
			Process process = new ProcessBuilder("busybox").redirectErrorStream(true).start();
			String first = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
			process.destroy();
			return first.split(" ")[1];
		} catch (Exception e) {
			return "";
		}
	}

	/** The folders on the PATH that hold su. */
	public static List<String> b() {
		return foldersHolding("su");
	}
}
