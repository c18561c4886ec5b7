/*
 * Stand-in for part of the GMF runtime (not served for this notation version), written from this
 * plug-in's calls; not the library's code.
 */
package org.eclipse.gmf.runtime.emf.core.edit;

import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.impl.TransactionalEditingDomainImpl;

/** The tool's one shared editing domain; models are loaded through its resource set. */
public class MEditingDomain {

	private static final TransactionalEditingDomain INSTANCE = new TransactionalEditingDomainImpl(
		new ResourceSetImpl());

	public static TransactionalEditingDomain getInstance() {
		return INSTANCE;
	}
}
