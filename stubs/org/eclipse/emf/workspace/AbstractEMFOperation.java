/*
 * Stand-in for part of EMF Workspace (the served one needs an OSGi framework), written from this
 * plug-in's calls; not the library's code.
 */
package org.eclipse.emf.workspace;

import java.util.Map;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.AbstractOperation;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.impl.InternalTransaction;
import org.eclipse.emf.transaction.impl.TransactionalEditingDomainImpl;

/**
 * An operation whose work runs inside a read-write transaction with the given options, which is
 * the domain's active transaction while it runs. Undo and redo are not kept.
 */
public abstract class AbstractEMFOperation extends AbstractOperation {

	private final TransactionalEditingDomain domain;

	private final Map<?, ?> options;

	public AbstractEMFOperation(TransactionalEditingDomain domain, String label, Map<?, ?> options) {
		super(label);
		this.domain = domain;
		this.options = options;
	}

	public IStatus execute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		TransactionalEditingDomainImpl domainImpl = (TransactionalEditingDomainImpl) domain;
		InternalTransaction outer = domainImpl.getActiveTransaction();
		domainImpl.setActiveTransaction(new InternalTransaction() {

			public boolean isReadOnly() {
				return false;
			}

			public Map<?, ?> getOptions() {
				return options;
			}
		});
		try {
			return doExecute(monitor, info);
		} finally {
			domainImpl.setActiveTransaction(outer);
		}
	}

	protected abstract IStatus doExecute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException;

	public IStatus redo(IProgressMonitor monitor, IAdaptable info) {
		return Status.CANCEL_STATUS;
	}

	/**
	 * Returns cancel without undoing anything in this stub, while EMF Workspace undoes the changes
	 * recorded while the operation ran.
	 */
	public IStatus undo(IProgressMonitor monitor, IAdaptable info) {
		return Status.CANCEL_STATUS;
	}
}
