/*
 * Stand-in for part of EMF Transaction (the served one needs an OSGi framework), written from this
 * plug-in's calls; not the library's code.
 */
package org.eclipse.emf.transaction;

import java.util.Map;

/** A transaction on an editing domain and the options it was started with. */
public interface Transaction {

	String OPTION_NO_NOTIFICATIONS = "silent"; //$NON-NLS-1$

	String OPTION_NO_TRIGGERS = "no_triggers"; //$NON-NLS-1$

	String OPTION_UNPROTECTED = "unprotected"; //$NON-NLS-1$

	boolean isReadOnly();

	Map<?, ?> getOptions();
}
