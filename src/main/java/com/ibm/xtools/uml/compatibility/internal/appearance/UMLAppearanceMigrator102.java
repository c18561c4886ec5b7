/*
 * Rewrites notation styles on diagram nodes and edges, replacing old hard-coded appearance values
 * with the defaults of the current UML theme, but only where a view still holds exactly the old
 * value, so values a user changed are kept. The public entry point sends ordinary nodes to the
 * node path and edges to the edge path, and leaves every other view untouched. Each path
 * initializes the predefined themes, reads the view's element without resolving proxies, looks up
 * the theme default appearance, and then calls replaceFeatureValue once per feature.
 * replaceFeatureValue finds the object that owns the feature, either the view or one of its
 * styles, and writes only on an exact match.
 */
package com.ibm.xtools.uml.compatibility.internal.appearance;

import com.ibm.xtools.notation.compatibility.internal.appearance.IAppearanceMigrator;
import com.ibm.xtools.rmp.ui.diagram.themes.DefaultTheme;
import com.ibm.xtools.rmp.ui.diagram.themes.EdgeAppearance;
import com.ibm.xtools.rmp.ui.diagram.themes.ShapeAppearance;
import com.ibm.xtools.rmp.ui.diagram.util.RGBConstants;
import com.ibm.xtools.rmp.ui.diagram.util.RGBIntegerConverter;
import com.ibm.xtools.uml.ui.diagram.internal.themes.UMLThemeInfo;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.gmf.runtime.diagram.core.util.ViewType;
import org.eclipse.gmf.runtime.diagram.ui.geoshapes.type.GeoshapeType;
import org.eclipse.gmf.runtime.emf.core.util.EMFCoreUtil;
import org.eclipse.gmf.runtime.notation.BasicDecorationNode;
import org.eclipse.gmf.runtime.notation.Compartment;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.NotationPackage;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.uml2.uml.Pseudostate;
import org.eclipse.uml2.uml.PseudostateKind;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * Appearance migration logic specific to UML models.
 */
public class UMLAppearanceMigrator102 implements IAppearanceMigrator {

	/**
	 * View type strings for geoshapes and notes, filled once by the static block. It is consulted
	 * only for nodes that have no semantic element.
	 */
	private static Set<String> geoshapeTypes = new HashSet<String>();
	
	static {
		// Populate all the known geoshape types
		geoshapeTypes.add(GeoshapeType.CYLINDER.getSemanticHint().intern());
		geoshapeTypes.add(GeoshapeType.DIAMOND.getSemanticHint().intern());
		geoshapeTypes.add(GeoshapeType.HEXAGON.getSemanticHint().intern());
		geoshapeTypes.add(GeoshapeType.OCTAGON.getSemanticHint().intern());
		geoshapeTypes.add(GeoshapeType.OVAL.getSemanticHint().intern());
		geoshapeTypes.add(GeoshapeType.PENTAGON.getSemanticHint().intern());
		geoshapeTypes.add(GeoshapeType.RECTANGLE.getSemanticHint().intern());
		geoshapeTypes.add(GeoshapeType.ROUNDRECTANGLE.getSemanticHint().intern());
		geoshapeTypes.add(GeoshapeType.SHADOWRECTANGLE.getSemanticHint().intern());
		geoshapeTypes.add(GeoshapeType.THREEDRECTANGLE.getSemanticHint().intern());
		geoshapeTypes.add(GeoshapeType.TRIANGLE.getSemanticHint().intern());
		geoshapeTypes.add(ViewType.NOTE);
		
	}
	
	/**
	 * Only the given view is migrated. Decoration nodes and compartments fail the node test and
	 * are not edges, so they fall through both branches unchanged.
	 */
	public void migrateAppearance(View view, boolean includeDependents) {
		
		if (view instanceof Node && !(view instanceof BasicDecorationNode) && !(view instanceof Compartment)) {
			migrateAppearance((Node)view);	
		} else if (view instanceof Edge){
			
			migrateApperance((Edge)view);
		}
		
	}
	
	private void migrateAppearance(Node node) {
		ShapeAppearance defaultAppearance = null;
		
		UMLThemeInfo themeInfo = UMLThemeInfo.getInstance();
		// The predefined themes are initialized before the default appearance is looked up from
		// them.
		themeInfo.getPredefinedThemes().initPredefinedThemes(themeInfo.getScopeContext());
		
		// Passing false to eGet returns the element without resolving it, so an unloaded reference
		// stays a proxy.
		EObject subject = (EObject)node.eGet(NotationPackage.Literals.VIEW__ELEMENT, false);
		
		// When the element is an unresolved proxy, a new empty view of the same EClass is created,
		// and that view is used for the theme lookup instead of the node.
		defaultAppearance = (ShapeAppearance) DefaultTheme.getDefaultAppearanceForView(((subject == null || !subject.eIsProxy()) ? node : (View) node.eClass().getEPackage().getEFactoryInstance().create(node.eClass())), themeInfo);
		
		// Null when the view has no element. Otherwise it is the element's EClass, which is also
		// obtained for an unresolved proxy.
		EClass proxyClass = subject != null ? EMFCoreUtil.getProxyClass(subject) : null;
		
		
		// Each branch compares EClass identity, so a subclass such as OpaqueAction does not match
		// ACTION. Only the first matching branch runs.
		if (proxyClass == UMLPackage.Literals.CONSTRAINT) {
			replaceFeatureValue(node,
				NotationPackage.Literals.FILL_STYLE__FILL_COLOR,
				RGBIntegerConverter.RGBToInteger(RGBConstants.diagramLightRed),
				RGBIntegerConverter.RGBToInteger(defaultAppearance.getFillColor()));
			replaceFeatureValue(node,
				NotationPackage.Literals.LINE_STYLE__LINE_COLOR,
				RGBIntegerConverter.RGBToInteger(RGBConstants.diagramRed),
				RGBIntegerConverter.RGBToInteger(defaultAppearance.getLineColor()));
		} else if (proxyClass == UMLPackage.Literals.COMMENT) {
			replaceFeatureValue(node,
				NotationPackage.Literals.FILL_STYLE__FILL_COLOR,
				RGBIntegerConverter.RGBToInteger(RGBConstants.diagramLightBlue),
				RGBIntegerConverter.RGBToInteger(defaultAppearance.getFillColor()));
			replaceFeatureValue(node,
				NotationPackage.Literals.LINE_STYLE__LINE_COLOR,
				RGBIntegerConverter.RGBToInteger(RGBConstants.diagramBlue),
				RGBIntegerConverter.RGBToInteger(defaultAppearance.getLineColor()));
		} else if (proxyClass == UMLPackage.Literals.INITIAL_NODE ||
			proxyClass == UMLPackage.Literals.FORK_NODE ||
				proxyClass == UMLPackage.Literals.JOIN_NODE ||
				(proxyClass == UMLPackage.Literals.PSEUDOSTATE &&
					(PseudostateKind.JOIN_LITERAL.equals(((Pseudostate)subject).getKind()) ||
						PseudostateKind.FORK_LITERAL.equals(((Pseudostate)subject).getKind()) ||
						PseudostateKind.INITIAL_LITERAL.equals(((Pseudostate)subject).getKind())))) {
			// Initial, fork and join nodes, whether they are activity nodes or pseudostates of
			// those kinds, were gray in both fill and line.
			replaceFeatureValue(node,
				NotationPackage.Literals.FILL_STYLE__FILL_COLOR,
				RGBIntegerConverter.RGBToInteger(RGBConstants.diagramGray),
				RGBIntegerConverter.RGBToInteger(defaultAppearance.getFillColor()));
			replaceFeatureValue(node,
				NotationPackage.Literals.LINE_STYLE__LINE_COLOR,
				RGBIntegerConverter.RGBToInteger(RGBConstants.diagramGray),
				RGBIntegerConverter.RGBToInteger(defaultAppearance.getLineColor()));
			// Initial nodes and initial pseudostates also had a line width of 2, which is lowered
			// to 1.
			if (proxyClass == UMLPackage.Literals.INITIAL_NODE || 
				(proxyClass == UMLPackage.Literals.PSEUDOSTATE &&
						PseudostateKind.INITIAL_LITERAL.equals(((Pseudostate)subject).getKind()))) {
				replaceFeatureValue(
					node,
					NotationPackage.Literals.LINE_STYLE__LINE_WIDTH,
					new Integer(2), new Integer(1));
			}
			
		} else if (proxyClass == UMLPackage.Literals.ACTION ||
				proxyClass == UMLPackage.Literals.ACCEPT_EVENT_ACTION ||
				proxyClass == UMLPackage.Literals.ACTIVITY_FINAL_NODE ||
				proxyClass == UMLPackage.Literals.DECISION_NODE ||
				proxyClass == UMLPackage.Literals.MERGE_NODE ||
			    proxyClass == UMLPackage.Literals.FLOW_FINAL_NODE ||
				proxyClass == UMLPackage.Literals.SEND_SIGNAL_ACTION ||
			    proxyClass == UMLPackage.Literals.STRUCTURED_ACTIVITY_NODE ||
				proxyClass == UMLPackage.Literals.LOOP_NODE ||
				proxyClass == UMLPackage.Literals.CONDITIONAL_NODE ||
				proxyClass == UMLPackage.Literals.EXPANSION_REGION ||
				proxyClass == UMLPackage.Literals.STATE ||
				(proxyClass == UMLPackage.Literals.PSEUDOSTATE && 
						!PseudostateKind.JOIN_LITERAL.equals(((Pseudostate)subject).getKind()) &&
						!PseudostateKind.FORK_LITERAL.equals(((Pseudostate)subject).getKind()) &&
						!PseudostateKind.JUNCTION_LITERAL.equals(((Pseudostate)subject).getKind()) &&
						!PseudostateKind.TERMINATE_LITERAL.equals(((Pseudostate)subject).getKind()) &&
						!PseudostateKind.INITIAL_LITERAL.equals(((Pseudostate)subject).getKind()))) {
			// Actions, states and pseudostates of any kind other than join, fork, junction,
			// terminate and initial had width 2, a white fill and a gray line.
			replaceFeatureValue(
				node,
				NotationPackage.Literals.LINE_STYLE__LINE_WIDTH,
				new Integer(2), new Integer(1));
			replaceFeatureValue(node,
				NotationPackage.Literals.FILL_STYLE__FILL_COLOR,
				RGBIntegerConverter.RGBToInteger(RGBConstants.white),
				RGBIntegerConverter.RGBToInteger(defaultAppearance.getFillColor()));
			replaceFeatureValue(node,
				NotationPackage.Literals.LINE_STYLE__LINE_COLOR,
				RGBIntegerConverter.RGBToInteger(RGBConstants.diagramGray),
				RGBIntegerConverter.RGBToInteger(defaultAppearance.getLineColor()));
		} else if (proxyClass == UMLPackage.Literals.PSEUDOSTATE && 
				PseudostateKind.JUNCTION_LITERAL.equals(((Pseudostate)subject).getKind())) {
			// Junction pseudostates were black in both fill and line.
			replaceFeatureValue(node,
				NotationPackage.Literals.FILL_STYLE__FILL_COLOR,
				RGBIntegerConverter.RGBToInteger(RGBConstants.black),
				RGBIntegerConverter.RGBToInteger(defaultAppearance.getFillColor()));
			replaceFeatureValue(node,
				NotationPackage.Literals.LINE_STYLE__LINE_COLOR,
				RGBIntegerConverter.RGBToInteger(RGBConstants.black),
				RGBIntegerConverter.RGBToInteger(defaultAppearance.getLineColor()));
		} else if (proxyClass == null && geoshapeTypes.contains(node.getType())) {
			// Only views without an element reach this branch. A note or geoshape view had a light
			// yellow fill and a dark yellow line.
			replaceFeatureValue(
				node,
				NotationPackage.Literals.FILL_STYLE__FILL_COLOR,
				RGBIntegerConverter.RGBToInteger(RGBConstants.diagramLightYellow),
				RGBIntegerConverter.RGBToInteger(defaultAppearance.getFillColor()));
			replaceFeatureValue(
				node,
				NotationPackage.Literals.LINE_STYLE__LINE_COLOR,
				RGBIntegerConverter.RGBToInteger(RGBConstants.diagramDarkYellow),
				RGBIntegerConverter.RGBToInteger(defaultAppearance.getLineColor()));
		} else if (proxyClass != null) {
			// any other semantic element gets the generic defaults
			replaceFeatureValue(
				node,
				NotationPackage.Literals.FILL_STYLE__FILL_COLOR,
				RGBIntegerConverter.RGBToInteger(RGBConstants.white),
				RGBIntegerConverter.RGBToInteger(defaultAppearance.getFillColor()));
			// For example, a terminate pseudostate is excluded by every earlier branch and ends
			// here, so its white fill and gray line are migrated.
			replaceFeatureValue(
				node,
				NotationPackage.Literals.LINE_STYLE__LINE_COLOR,
				RGBIntegerConverter.RGBToInteger(RGBConstants.diagramGray),
				RGBIntegerConverter.RGBToInteger(defaultAppearance.getLineColor()));
		}
		
		// Runs for every node after the branch above, including element-less nodes whose type is
		// not in the set. A font height of 9 becomes 8.
		replaceFeatureValue(node,
			NotationPackage.Literals.FONT_STYLE__FONT_HEIGHT,
			new Integer(9), new Integer(8));
		
	}

	/**
	 * Edges have only their line color migrated, from gray to the theme default.
	 */
	private void migrateApperance(Edge edge) {
		EdgeAppearance defaultAppearance = null;
		
		UMLThemeInfo themeInfo = UMLThemeInfo.getInstance();
		themeInfo.getPredefinedThemes().initPredefinedThemes(themeInfo.getScopeContext());
		
		EObject subject = (EObject)edge.eGet(NotationPackage.Literals.VIEW__ELEMENT, false);
		
		// Uses the same proxy substitution as the node path, creating an empty edge of the same
		// EClass when the element is an unresolved proxy.
		defaultAppearance =  (EdgeAppearance) DefaultTheme.getDefaultAppearanceForView(((subject == null || !subject.eIsProxy()) ? edge : (Edge) edge.eClass().getEPackage().getEFactoryInstance().create(edge.eClass())), themeInfo);

		replaceFeatureValue(edge,
			NotationPackage.Literals.LINE_STYLE__LINE_COLOR,
			RGBIntegerConverter.RGBToInteger(RGBConstants.diagramGray),
			RGBIntegerConverter.RGBToInteger(defaultAppearance.getLineColor()));
		
	}
	
	/**
	 * Returns the view itself when the view is an instance of the class that declares the feature,
	 * such as a node that is also a fill style. Otherwise it returns the view's attached style of
	 * that class, which is null when there is none.
	 */
	private static EObject getObjectSupportingAppearanceFeature(View view,
		EStructuralFeature feature) {
		EClass eClass = feature.getEContainingClass();
		
		if (eClass.isInstance(view)) {
			return view;
		} else {
			return view.getStyle(eClass);
		}
	}

	// Sets the feature only while it still holds the expected old default.
	private static void replaceFeatureValue(View view,
		EStructuralFeature feature, Object expectedValue, Object newValue) {
		// A null result means no object on this view carries the feature, so nothing is written.
		EObject object = getObjectSupportingAppearanceFeature(view, feature);

		if (object != null) {
			Object currentValue = object.eGet(feature);
			// equals compares boxed values, so a stored height of 9 matches Integer 9 and is set
			// to 8, while a stored 10 is left alone. The identity test lets a null expected value
			// match a null current value.
			if ((currentValue != null && currentValue.equals(expectedValue))
				|| currentValue == expectedValue) {
				object.eSet(feature, newValue);
			}
		}
	}
	
}
