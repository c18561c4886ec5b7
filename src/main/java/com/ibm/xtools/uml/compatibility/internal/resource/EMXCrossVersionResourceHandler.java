/*
 * After a model resource loads, walks its contents once and upgrades what it finds. Diagram views
 * are rebuilt against fresh templates from the view service, activity frames and partitions are
 * restructured, and old messages, execution specifications and stereotyped expressions are
 * converted to newer UML forms. Each Node or Edge is handled together with its whole subtree, and
 * that subtree is then pruned from the walk. View upgrades that fail add a Warning to the resource
 * instead of throwing. After the walk, UML21ResourceHandler and then the GMF notation handler
 * post-process the same resource.
 */
package com.ibm.xtools.uml.compatibility.internal.resource;

import com.ibm.xtools.notation.compatibility.internal.resourcehandlers.GMFNotation100ResourceHandler;
import com.ibm.xtools.uml.compatibility.internal.l10n.CompatibilityResourceManager;
import com.ibm.xtools.uml.core.internal.UmlCorePlugin;
import com.ibm.xtools.uml.msl.internal.util.IDiagnosticWarning;
import com.ibm.xtools.uml.ui.diagram.internal.IPreferenceConstants;
import com.ibm.xtools.umlnotation.UMLAlignmentKind;
import com.ibm.xtools.umlnotation.UMLFrameStyle;

import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.FeatureMap;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.BasicResourceHandler;
import org.eclipse.emf.ecore.xml.type.AnyType;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.util.Log;
import org.eclipse.gmf.runtime.diagram.core.services.ViewService;
import org.eclipse.gmf.runtime.diagram.core.util.ViewUtil;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.emf.core.edit.MEditingDomain;
import org.eclipse.gmf.runtime.emf.core.util.EObjectAdapter;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.NotationFactory;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.uml2.uml.Action;
import org.eclipse.uml2.uml.Activity;
import org.eclipse.uml2.uml.ActivityPartition;
import org.eclipse.uml2.uml.AssociationClass;
import org.eclipse.uml2.uml.Behavior;
import org.eclipse.uml2.uml.Event;
import org.eclipse.uml2.uml.ExecutionSpecification;
import org.eclipse.uml2.uml.Expression;
import org.eclipse.uml2.uml.InteractionConstraint;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageEnd;
import org.eclipse.uml2.uml.MessageOccurrenceSpecification;
import org.eclipse.uml2.uml.MessageSort;
import org.eclipse.uml2.uml.OccurrenceSpecification;
import org.eclipse.uml2.uml.OpaqueExpression;
import org.eclipse.uml2.uml.StateMachine;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.StructuredActivityNode;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * Resource handler that, after loading, upgrades diagram views and UML elements of models saved
 * by earlier versions, and then runs the UML 2.1 and GMF notation compatibility handlers.
 */
public class EMXCrossVersionResourceHandler
		extends BasicResourceHandler
{

	/**
	 * Option map passed to every template-creation command in upversionView; the static block
	 * fills it once and nothing changes it afterwards.
	 */
	private static final Map OPTIONS = new HashMap();

	static
	{
		OPTIONS.put("no_triggers", Boolean.TRUE); //$NON-NLS-1$
		OPTIONS.put("unprotected", Boolean.TRUE); //$NON-NLS-1$
		OPTIONS.put("no_validation", Boolean.TRUE); //$NON-NLS-1$
		OPTIONS.put("no_sem_procs", Boolean.TRUE); //$NON-NLS-1$
	}

	/**
	 * Diagnostic entry added to a resource's warnings list; line and column are always UNKNOWN
	 * (0), and location is the resource URI.
	 */
	static class Warning implements IDiagnosticWarning
	{
		public static final int UNKNOWN = 0;

		String message = null;

		XMLResource resource = null;

		Stereotype stereotype = null;

		String description = null;

		public Warning(XMLResource resource, String message) {
			this.resource = resource;
			this.message = message;
		}

		/**
		 * Used for migration report entries, which carry a description as well as the message.
		 */
		public Warning(XMLResource resource, String message, String elementFullName,
				String description) {
			this.resource = resource;
			this.message = message;
			this.description = description;
		}

		/* (non-Javadoc)
		 * @see com.ibm.xtools.uml.msl.internal.util.IDiagnosticWarning#getColumn()
		 */
		public int getColumn() {
			return UNKNOWN;
		}

		/* (non-Javadoc)
		 * @see com.ibm.xtools.uml.msl.internal.util.IDiagnosticWarning#getLine()
		 */
		public int getLine() {
			return UNKNOWN;
		}

		/* (non-Javadoc)
		 * @see com.ibm.xtools.uml.msl.internal.util.IDiagnosticWarning#getLocation()
		 */
		public String getLocation() {
			// Reads the URI at call time, so the resource given to the constructor must not be
			// null.
			return resource.getURI().toString();
		}

		/* (non-Javadoc)
		 * @see com.ibm.xtools.uml.msl.internal.util.IDiagnosticWarning#getMessage()
		 */
		public String getMessage() {
			return message;
		}

		public String getDescription() {
			return description;

		}

		public void setDescription(String description) {
			this.description = description;
		}

	}

	/**
	 * Warning that also carries the throwable that caused it.
	 */
	static class Error extends Warning
	{

		Throwable exception;

		public Error(XMLResource resource, String message, Throwable exception) {
			super(resource, message);
			this.exception = exception;
		}

		public Throwable getException() {
			return exception;
		}
	}

	/**
	 * Returns the first direct child whose element is the same object (==) as the given one, or
	 * null if there is none; upversionView uses it when a template child has an empty type.
	 */
	private View getChildBySematicElement(EObject element, View view) {
		EList children = view.getChildren();
		for (Iterator iter = children.iterator(); iter.hasNext();)
		{
			View child = (View) iter.next();
			if (child.getElement() == element)
				return child;
		}
		return null;
	}

	public void postLoad(final XMLResource resource, InputStream is, Map options) {
		// The walk covers notation and UML objects alike; the instanceof chain decides how each
		// object is handled.
		TreeIterator it = resource.getAllContents();
		while (it.hasNext())
		{
			EObject eobj = (EObject) it.next();
			if (eobj instanceof Node || eobj instanceof Edge)
			{
				View view = (View) eobj;
				// Partitions are moved into the activity compartment first, so the later passes
				// find them inside the compartment, where upversionActions recurses into them
				// through their PartitionCompartment.
				if (isActivityFrame(view))
				{
					upversionPartitions(view, resource);
					upversionView(view, resource);
					upversionActions(view, resource);
				}
				else if (isAssociationClass(view))
				{
					upversionAssociationClass(view, resource);
				}
				else
				{
					upversionView(view, resource);
				}
				// Children of a view handled here are not visited again by this walk; nested views
				// are reached only through the per-kind recursion above.
				it.prune();
			}
			else if (eobj instanceof Message)
			{
				upversionMessage((Message) eobj, resource);
			}
			else if (eobj instanceof ExecutionSpecification)
			{
				upversionExecutionSpecification((ExecutionSpecification) eobj, resource);
			}
			else if (eobj instanceof Expression)
			{
				upversionExpression((Expression) eobj, resource);
			}
		}

		// Runs only after the walk above, so these handlers see the already upgraded views and
		// elements.
		new UML21ResourceHandler().postLoad(resource, is, options);
		new GMFNotation100ResourceHandler().postLoad(resource, is, options);
	}

	/**
	 * Walks every descendant of the association-class view, but not the view itself. Each
	 * descendant whose element is an AssociationClass is upgraded; before that, any descendant
	 * that is not an Edge loses its explicit element, and its type is cleared when it was
	 * "AssociationClass".
	 */
	private void upversionAssociationClass(View associationClassView, XMLResource resource) {
		TreeIterator iterator = associationClassView.eAllContents();
		while (iterator.hasNext())
		{
			Object object = iterator.next();
			if (object instanceof View)
			{
				View child = (View) object;
				if (child.getElement() instanceof AssociationClass)
				{
					if (!(child instanceof Edge))
					{
						if ("AssociationClass".equals(child.getType())) //$NON-NLS-1$
						{
							child.setType(null);
						}
						child.unsetElement();
					}
					upversionView(child, resource);
				}
			}
		}
	}

	private boolean isAssociationClass(View view) {
		if (view.getElement() instanceof AssociationClass)
		{
			return true;
		}
		return false;
	}

	/**
	 * Has a side effect: a view of an Activity with an empty type is given the type "Activity
	 * Frame". A null type is not "" and so is left alone.
	 */
	private boolean isActivityFrame(View view) {
		if ("Activity Frame".equals(view.getType())) //$NON-NLS-1$
		{
			return true;
		}
		if (view.getElement() instanceof Activity && "".equals(view.getType()))
		{
			view.setType("Activity Frame"); //$NON-NLS-1$
			return true;
		}
		return false;
	}

	private boolean isActivityCompartment(View view) {
		return "ActivityCompartment".equals(view.getType()); //$NON-NLS-1$
	}

	/**
	 * Finds the activity compartment (the last one if there are several) and makes it visible,
	 * then collects the "Partition" children. Only when a compartment exists, each partition is
	 * replaced by a new Partition view inside the compartment for the same element, and the old
	 * partition's children are moved into the new PartitionCompartment.
	 */
	private void upversionPartitions(View frame, XMLResource resource) {
		View compartment = null;
		List partitions = new ArrayList();
		// Partitions are only collected here and removed afterwards, so the frame's child list is
		// not changed while this iterator runs.
		for (Iterator i = frame.getChildren().iterator(); i.hasNext();)
		{
			View child = (View) i.next();
			if (isActivityCompartment(child))
			{
				compartment = child;
				upversionActivityCompartment(child, resource);
			}
			else if ("Partition".equals(child.getType())) //$NON-NLS-1$
			{
				partitions.add(child);
			}
		}
		if (compartment != null)
		{
			for (Iterator i = partitions.iterator(); i.hasNext();)
			{
				View partition = (View) i.next();
				frame.removeChild(partition);

				View newPartition = ViewService.getInstance().createView(Node.class,
					new EObjectAdapter(partition.getElement()), compartment,
					"Partition", -1, true, //$NON-NLS-1$
					IPreferenceConstants.UML_DIAGRAM_PREFERENCES_HINT);
				// The loop below requires the created partition to have a PartitionCompartment
				// child.
				View partitionCompartment = ViewUtil.getChildBySemanticHint(newPartition,
					"PartitionCompartment"); //$NON-NLS-1$
				// Copied first because adding a child to the new compartment moves it out of the
				// old partition's containment list, which would break iteration over that list.
				List cache = new ArrayList(partition.getChildren());
				for (Iterator j = cache.iterator(); j.hasNext();)
				{
					View child = (View) j.next();
					// Each child keeps its kind: transient children go to the transient list and
					// all others to the persisted list.
					if (child.eContainingFeature().isTransient())
					{
						partitionCompartment.getTransientChildren().add(child);
					}
					else
					{
						partitionCompartment.getPersistedChildren().add(child);
					}

				}
			}
		}

	}

	private void upversionActivityCompartment(View ac, XMLResource resource) {
		// Make the ac visible
		if (!ac.isVisible())
		{
			ac.setVisible(true);
		}
	}

	/**
	 * Picks the compartment by the view's own type: ActivityCompartment for frames,
	 * PartitionCompartment for partitions, and otherwise StructuredActivityNodeCompartment. Action
	 * views are upgraded, structured nodes and partitions are searched recursively, and partition
	 * views themselves are not upgraded here.
	 */
	private void upversionActions(View view, XMLResource resource) {
		View comp = null;
		if ("Activity Frame".equals(view.getType())) //$NON-NLS-1$
		{
			comp = ViewUtil.getChildBySemanticHint(view,
				"ActivityCompartment"); //$NON-NLS-1$
		}
		else if ("Partition".equals(view.getType())) //$NON-NLS-1$
		{
			comp = ViewUtil.getChildBySemanticHint(view,
				"PartitionCompartment"); //$NON-NLS-1$
		}
		else
		{
			comp = ViewUtil.getChildBySemanticHint(view,
				"StructuredActivityNodeCompartment"); //$NON-NLS-1$
		}

		if (comp != null)
		{
			for (Iterator i = comp.getChildren().iterator(); i.hasNext();)
			{
				View child = (View) i.next();
				EObject element = child.getElement();
				if (element instanceof Action)
				{
					upversionView(child, resource);
					if (element instanceof StructuredActivityNode)
					{
						upversionActions(child, resource);
					}
				}
				else if (element instanceof ActivityPartition)
				{
					upversionActions(child, resource);
				}
			}
		}
	}

	/**
	 * Upgrades a view by creating a fresh template view for the same element and type, then
	 * merging in the template children the view lacks. Views without an element skip the merge,
	 * but frame styles are still upgraded.
	 */
	private void upversionView(View view, XMLResource resource) {
		if (view.getElement() != null)
		{
			final View newContainer;

			// The throwaway container copies the kind, type and element of the real parent, so the
			// view service builds the template in the same context without touching the real
			// parent. The parent must be a View for the casts below.
			if (view.eContainer() instanceof Diagram)
			{
				newContainer = NotationFactory.eINSTANCE.createDiagram();
			}
			else
				if (view.eContainer() instanceof Edge)
				{
					newContainer = NotationFactory.eINSTANCE.createEdge();
				}
				else
				{
					newContainer = NotationFactory.eINSTANCE.createNode();
				}
			newContainer.setType(((View) view.eContainer()).getType());
			newContainer.setElement(((View) view.eContainer()).getElement());

			// Any view that is not a Node is created as an Edge.
			final Class viewClass = view instanceof Node ? Node.class : Edge.class;
			final EObject semanticElement = view.getElement();

			View template = null;
			TransactionalEditingDomain domain = MEditingDomain.getInstance();
			AbstractTransactionalCommand cmd = new AbstractTransactionalCommand(domain, "", //$NON-NLS-1$
					OPTIONS, new ArrayList())
			{

				protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info)
						throws ExecutionException {
					View createdTemplate = null;
					// A proxy element (an unresolved reference) gets no template, so the result is
					// null and the warning path below is taken.
					if (semanticElement != null && !semanticElement.eIsProxy())
					{

						IAdaptable compound = semanticElement != null ? new EObjectAdapter(
								semanticElement)
								: null;
						createdTemplate = ViewService.getInstance().createView(viewClass,
							compound, newContainer, view.getType(), -1,
							true, IPreferenceConstants.UML_DIAGRAM_PREFERENCES_HINT);
					}
					return new CommandResult(Status.OK_STATUS, createdTemplate);
				}
			};
			try
			{
				// On failure the error is logged and the view is left unchanged; no warning is
				// added in this case.
				cmd.execute(new NullProgressMonitor(), null);
			}
			catch (ExecutionException exc)
			{
				Log.error(UmlCorePlugin.getDefault(), 4, exc.getLocalizedMessage(), exc);
				return;
			}
			Object returnValue = cmd.getCommandResult().getReturnValue();
			// Records a warning naming the view and element and leaves the view unchanged.
			if (returnValue == null || !(returnValue instanceof View))
			{
				Warning warning = semanticElement != null ? new EMXCrossVersionResourceHandler.Warning(
						resource, MessageFormat.format(
								CompatibilityResourceManager.EMXCrossVersionResourceHandler_upversionViewFailed_Semantic,
								new String[]
								{
										view.toString(), semanticElement.toString()
								}))
						: new EMXCrossVersionResourceHandler.Warning(
								resource,
								MessageFormat.format(
									CompatibilityResourceManager.EMXCrossVersionResourceHandler_upversionViewFailed,
									new String[]
									{

									view.toString()
									}));
				resource.getWarnings().add(warning);

				return;
			}
			else
				template = (View) returnValue;

			// Copied because adding a template child to the view moves it out of the template's
			// containment list.
			List cache = new ArrayList(template.getChildren());
			// Index of the clone within its own list of the template. Example with all children persisted:
			// template [A,B,C] and view [B]. A is inserted at 0, B matches, and C is inserted at
			// 2, giving [A,B,C].
			int persistedIndex = -1;
			// Counts transient template children separately, so each clone's index refers to its
			// own list.
			int transientIndex = -1;
			for (Iterator e = cache.iterator(); e.hasNext();)
			{
				View clone = (View) e.next();
				// Pre-increment gives the first child of each kind index 0. Another example:
				// template [A,B,C] and view [C] give A at 0, B at 1, and C matches, so the result
				// is [A,B,C].
				int index = clone.eContainingFeature().isTransient() ? ++transientIndex : ++persistedIndex;
				// A template child must have a non-null type. A non-empty type is matched by
				// semantic hint, and an empty type is matched by element identity.
				View child = clone.getType().length() > 0 ? ViewUtil.getChildBySemanticHint(view,
					clone.getType()) : getChildBySematicElement(clone.getElement(), view);
				if (child == null)
				{
					if (clone.eContainingFeature().isTransient())
					{
						view.getTransientChildren().add(index, clone);
					}
					else
					{
						view.getPersistedChildren().add(index, clone);
					}
				}
				else
				{
					// When the template child has no explicit element, the matching existing child
					// is made the same by unsetting its element.
					if (!clone.isSetElement())
						child.unsetElement();
				}
			}
		}

		// Runs whether or not the view had an element, and only for activity frames and state
		// machines.
		if (isUMLFrameStyledView(view))
			upversionUMLFrameStyle(view, resource);
	}

	private boolean isUMLFrameStyledView(View view) {
		// Calling isActivityFrame can also set the type of an untyped Activity view.
		if (!isActivityFrame(view) && !isStatemachine(view))
			return false;
		return true;
	}

	/**
	 * Unlike isActivityFrame, this check does not change the view's type.
	 */
	private boolean isStatemachine(View view) {
		if ("Statemachine".equals(view.getType())) //$NON-NLS-1$
			return true;
		if ((view.getElement() instanceof StateMachine) && "".equals(view.getType())) //$NON-NLS-1$
			return true;
		return false;
	}

	/**
	 * For each UMLFrameStyle, looks for XML attributes that EMF did not recognize on load; EMF
	 * keeps these as an AnyType in the resource's extension map. A saved verticalAlignment is read
	 * with parseBoolean, so "true" or "TRUE" sets horizontal alignment, while "false" or "yes"
	 * leaves the alignment alone. A style with no extension data at all is also set to horizontal.
	 */
	private void upversionUMLFrameStyle(View view, XMLResource resource) {
		for (Iterator it = view.getStyles().iterator(); it.hasNext();)
		{
			Object obj = it.next();
			if (obj instanceof UMLFrameStyle)
			{
				UMLFrameStyle style = (UMLFrameStyle) obj;
				AnyType type = (AnyType) resource.getEObjectToExtensionMap().get(style);
				if (type != null)
				{
					String stringVal = (String) getAttributeValue(type.getAnyAttribute(),
						"verticalAlignment"); //$NON-NLS-1$
					if (stringVal != null)
					{
						boolean isVertical = Boolean.parseBoolean(stringVal);
						// A saved vertical alignment is switched to horizontal
						if (isVertical)
						{
							style.setAlignment((UMLAlignmentKind.HORIZONTAL_LITERAL));
						}
					}
				}
				else
				{
					style.setAlignment(UMLAlignmentKind.HORIZONTAL_LITERAL);
				}
			}
		}
	}

	/**
	 * Linear scan that returns the value of the first entry whose feature name equals the given
	 * name, or null if none does; the caller casts the value to String.
	 */
	private Object getAttributeValue(FeatureMap featureMap, String name) {
		for (Iterator entries = featureMap.iterator(); entries.hasNext();)
		{
			FeatureMap.Entry entry = (FeatureMap.Entry) entries.next();
			if (name.equals(entry.getEStructuralFeature().getName()))
			{
				return entry.getValue();
			}
		}
		return null;
	}

	/**
	 * Reads the detail keys of the message's annotation whose source is the UML namespace URI. The
	 * keys are checked in order "create", "destroy", "return", and only the first match applies.
	 * The annotation itself is left in place.
	 */
	private void upversionMessage(Message message, XMLResource resource) {

		EAnnotation keywordsAnnotation = message.getEAnnotation(UMLPackage.eINSTANCE.getNsURI());
		if (keywordsAnnotation != null)
		{
			Set keys = keywordsAnnotation.getDetails().keySet();
			if (keys.contains("create")) //$NON-NLS-1$
			{
				message.setMessageSort(MessageSort.CREATE_MESSAGE_LITERAL);
				MessageEnd end = message.getReceiveEvent();
				if (end != null && end instanceof MessageOccurrenceSpecification)
				{
					MessageOccurrenceSpecification spec = (MessageOccurrenceSpecification) end;
					// Each create message gets its own new, unnamed CreationEvent in the nearest
					// package.
					spec.setEvent((Event) message.getNearestPackage().createPackagedElement(null,
						UMLPackage.eINSTANCE.getCreationEvent()));
				}
			}
			else
				if (keys.contains("destroy")) //$NON-NLS-1$
				{
					message.setMessageSort(MessageSort.DELETE_MESSAGE_LITERAL);

					MessageEnd end = message.getReceiveEvent();
					if (end != null && end instanceof MessageOccurrenceSpecification)
					{
						MessageOccurrenceSpecification spec = (MessageOccurrenceSpecification) end;
						// Looks up a DestructionEvent in the nearest package, creating one when
						// none is found (last argument true), so destroy messages can share an
						// event.
						Event event = (Event) message.getNearestPackage().getPackagedElement(null,
							true, UMLPackage.eINSTANCE.getDestructionEvent(), true);

						spec.setEvent(event);
					}
				}
				else
					if (keys.contains("return")) //$NON-NLS-1$
					{
						message.setMessageSort(MessageSort.REPLY_LITERAL);
					}
		}

	}

	/**
	 * Adds the lifelines covered by the start occurrence to the execution specification's covered
	 * list; a specification with no start is left unchanged.
	 */
	private void upversionExecutionSpecification(ExecutionSpecification spec, XMLResource resource) {

		if (spec.getStart() != null)
		{
			OccurrenceSpecification start = spec.getStart();
			spec.getCovereds().addAll(start.getCovereds());
		}

	}

	/**
	 * Converts only an expression that has the UML2 opaque-expression stereotype applied, an empty
	 * or null symbol and no operands. Even then, only an expression owned by an
	 * InteractionConstraint is morphed into an OpaqueExpression that takes the stereotype's
	 * language, body and behavior.
	 */
	private void upversionExpression(Expression expr, XMLResource resource) {
		Stereotype stereotype = UMLResourceHandler.getUML2OpaqueExpressionStereotype(expr);

		if (stereotype != null && expr.isStereotypeApplied(stereotype)
				&& (expr.getSymbol() == null || expr.getSymbol().equals(""))) //$NON-NLS-1$
		{
			if (expr.getOperands().isEmpty())
			{
				String language = (String) expr.getValue(stereotype, "language"); //$NON-NLS-1$
				String body = (String) expr.getValue(stereotype, "body"); //$NON-NLS-1$
				Behavior behavior = (Behavior) expr.getValue(stereotype, "behavior"); //$NON-NLS-1$
				if (expr.eContainer() instanceof InteractionConstraint)
				{
					// morph replaces the expression in the resource; the values read from the
					// stereotype before this call are written onto the replacement.
					OpaqueExpression opaqueExpr = (OpaqueExpression) UMLResourceHandler.morph(expr,
						UMLPackage.Literals.OPAQUE_EXPRESSION, resource);
					opaqueExpr.getLanguages().add(language);
					opaqueExpr.getBodies().add(body);
					opaqueExpr.setBehavior(behavior);
				}
			}
		}

	}

}
