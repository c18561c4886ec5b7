/*
 * Stand-in for part of EMF Transaction (the served one needs an OSGi framework), written from this
 * plug-in's calls; not the library's code.
 */
package org.eclipse.emf.transaction.impl;

import org.eclipse.emf.transaction.TransactionalEditingDomain;

/** An editing domain that tells which transaction is running. */
public interface InternalTransactionalEditingDomain extends TransactionalEditingDomain {

	/** The running transaction, or null. */
	InternalTransaction getActiveTransaction();
}
