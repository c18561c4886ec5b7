/*
 * Stand-in for part of EMF Transaction (the served one needs an OSGi framework), written from this
 * plug-in's calls; not the library's code.
 */
package org.eclipse.emf.transaction.util;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

public class TransactionUtil {

	/** The editing domain of the resource's resource set, or null. */
	public static TransactionalEditingDomain getEditingDomain(Resource resource) {
		// A null resource throws here; the library returns null.
		ResourceSet resourceSet = resource.getResourceSet();
		return resourceSet == null ? null
			: (TransactionalEditingDomain) EcoreUtil.getExistingAdapter(resourceSet, TransactionalEditingDomain.class);
	}
}
