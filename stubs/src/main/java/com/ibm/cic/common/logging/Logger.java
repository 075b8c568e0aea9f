// Stand-in for the installer host's API: the host's log, over java.util.logging.
package com.ibm.cic.common.logging;

import java.util.logging.Level;

public class Logger {
	private static final Logger GLOBAL = new Logger(java.util.logging.Logger.getGlobal());

	private final java.util.logging.Logger log;

	private Logger(java.util.logging.Logger log) {
		this.log = log;
	}

	public static Logger getGlobalLogger() {
		return GLOBAL;
	}

	public static Logger getLogger(Class<?> type) {
		return new Logger(java.util.logging.Logger.getLogger(type.getName()));
	}

	public boolean isDebugLoggable() {
		return log.isLoggable(Level.FINE);
	}

	public void debug(Object message) {
		write(Level.FINE, message);
	}

	public void info(Object message) {
		write(Level.INFO, message);
	}

	public void error(Object message) {
		write(Level.SEVERE, message);
	}

	private void write(Level level, Object message) {
		if (message instanceof Throwable) {
			log.logp(level, log.getName(), null, ((Throwable) message).getMessage(), (Throwable) message);
		} else {
			log.logp(level, log.getName(), null, String.valueOf(message));
		}
	}
}
