package com.a.a.b;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Stand-in for the root-shell library's shell: the device's root shell, run here as this machine's
 * su, or as the program named by the system property rootshell.su (split on spaces). Commands are
 * written to its input, each followed by an end marker that tells where its output stops.
 */
public class b {
	private static final String END = "--rootshell-command-end--";
	private static b shell;

	/** Executing a command. */
	public volatile boolean b_3;
	/** Reading a command's output. */
	public volatile boolean c;
	private final String program;
	private final Process process;
	private final Writer input;
	private final BufferedReader output;

	private b(String program) throws IOException {
		this.program = program;
		process = new ProcessBuilder(program.split(" ")).redirectErrorStream(true).start();
		input = new OutputStreamWriter(process.getOutputStream());
		output = new BufferedReader(new InputStreamReader(process.getInputStream()));
	}

	/**
	 * Opens the shared root shell, or returns the open one. Throws when the program can't be run,
	 * and throws "Root Access Denied" when it starts but ends without answering.
	 */
	public static synchronized b h() throws Exception {
		String program = System.getProperty("rootshell.su", "su");
		if (shell != null && shell.program.equals(program) && shell.process.isAlive()) {
			return shell;
		}
		if (shell != null) {
			shell.process.destroy();
			shell = null;
		}
		b opened = new b(program);
		try {
			opened.send("echo " + END);
			String line;
			while ((line = opened.output.readLine()) != null) {
				if (line.equals(END)) {
					shell = opened;
					return shell;
				}
			}
		} catch (IOException e) {
			// the program has closed its input: it ended without answering
		}
		opened.process.destroy();
		throw new Exception("Root Access Denied");
	}

	private void send(String text) throws IOException {
		input.write(text + "\n");
		input.flush();
	}

	/** Runs the command in this shell on a background thread, one command at a time. */
	public void a(final a command) {
		new Thread(() -> {
			synchronized (b.this) {
				command.started();
				b_3 = true;
				try {
					send(command.c());
					send("echo " + END);
					c = true;
					String line;
					while ((line = output.readLine()) != null && !line.equals(END)) {
						command.output(line);
					}
				} catch (IOException e) {
					process.destroy();
				} finally {
					c = false;
					b_3 = false;
					command.finished();
				}
			}
		}).start();
	}

	public String c(a command) {
		return "Command " + command.c() + (command.e() ? ": finished" : command.d() ? ": executing" : ": waiting");
	}
}
