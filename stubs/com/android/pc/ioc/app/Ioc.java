// Stand-in for the IoC framework's Ioc, which no registry serves: only the logger that the
// adapters call, writing to Android's log.
package com.android.pc.ioc.app;

import android.util.Log;

public class Ioc {
	private static final Ioc ioc = new Ioc();
	private final Logger logger = new Logger();

	public static Ioc getIoc() {
		return ioc;
	}

	public Logger getLogger() {
		return logger;
	}

	public static class Logger {
		public void d(String msg) {
			Log.d("Ioc", msg);
		}
	}
}
