/*
 * Stand-in for part of the GMF runtime (not served for this notation version), written from this
 * plug-in's calls; not the library's code.
 */
package org.eclipse.gmf.runtime.diagram.core.services;

import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.NotationFactory;
import org.eclipse.gmf.runtime.notation.NotationPackage;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.uml2.uml.StructuredActivityNode;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * Creates views as the tool's view providers do: a shape or connector of the hinted type for the
 * element, holding the list or shape compartments that views of its kind have.
 */
public class ViewService {

	private static final ViewService INSTANCE = new ViewService();

	public static ViewService getInstance() {
		return INSTANCE;
	}

	/**
	 * Puts the new view into the container: edges into a diagram's edges, nodes into its children,
	 * persisted or transient; index -1 is the end.
	 */
	public View createView(Class viewKind, IAdaptable semanticAdapter, View containerView,
			String semanticHint, int index, boolean persisted, PreferencesHint preferencesHint) {
		// This stub ignores the preferences hint, so new views get no styles from a preference
		// store, unlike GMF, whose view factories set them from it.
		EObject element = semanticAdapter == null ? null : semanticAdapter.getAdapter(EObject.class);
		boolean edge = Edge.class.isAssignableFrom(viewKind);
		View view = edge ? NotationFactory.eINSTANCE.createConnector() : NotationFactory.eINSTANCE.createShape();
		view.setType(semanticHint);
		view.setElement(element);
		for (String compartmentType : getCompartmentTypes(semanticHint, element)) {
			View compartment = compartmentType.matches("(Attribute|Operation|Enumeration|Signal)Compartment") //$NON-NLS-1$
				? NotationFactory.eINSTANCE.createSemanticListCompartment() : NotationFactory.eINSTANCE.createCompartment();
			compartment.setType(compartmentType);
			view.getPersistedChildren().add(compartment);
		}
		EReference feature = edge
			? (persisted ? NotationPackage.Literals.DIAGRAM__PERSISTED_EDGES : NotationPackage.Literals.DIAGRAM__TRANSIENT_EDGES)
			: (persisted ? NotationPackage.Literals.VIEW__PERSISTED_CHILDREN : NotationPackage.Literals.VIEW__TRANSIENT_CHILDREN);
		List views = (List) containerView.eGet(feature);
		views.add(index < 0 ? views.size() : index, view);
		return view;
	}

	private String[] getCompartmentTypes(String semanticHint, EObject element) {
		EClass eClass = element == null ? null : element.eClass();
		return "Activity Frame".equals(semanticHint) ? new String[] {"ActivityCompartment"} //$NON-NLS-1$ //$NON-NLS-2$
			: "Partition".equals(semanticHint) ? new String[] {"PartitionCompartment"} //$NON-NLS-1$ //$NON-NLS-2$
			: element instanceof StructuredActivityNode ? new String[] {"StructuredActivityNodeCompartment"} //$NON-NLS-1$
			: eClass == UMLPackage.Literals.CLASS ? new String[] {"AttributeCompartment", "OperationCompartment"} //$NON-NLS-1$ //$NON-NLS-2$
			: eClass == UMLPackage.Literals.ENUMERATION ? new String[] {"EnumerationCompartment"} //$NON-NLS-1$
			: eClass == UMLPackage.Literals.SIGNAL ? new String[] {"SignalCompartment"} : new String[0]; //$NON-NLS-1$
	}
}
