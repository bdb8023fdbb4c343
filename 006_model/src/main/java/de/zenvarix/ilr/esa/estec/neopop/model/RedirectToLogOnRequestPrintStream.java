package de.zenvarix.ilr.esa.estec.neopop.model;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Print stream that can mark output as log output.
 * For each thread, redirectOutputOfCurrentThread(boolean) allows to route messages through a log pipe,
 * whose lines are written to the target PrintStream with the prefix "LOG: ".
 */
public class RedirectToLogOnRequestPrintStream extends PrintStream {
	
	/**
	 * Synchronized because any thread may put or get its own flag. Entries are never removed, so
	 * every thread that ever set a flag stays referenced.
	 */
	private Map<Thread, Boolean> redirect = Collections.synchronizedMap(new HashMap<Thread, Boolean>());
	private PrintStream logPrintStream = null;

	public RedirectToLogOnRequestPrintStream(final PrintStream targetPrintStream) throws IOException {
		// Autoflush is on for direct output.
		super(targetPrintStream, true);
		// Although the field is declared further down, its "= null" initializer runs right after
		// super(), before this body. This assignment therefore sticks.
		logStreamOutPipe = new PipedOutputStream();
		logPrintStream = new PrintStream(logStreamOutPipe);
		PipedInputStream logStreamInPipe = new PipedInputStream(logStreamOutPipe);
		final BufferedReader logStreamReader = new BufferedReader(new InputStreamReader(logStreamInPipe));
		// Reader thread: copies each piped line to the target with the prefix "LOG: " and flushes
		// per line. It is non-daemon and leaves the loop only when readLine returns null, after
		// the write end is closed.
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				boolean closed = false;
				while (!closed) {
					try {
						String line = logStreamReader.readLine();
						while (line != null) {
							// Writes to targetPrintStream, not this. Log lines therefore never pass
							// back through the per-thread redirect check.
							targetPrintStream.println("LOG: " + line);
							targetPrintStream.flush();
							line = logStreamReader.readLine(); 
						}
						closed = true;
					} catch (IOException e) {
						// The last writing thread has ended with no data pending; wait for the next writer.
						try {
							Thread.sleep(100);
						} catch (InterruptedException ie) {
							return;
						}
					}
				}
			}
		});
		t.start();
		logReaderThread = t;
	}

	private PipedOutputStream logStreamOutPipe = null;
	private Thread logReaderThread;
	
	/**
	 * Sets the given "redirectToLog" state for the current thread.
	 * If true output is written as log output, otherwise directly to the target print stream.
	 * @param redirectToLog Target for output of messages.
	 */
	public void redirectOutputOfCurrentThread(boolean redirectToLog) {
		// The flag applies only to the calling thread. Threads that never call this write directly
		// to the target.
		redirect.put(Thread.currentThread(), redirectToLog);
	}

	/**
	 * @return Redirect output of current thread as log output (rather than write it directly to the target print stream).
	 */
	public boolean redirectOutputOfCurrentThread() {
		// A thread with no entry counts as not redirected.
		if (!redirect.containsKey(Thread.currentThread()))
			return false;
		return redirect.get(Thread.currentThread());
	}

	/**
	 * PrintStream's print methods encode text through this write path. Routing here therefore also
	 * sends print output to the log pipe when the flag is set.
	 */
	@Override
	public void write(byte[] buf, int off, int len) {
		if (redirectOutputOfCurrentThread()) {
			logPrintStream.write(buf, off, len);
		} else {
			super.write(buf, off, len);
		}
	}
	
	@Override
	public void write(int b) {
		if (redirectOutputOfCurrentThread()) {
			logPrintStream.write(b);
		} else {
			super.write(b);
		}
	}

	/**
	 * println is routed as one call, so the text and its line separator reach the same stream
	 * together.
	 */
	@Override
	public void println(String x) {
		if (redirectOutputOfCurrentThread()) {
			logPrintStream.println(x);
		} else {
			super.println(x);
		}
	}
		
	@Override
	public void close() {
		// Closing the log stream closes the pipe's write end, which lets the reader thread's loop
		// end.
		logPrintStream.close();
		try {
			logReaderThread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		super.close();
	}

}
