/*
 * Stand-in for part of EMF Transaction (the served one needs an OSGi framework), written from this
 * plug-in's calls; not the library's code.
 */
package org.eclipse.emf.transaction.impl;

import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

/** An editing domain over a resource set; it adapts the resource set, so that it can be found from it. */
public class TransactionalEditingDomainImpl extends AdapterImpl implements InternalTransactionalEditingDomain {

	private final ResourceSet resourceSet;

	private InternalTransaction activeTransaction;

	public TransactionalEditingDomainImpl(ResourceSet resourceSet) {
		this.resourceSet = resourceSet;
		resourceSet.eAdapters().add(this);
	}

	public ResourceSet getResourceSet() {
		return resourceSet;
	}

	public InternalTransaction getActiveTransaction() {
		return activeTransaction;
	}

	public void setActiveTransaction(InternalTransaction transaction) {
		activeTransaction = transaction;
	}

	public boolean isAdapterForType(Object type) {
		return type == TransactionalEditingDomain.class;
	}
}
