package com.a.a.b;

/**
 * Stand-in for the root-shell library's command: the text to run in the shell and the state of
 * its run. The shell hands each output line to a(id, line) and notifies waiters on the command
 * when it has finished.
 */
public class a {
	/** Lines received from the shell. */
	public volatile int f;
	/** Lines processed by a(id, line). */
	public volatile int g;
	private final int id;
	private final String[] command;
	private volatile boolean executing;
	private volatile boolean finished;

	public a(int id, boolean handlerEnabled, String... command) {
		this.id = id;
		this.command = command;
	}

	public void a(int id, String line) {
		g++;
	}

	public String c() {
		return String.join("\n", command);
	}

	public boolean d() {
		return executing;
	}

	public boolean e() {
		return finished;
	}

	void started() {
		executing = true;
	}

	void output(String line) {
		f++;
		a(id, line);
	}

	synchronized void finished() {
		executing = false;
		finished = true;
		notifyAll();
	}
}
