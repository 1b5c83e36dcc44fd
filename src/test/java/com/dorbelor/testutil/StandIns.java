/*
 * Starts the Python server scripts under stubs/server as child processes, one per port, reusing a
 * running one and starting it again if it has died. Port 8180 is shared: a test's in-process
 * HttpServer and backend.py each stop the other before taking the port. Starting and stopping wait
 * until the port actually opens or closes. idleUntil advances the Robolectric main looper in small
 * steps, with short real sleeps, until a condition holds, so work from background threads can
 * arrive.
 */
package com.dorbelor.testutil;

import android.os.Looper;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The server stand-ins of stubs/server, started once per test JVM, and the main-looper waits the tests share.
 * Port 8180 (the backend address of the settings) is held either by backend.py or by a test's own server.
 */
public final class StandIns {
	/**
	 * Server process per port, kept so a later call can reuse or stop it.
	 */
	private static final Map<Integer, Process> RUNNING = new HashMap<>();
	/**
	 * The in-process server on 8180, or null when backend.py may hold that port.
	 */
	private static HttpServer own;

	private StandIns() {
	}

	public static void backend() {
		start("backend.py", 8180);
	}

	public static void qiniuUpload() {
		start("qiniu_server.py", 8181);
	}

	/** HTTPS on 443; it writes target/openplatform/truststore.jks, which surefire's argLine trusts. */
	public static void openPlatform() {
		start("openplatform_server.py", 443, "--cert-dir", "target/openplatform");
	}

	/** Answers the backend address with the test's own handler instead of backend.py. */
	public static void serve(HttpHandler handler) {
		try {
			// backend.py may hold 8180, so it is stopped first.
			stop(8180);
			if (own == null) {
				own = HttpServer.create(new InetSocketAddress("127.0.0.1", 8180), 0);
				own.start();
			} else {
				// The server is kept and only its handler swapped, so 8180 never closes between
				// tests in the JVM.
				own.removeContext("/");
			}
			own.createContext("/", handler);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	public static synchronized void stop(int port) {
		if (port == 8180 && own != null) {
			own.stop(0);
			own = null;
		}
		// Waits for the port to close so the next bind on it does not fail.
		Process p = RUNNING.remove(port);
		if (p != null) {
			p.destroy();
			waitPort(port, false);
		}
	}

	private static synchronized void start(String script, int port, String... args) {
		if (port == 8180) {
			// Frees 8180 from a test's own server before backend.py binds it.
			stop(8180);
		}
		// A live process is reused; a dead one falls through and is started again.
		if (RUNNING.containsKey(port) && RUNNING.get(port).isAlive()) {
			return;
		}
		String[] cmd = new String[args.length + 2];
		cmd[0] = "python3";
		cmd[1] = "stubs/server/" + script;
		System.arraycopy(args, 0, cmd, 2, args.length);
		try {
			Process p = new ProcessBuilder(cmd).directory(new File(System.getProperty("user.dir")))
					.redirectErrorStream(true).redirectOutput(new File("target/" + script + ".log")).start();
			RUNNING.put(port, p);
			// Kills the child when the JVM exits, since nothing else stops it after the last test.
			Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		// Returns only once the server accepts connections, or fails after 20 s.
		waitPort(port, true);
	}

	private static void waitPort(int port, boolean open) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			// A successful connect means the port is open, and a refused one means it is closed;
			// each attempt is 100 ms apart, for up to 20 s.
			try (Socket s = new Socket("127.0.0.1", port)) {
				if (open) {
					return;
				}
			} catch (Exception e) {
				if (!open) {
					return;
				}
			}
			sleep(100);
		}
		fail("port " + port + (open ? " did not open" : " did not close"));
	}

	/** Runs the main looper (and its clock) until the condition holds; fails after timeoutMs of real time. */
	public static void idleUntil(BooleanSupplier condition, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("condition not reached in " + timeoutMs + " ms");
			}
			// 100 ms of looper time runs due posts and timers; the 20 ms real sleep lets network
			// threads deliver results.
			idle(100);
			sleep(20);
		}
	}

	/** Advances the main looper's clock by ms, running what falls due. */
	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// Restores the interrupt flag instead of dropping it.
			Thread.currentThread().interrupt();
		}
	}
}
