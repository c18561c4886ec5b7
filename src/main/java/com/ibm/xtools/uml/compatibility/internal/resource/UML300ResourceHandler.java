package com.ibm.xtools.uml.compatibility.internal.resource;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.transaction.Transaction;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.impl.InternalTransaction;
import org.eclipse.emf.transaction.impl.InternalTransactionalEditingDomain;
import org.eclipse.emf.transaction.util.TransactionUtil;
import org.eclipse.emf.workspace.AbstractEMFOperation;
import org.eclipse.uml2.uml.Duration;
import org.eclipse.uml2.uml.TimeExpression;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.ValueSpecification;

/**
 * Resource handler that, after a resource is loaded, adds the values of
 * TimeExpression.expr and Duration.expr that are not contained in any
 * resource to the resource of their owning element.
 */
public class UML300ResourceHandler
		implements XMLResource.ResourceHandler {

	private static final Map<String,Object>	migrationOptions	= new HashMap<String,Object>();
	static {
		// These options make the migration run silently, without notifications, triggers or write
		// protection. isUnProtectedSilentTransactionInProgress checks for the same first three
		// options.
		migrationOptions.put(Transaction.OPTION_UNPROTECTED, Boolean.TRUE);
		migrationOptions.put(Transaction.OPTION_NO_NOTIFICATIONS, Boolean.TRUE);
		migrationOptions.put(Transaction.OPTION_NO_TRIGGERS, Boolean.TRUE);
		migrationOptions.put("no_sem_procs", Boolean.TRUE); //$NON-NLS-1$

	}

	/**
	 * {@inheritDoc}
	 */
	public void postLoad(final XMLResource resource, InputStream is, Map<?, ?> options) {
		TransactionalEditingDomain domain = TransactionUtil.getEditingDomain(resource);
		// If an unprotected silent write transaction is already active, the migration runs inside
		// it directly instead of opening a nested operation.
		if (!isUnProtectedSilentTransactionInProgress(domain)) {
			AbstractEMFOperation operation = new AbstractEMFOperation(domain, "", migrationOptions) { //$NON-NLS-1$


				/**
				 * {@inheritDoc}
				 */
				protected IStatus doExecute(IProgressMonitor monitor, IAdaptable info) {
					migrateResource(resource);
					return Status.OK_STATUS;
				}
			};
			try {
				operation.execute(new NullProgressMonitor(), null);
			} catch (ExecutionException e) {
				// A failed operation is only printed. Loading continues and the resource may be
				// left unmigrated.
				e.printStackTrace();
			}
		} else {
			migrateResource(resource);
		}
	}

	/**
	 * Adds the TimeExpression.expr and Duration.expr values that are not
	 * contained in any resource to the resource of their owner.
	 * 
	 * @param resource
	 */
	@SuppressWarnings("unchecked")
	private static void migrateResource(XMLResource resource) {

		// Matches are collected first and moved later, because adding to the resource contents
		// while the tree iterator is walking them would change the structure being iterated.
		List<TimeExpression> timeExpressionsToMigrate = new ArrayList<TimeExpression>();
		List<Duration> durationToMigrate = new ArrayList<Duration>();

		// collect time and duration elements for these values
		TreeIterator<EObject> itr = EcoreUtil.getAllProperContents(resource, false);
		while (itr.hasNext()) {
			EObject eObj = itr.next();
			if (eObj instanceof TimeExpression
				&& eObj.eIsSet(UMLPackage.Literals.TIME_EXPRESSION__EXPR)) {
				timeExpressionsToMigrate.add((TimeExpression) eObj);
			}
			if (eObj instanceof Duration
				&& eObj.eIsSet(UMLPackage.Literals.DURATION__EXPR)) {
				durationToMigrate.add((Duration) eObj);
			}
		}

		// Add TimeExpression.expr values without a resource to the owner's resource
		for (TimeExpression te : timeExpressionsToMigrate) {
			ValueSpecification specification = te.getExpr();
			// Only a value with no resource is moved. A value already in some resource, including
			// this one, keeps its place, so running the migration twice adds nothing new.
			if (specification.eResource() == null) {
				// This assumes the owner itself has a resource. That holds for every object
				// reached through this resource's proper contents.
				te.eResource().getContents().add(specification);
			}
		}

		// Add Duration.expr values without a resource to the owner's resource
		for (Duration duration : durationToMigrate) {
			ValueSpecification specification = duration.getExpr();
			if (specification.eResource() == null) {
				duration.eResource().getContents().add(specification);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void postSave(XMLResource resource, OutputStream os, Map<?, ?> options) {

	}

	/**
	 * {@inheritDoc}
	 */
	public void preLoad(XMLResource resource, InputStream is, Map<?, ?> options) {

	}

	/**
	 * {@inheritDoc}
	 */
	public void preSave(XMLResource resource, OutputStream os, Map<?, ?> options) {

	}

	/**
	 * Indicates whether or not the given editing domain is running an un-protected,
	 * silent transaction.
	 * 
	 * @param domain
	 *            A transactional editing domain.
	 * @return A transaction status.
	 */
	private static boolean isUnProtectedSilentTransactionInProgress(
			TransactionalEditingDomain domain) {
		if (domain instanceof InternalTransactionalEditingDomain) {
			InternalTransactionalEditingDomain internalEditingDomain = (InternalTransactionalEditingDomain) domain;
			// Only a writable transaction counts; a read-only transaction is not a valid context
			// for the migration, so a separate operation is run instead.
			InternalTransaction transaction = internalEditingDomain.getActiveTransaction();
			if (transaction != null &&
				!transaction.isReadOnly()) {
				Object unprotectedMode = transaction.getOptions().get(Transaction.OPTION_UNPROTECTED);
				if (Boolean.TRUE.equals(unprotectedMode)) {
					Object noNotificationMode = transaction.getOptions().get(
						Transaction.OPTION_NO_NOTIFICATIONS);
					Object noTriggersMode = transaction.getOptions().get(Transaction.OPTION_NO_TRIGGERS);
					// All three options must be TRUE, matching migrationOptions. A transaction
					// that is unprotected but still sends notifications or runs triggers would let
					// the migration edits reach listeners, so a separate silent operation is used.
					if (Boolean.TRUE.equals(noNotificationMode) && Boolean.TRUE.equals(noTriggersMode)) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
