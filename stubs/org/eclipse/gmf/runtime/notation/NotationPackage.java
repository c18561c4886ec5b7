/*
 * Stand-in for the GMF notation model (the served GMF is too old to have it), written from this
 * plug-in's calls; not the library's code. The package is built in code and registered in the
 * global package registry when first touched.
 */
package org.eclipse.gmf.runtime.notation;

import static org.eclipse.gmf.runtime.notation.NotationFactory.attribute;
import static org.eclipse.gmf.runtime.notation.NotationFactory.eClass;
import static org.eclipse.gmf.runtime.notation.NotationFactory.reference;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcorePackage;

/**
 * Here NotationPackage is a final class holding a plain EPackage, unlike GMF, where
 * NotationPackage is an interface and eINSTANCE has that generated package type.
 */
public final class NotationPackage {

	public static final String eNS_URI = "http://www.eclipse.org/gmf/runtime/1.0.2/notation"; //$NON-NLS-1$

	public static final EPackage eINSTANCE = Literals.VIEW.getEPackage();

	private NotationPackage() {
	}

	public static final class Literals {

		private static final EPackage PACKAGE = NotationFactory.ePackage(NotationFactory.eINSTANCE,
			"notation", eNS_URI); //$NON-NLS-1$

		/**
		 * View is built here with no supertypes, unlike GMF's View, which extends EModelElement
		 * and so can hold annotations.
		 */
		public static final EClass VIEW = eClass(PACKAGE, "View", true); //$NON-NLS-1$
		public static final EClass NODE = eClass(PACKAGE, "Node", false, VIEW); //$NON-NLS-1$
		public static final EClass EDGE = eClass(PACKAGE, "Edge", false, VIEW); //$NON-NLS-1$
		public static final EClass DIAGRAM = eClass(PACKAGE, "Diagram", false, VIEW); //$NON-NLS-1$
		public static final EClass LAYOUT_CONSTRAINT = eClass(PACKAGE, "LayoutConstraint", true); //$NON-NLS-1$
		public static final EClass BOUNDS = eClass(PACKAGE, "Bounds", false, LAYOUT_CONSTRAINT); //$NON-NLS-1$

		public static final EClass STYLE = eClass(PACKAGE, "Style", true); //$NON-NLS-1$
		public static final EClass FILL_STYLE = eClass(PACKAGE, "FillStyle", false, STYLE); //$NON-NLS-1$
		public static final EClass LINE_STYLE = eClass(PACKAGE, "LineStyle", false, STYLE); //$NON-NLS-1$
		public static final EClass FONT_STYLE = eClass(PACKAGE, "FontStyle", false, STYLE); //$NON-NLS-1$
		public static final EClass SHAPE_STYLE = eClass(PACKAGE, "ShapeStyle", false, FONT_STYLE, FILL_STYLE, LINE_STYLE); //$NON-NLS-1$
		public static final EClass CONNECTOR_STYLE = eClass(PACKAGE, "ConnectorStyle", false, LINE_STYLE); //$NON-NLS-1$
		public static final EClass DIAGRAM_STYLE = eClass(PACKAGE, "DiagramStyle", false, STYLE); //$NON-NLS-1$
		public static final EClass DRAWER_STYLE = eClass(PACKAGE, "DrawerStyle", false, STYLE); //$NON-NLS-1$
		public static final EClass TITLE_STYLE = eClass(PACKAGE, "TitleStyle", false, STYLE); //$NON-NLS-1$
		public static final EClass SORTING_STYLE = eClass(PACKAGE, "SortingStyle", false, STYLE); //$NON-NLS-1$
		public static final EClass FILTERING_STYLE = eClass(PACKAGE, "FilteringStyle", false, STYLE); //$NON-NLS-1$
		public static final EClass CANONICAL_STYLE = eClass(PACKAGE, "CanonicalStyle", false, STYLE); //$NON-NLS-1$
		public static final EClass LINE_TYPE_STYLE = eClass(PACKAGE, "LineTypeStyle", false, STYLE); //$NON-NLS-1$
		public static final EClass TEXT_STYLE = eClass(PACKAGE, "TextStyle", false, STYLE); //$NON-NLS-1$

		public static final EClass SHAPE = eClass(PACKAGE, "Shape", false, NODE, SHAPE_STYLE); //$NON-NLS-1$
		public static final EClass CONNECTOR = eClass(PACKAGE, "Connector", false, EDGE, CONNECTOR_STYLE); //$NON-NLS-1$
		public static final EClass STANDARD_DIAGRAM = eClass(PACKAGE, "StandardDiagram", false, DIAGRAM, DIAGRAM_STYLE); //$NON-NLS-1$
		public static final EClass BASIC_DECORATION_NODE = eClass(PACKAGE, "BasicDecorationNode", false, NODE); //$NON-NLS-1$
		public static final EClass DECORATION_NODE = eClass(PACKAGE, "DecorationNode", false, BASIC_DECORATION_NODE); //$NON-NLS-1$
		public static final EClass BASIC_COMPARTMENT = eClass(PACKAGE, "BasicCompartment", false, DECORATION_NODE, DRAWER_STYLE, TITLE_STYLE); //$NON-NLS-1$
		public static final EClass COMPARTMENT = eClass(PACKAGE, "Compartment", false, BASIC_COMPARTMENT, CANONICAL_STYLE); //$NON-NLS-1$
		public static final EClass LIST_COMPARTMENT = eClass(PACKAGE, "ListCompartment", false, BASIC_COMPARTMENT, SORTING_STYLE, FILTERING_STYLE); //$NON-NLS-1$
		public static final EClass SEMANTIC_LIST_COMPARTMENT = eClass(PACKAGE, "SemanticListCompartment", false, LIST_COMPARTMENT); //$NON-NLS-1$

		public static final EAttribute VIEW__TYPE = attribute(VIEW, "type", EcorePackage.Literals.ESTRING, ""); //$NON-NLS-1$ //$NON-NLS-2$
		public static final EReference VIEW__ELEMENT = reference(VIEW, "element", EcorePackage.Literals.EOBJECT, false, false, false); //$NON-NLS-1$
		public static final EReference VIEW__PERSISTED_CHILDREN = reference(VIEW, "persistedChildren", NODE, true, true, false); //$NON-NLS-1$
		public static final EReference VIEW__TRANSIENT_CHILDREN = reference(VIEW, "transientChildren", NODE, true, true, true); //$NON-NLS-1$
		public static final EReference VIEW__STYLES = reference(VIEW, "styles", STYLE, true, true, false); //$NON-NLS-1$
		public static final EAttribute VIEW__VISIBLE = attribute(VIEW, "visible", EcorePackage.Literals.EBOOLEAN, "true"); //$NON-NLS-1$ //$NON-NLS-2$
		public static final EReference VIEW__SOURCE_EDGES = reference(VIEW, "sourceEdges", EDGE, false, true, true); //$NON-NLS-1$
		public static final EReference VIEW__TARGET_EDGES = reference(VIEW, "targetEdges", EDGE, false, true, true); //$NON-NLS-1$
		public static final EReference NODE__LAYOUT_CONSTRAINT = reference(NODE, "layoutConstraint", LAYOUT_CONSTRAINT, true, false, false); //$NON-NLS-1$
		public static final EReference EDGE__SOURCE = reference(EDGE, "source", VIEW, false, false, false); //$NON-NLS-1$
		public static final EReference EDGE__TARGET = reference(EDGE, "target", VIEW, false, false, false); //$NON-NLS-1$
		public static final EAttribute DIAGRAM__NAME = attribute(DIAGRAM, "name", EcorePackage.Literals.ESTRING, null); //$NON-NLS-1$
		public static final EReference DIAGRAM__PERSISTED_EDGES = reference(DIAGRAM, "persistedEdges", EDGE, true, true, false); //$NON-NLS-1$
		public static final EReference DIAGRAM__TRANSIENT_EDGES = reference(DIAGRAM, "transientEdges", EDGE, true, true, true); //$NON-NLS-1$
		public static final EAttribute BOUNDS__X = attribute(BOUNDS, "x", EcorePackage.Literals.EINT, "0"); //$NON-NLS-1$ //$NON-NLS-2$
		public static final EAttribute BOUNDS__Y = attribute(BOUNDS, "y", EcorePackage.Literals.EINT, "0"); //$NON-NLS-1$ //$NON-NLS-2$
		public static final EAttribute BOUNDS__WIDTH = attribute(BOUNDS, "width", EcorePackage.Literals.EINT, "-1"); //$NON-NLS-1$ //$NON-NLS-2$
		public static final EAttribute BOUNDS__HEIGHT = attribute(BOUNDS, "height", EcorePackage.Literals.EINT, "-1"); //$NON-NLS-1$ //$NON-NLS-2$
		public static final EAttribute FILL_STYLE__FILL_COLOR = attribute(FILL_STYLE, "fillColor", EcorePackage.Literals.EINT, "16777215"); //$NON-NLS-1$ //$NON-NLS-2$
		public static final EAttribute LINE_STYLE__LINE_COLOR = attribute(LINE_STYLE, "lineColor", EcorePackage.Literals.EINT, "11579568"); //$NON-NLS-1$ //$NON-NLS-2$
		public static final EAttribute LINE_STYLE__LINE_WIDTH = attribute(LINE_STYLE, "lineWidth", EcorePackage.Literals.EINT, "-1"); //$NON-NLS-1$ //$NON-NLS-2$
		public static final EAttribute FONT_STYLE__FONT_HEIGHT = attribute(FONT_STYLE, "fontHeight", EcorePackage.Literals.EINT, "9"); //$NON-NLS-1$ //$NON-NLS-2$

		static {
			VIEW__ELEMENT.setUnsettable(true);
			VIEW__SOURCE_EDGES.setEOpposite(EDGE__SOURCE);
			EDGE__SOURCE.setEOpposite(VIEW__SOURCE_EDGES);
			VIEW__TARGET_EDGES.setEOpposite(EDGE__TARGET);
			EDGE__TARGET.setEOpposite(VIEW__TARGET_EDGES);
		}

		private Literals() {
		}
	}
}
