/*
 * Stand-in for part of the GMF runtime (not served for this notation version), written from this
 * plug-in's calls; not the library's code.
 */
package org.eclipse.gmf.runtime.common.core.util;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;

/** Logs to a plug-in's log; without a started plug-in, to standard error. */
public class Log {

	public static void error(Plugin plugin, int code, String message, Throwable throwable) {
		if (plugin == null) {
			System.err.println(message);
			if (throwable != null) {
				throwable.printStackTrace();
			}
		} else {
			plugin.getLog().log(new Status(IStatus.ERROR, plugin.getBundle().getSymbolicName(), code,
				message, throwable));
		}
	}
}
