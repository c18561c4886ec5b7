/*
 * Stand-in for part of EMF Transaction (the served one needs an OSGi framework), written from this
 * plug-in's calls; not the library's code.
 */
package org.eclipse.emf.transaction;

import org.eclipse.emf.ecore.resource.ResourceSet;

/** An editing domain whose resource set is changed only inside transactions. */
public interface TransactionalEditingDomain {

	ResourceSet getResourceSet();
}
