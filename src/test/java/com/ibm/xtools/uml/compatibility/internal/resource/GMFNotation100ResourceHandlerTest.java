/*
 * Checks how loading an emx file through the "emx" handler rewrites old notation views into
 * notation and UML notation classes. Each test builds a diagram body and passes it to Models.load,
 * which wraps it in the XMI header, writes it to a new file and loads it through the host. The
 * test then finds views by their xmi:id and compares their eClass. The first test checks that a
 * replaced view keeps its place in the diagram, its type, style values, children and edge ends.
 * The other two check which class is chosen from styles, layout, edges, diagram type and element
 * type.
 */
package com.ibm.xtools.uml.compatibility.internal.resource;

import static com.ibm.xtools.umlnotation.UmlnotationPackage.Literals.*;
import static org.eclipse.gmf.runtime.notation.NotationPackage.Literals.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.gmf.runtime.notation.View;
import org.junit.jupiter.api.Test;

/** Old notation views as GMFNotation100ResourceHandler replaces them at the end of the emx upgrade. */
class GMFNotation100ResourceHandlerTest {

	/**
	 * Every test goes through the "emx" handler, so the returned resource is already upgraded when
	 * the assertions run.
	 */
	private static Resource load(String diagrams) throws Exception {
		return Models.load("emx", diagrams);
	}

	/**
	 * The lookup by xmi:id only works if replacement views keep the ids of the views they replace.
	 * The id is also the assertion message, so a failure names the view.
	 */
	private static void assertClass(EClass expected, Resource resource, String id) {
		assertSame(expected, resource.getEObject(id).eClass(), id);
	}

	@Test
	void replacesViewsKeepingTheirPlaceContentsAndReferences() throws Exception {
		// The shape holds its fill and font values on a ShapeStyle and has one nested child. The
		// edge joins the shape to the component view, so the test can check that the replacements
		// still hold both ends.
		Resource resource = load("<notation:Diagram xmi:id='d' type='Freeform'>"
			+ "<persistedChildren xmi:id='shape' type='Box'><styles xmi:type='notation:ShapeStyle' fillColor='255' fontHeight='12'/>"
			+ "<persistedChildren xmi:id='label' type='Name'/></persistedChildren>"
			+ "<persistedChildren xmi:id='component'><styles xmi:type='umlnotation:UMLComponentStyle'/></persistedChildren>"
			+ "<persistedChildren xmi:id='frame'><styles xmi:type='umlnotation:UMLFrameStyle'/></persistedChildren>"
			+ "<persistedChildren xmi:id='classifier'><styles xmi:type='umlnotation:UMLClassifierStyle'/></persistedChildren>"
			+ "<persistedEdges xmi:id='edge' source='shape' target='component'><styles xmi:type='notation:ConnectorStyle'/></persistedEdges>"
			+ "</notation:Diagram>");

		View shape = (View) resource.getEObject("shape");
		assertSame(SHAPE, shape.eClass());
		// Index 0 among the diagram's contents shows that the replacement took the old shape's
		// place, ahead of its siblings.
		assertEquals(0, resource.getEObject("d").eContents().indexOf(shape));
		assertEquals("Box", shape.getType());
		// Both values are read through the fill and font style features of the shape itself, so
		// the upgraded Shape carries the ShapeStyle's 255 and 12 directly.
		assertEquals(255, shape.eGet(FILL_STYLE__FILL_COLOR));
		assertEquals(12, shape.eGet(FONT_STYLE__FONT_HEIGHT));
		// No style object is left once its values have moved onto the view.
		assertTrue(shape.getStyles().isEmpty());
		// The nested Name view is still the shape's first child, and it is the same object as the
		// one found under its id.
		assertSame(resource.getEObject("label"), shape.getChildren().get(0));
		// Each UML style on an untyped child picks its own class: component style gives a
		// component, frame style a frame, and classifier style a classifier shape.
		assertClass(UML_COMPONENT, resource, "component");
		assertClass(UML_FRAME, resource, "frame");
		assertClass(UML_CLASSIFIER_SHAPE, resource, "classifier");
		// The edge becomes a Connector whose ends are the replaced views, not the objects read
		// from the file.
		EObject edge = resource.getEObject("edge");
		assertSame(CONNECTOR, edge.eClass());
		assertSame(shape, edge.eGet(EDGE__SOURCE));
		assertSame(resource.getEObject("component"), edge.eGet(EDGE__TARGET));
		// The opposite side is kept as well: the shape lists exactly one outgoing edge.
		assertEquals(1, ((java.util.List<?>) shape.eGet(VIEW__SOURCE_EDGES)).size());
	}

	@Test
	void choosesDiagramDecorationAndCompartmentClassesByStyles() throws Exception {
		// A child template with an id, a type and its style elements, filled in by String.format
		// below.
		String compartment = "<persistedChildren xmi:id='%s' type='%s'>%s</persistedChildren>";
		// Three diagrams cover the diagram rules: a type other than Freeform, a Freeform one with
		// UMLDiagramStyle, and a Freeform one with a plain DiagramStyle. The children of the last
		// one vary in layout, edges, type and styles.
		Resource resource = load("<notation:Diagram xmi:id='kind' type='Class'/>"
			+ "<notation:Diagram xmi:id='umlStyle' type='Freeform'><styles xmi:type='umlnotation:UMLDiagramStyle'/></notation:Diagram>"
			+ "<notation:Diagram xmi:id='standard' type='Freeform'><styles xmi:type='notation:DiagramStyle'/>"
			+ "<persistedChildren xmi:id='basic'/>"
			+ "<persistedChildren xmi:id='laidOut'><layoutConstraint xmi:type='notation:Bounds'/></persistedChildren>"
			+ "<persistedChildren xmi:id='linked'/><persistedChildren xmi:id='other'/>"
			+ "<persistedChildren xmi:id='note' type='StereotypeAttributeNote'/>"
			+ String.format(compartment, "semantic", "AttributeCompartment",
				"<styles xmi:type='notation:DrawerStyle'/><styles xmi:type='umlnotation:UMLListCompartmentStyle'/>")
			+ String.format(compartment, "umlList", "Other",
				"<styles xmi:type='notation:DrawerStyle'/><styles xmi:type='umlnotation:UMLListCompartmentStyle'/>")
			+ String.format(compartment, "list", "L", "<styles xmi:type='notation:DrawerStyle'/><styles xmi:type='notation:SortingStyle'/>"
				+ "<styles xmi:type='notation:FilteringStyle'/><styles xmi:type='notation:TitleStyle'/>")
			+ String.format(compartment, "shapes", "S", "<styles xmi:type='notation:DrawerStyle'/>"
				+ "<styles xmi:type='notation:CanonicalStyle'/><styles xmi:type='notation:TitleStyle'/>")
			+ String.format(compartment, "drawer", "D", "<styles xmi:type='notation:DrawerStyle'/>")
			+ "<persistedEdges source='linked' target='other'/></notation:Diagram>");

		// A Class-typed diagram with no styles becomes a UML diagram, just as UMLDiagramStyle
		// does. Only the Freeform one with a plain DiagramStyle stays a standard diagram.
		assertClass(UML_DIAGRAM, resource, "kind");
		assertClass(UML_DIAGRAM, resource, "umlStyle");
		assertClass(STANDARD_DIAGRAM, resource, "standard");
		// Untyped children without styles are split by what else they have. With nothing they
		// become a basic decoration node, with a Bounds constraint a decoration node, and as an
		// edge end a full Node.
		assertClass(BASIC_DECORATION_NODE, resource, "basic");
		assertClass(DECORATION_NODE, resource, "laidOut");
		assertClass(NODE, resource, "linked");
		// The AttributeCompartment type with a UML list style gives the semantic list compartment.
		// The same styles under another type give a plain list compartment, and so do sorting,
		// filtering and title styles.
		assertClass(SEMANTIC_LIST_COMPARTMENT, resource, "semantic");
		assertClass(LIST_COMPARTMENT, resource, "umlList");
		assertClass(LIST_COMPARTMENT, resource, "list");
		// A canonical style with a title style gives a Compartment; a DrawerStyle alone gives a
		// basic one.
		assertClass(COMPARTMENT, resource, "shapes");
		assertClass(BASIC_COMPARTMENT, resource, "drawer");
		// A StereotypeAttributeNote becomes a Shape and gains line type and text styles that were
		// not in the file.
		View note = (View) resource.getEObject("note");
		assertSame(SHAPE, note.eClass());
		assertNotNull(note.getStyle(LINE_TYPE_STYLE));
		assertNotNull(note.getStyle(TEXT_STYLE));
	}

	@Test
	void mapsTimingAndInteractionOverviewViewsByTypeThenUnresolvedElementClass() throws Exception {
		// The ruler is chosen by its type. The lifeline and message have no type, so only their
		// element, an href that does not resolve, can decide their class.
		Resource resource = load("<notation:Diagram xmi:id='t' type='Timing'>"
			+ "<persistedChildren xmi:id='ruler' type='TimingDiagramRuler'/>"
			+ "<persistedChildren xmi:id='lifeline'><element xmi:type='uml:Lifeline' href='Missing.emx#l'/></persistedChildren>"
			+ "<persistedEdges xmi:id='message'><element xmi:type='uml:Message' href='Missing.emx#m'/></persistedEdges>"
			+ "</notation:Diagram><notation:Diagram xmi:id='o' type='InteractionOverview'>"
			+ "<persistedChildren xmi:id='inline' type='InlineInteraction'/></notation:Diagram>");

		// In a Timing diagram, an element typed Lifeline gives a UML shape and Message gives a UML
		// connector. InlineInteraction in an InteractionOverview diagram gives a UML shape as
		// well.
		assertClass(UML_TIMING_RULER, resource, "ruler");
		assertClass(UML_SHAPE, resource, "lifeline");
		assertClass(UML_CONNECTOR, resource, "message");
		assertClass(UML_SHAPE, resource, "inline");
		// Reading with resolve false shows the element is still a proxy, so the class was chosen
		// from the proxy's eClass without loading its target.
		assertTrue(((EObject) resource.getEObject("lifeline").eGet(VIEW__ELEMENT, false)).eIsProxy());
	}
}
