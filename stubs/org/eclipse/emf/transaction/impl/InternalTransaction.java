/*
 * Stand-in for part of EMF Transaction (the served one needs an OSGi framework), written from this
 * plug-in's calls; not the library's code.
 */
package org.eclipse.emf.transaction.impl;

import org.eclipse.emf.transaction.Transaction;

/** A transaction as its editing domain sees it. */
public interface InternalTransaction extends Transaction {
}
