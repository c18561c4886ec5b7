/*
 * Checks the appearance step of the emx upgrade. Old default colours, line widths and font heights
 * on shapes and edges are replaced by new values or theme values, while values that are not old
 * defaults stay. Each test loads the shared MODEL plus one diagram with Models.load under the emx
 * handler. It then reads features through get, which looks on the view first and on its styles
 * second. The first test covers comment notes and edges, the second the defaults of each element
 * kind, proxies and compartments.
 */
package com.ibm.xtools.uml.compatibility.internal.resource;

import static org.eclipse.gmf.runtime.notation.NotationPackage.Literals.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.gmf.runtime.notation.View;
import org.junit.jupiter.api.Test;

/** Old colours, line widths and font heights as the emx upgrade's appearance migrator moves them. */
class UMLAppearanceMigrator102Test {

	/**
	 * The values the upgrade writes when it hands an old default to the theme. Assertions compare
	 * against these rather than against the input numbers.
	 */
	private static final int THEME_FILL = 0xF8F8F8, THEME_LINE = 0x808080, THEME_EDGE = 0x606060;

	/**
	 * One model holds a comment, a constraint, an initial node, a send signal action, a junction
	 * and a class, so diagram views can point at each kind by xmi:id.
	 */
	private static final String MODEL = "<uml:Model xmi:id='m' name='M'><ownedComment xmi:id='c'/><ownedRule xmi:id='r' name='R'/>"
		+ "<packagedElement xmi:type='uml:Activity' xmi:id='a' name='A'><node xmi:type='uml:InitialNode' xmi:id='i'/>"
		+ "<node xmi:type='uml:SendSignalAction' xmi:id='s'/></packagedElement>"
		+ "<packagedElement xmi:type='uml:StateMachine' xmi:id='sm' name='S'><region xmi:id='rg'>"
		+ "<subvertex xmi:type='uml:Pseudostate' xmi:id='j' kind='junction'/></region></packagedElement>"
		+ "<packagedElement xmi:type='uml:Class' xmi:id='k' name='K'/></uml:Model>";

	/**
	 * Builds an untyped child whose ShapeStyle carries the given attributes. With a null element
	 * the view refers to no element at all.
	 */
	private static String shape(String id, String element, String style) {
		return "<persistedChildren xmi:id='" + id + "'" + (element == null ? "" : " element='" + element + "'")
			+ "><styles xmi:type='notation:ShapeStyle' " + style + "/></persistedChildren>";
	}

	/**
	 * A fill, line or font feature sits on the view itself when the view's class extends that
	 * style. Otherwise it sits on a matching style object in the styles list. The feature's
	 * containing class decides which of the two is read.
	 */
	private static Object get(Resource resource, String id, EStructuralFeature feature) {
		View view = (View) resource.getEObject(id);
		return feature.getEContainingClass().isInstance(view) ? view.eGet(feature)
			: view.getStyle(feature.getEContainingClass()).eGet(feature);
	}

	@Test
	void movesOldCommentAndEdgeColoursToTheTheme() throws Exception {
		// The note refers to comment c and keeps old comment fill and line colours in its
		// ShapeStyle. The class shape sets none, and the link is an edge from note to class.
		Resource resource = Models.load("emx", MODEL + "<notation:Diagram xmi:id='d' type='Freeform'>"
			+ shape("note", "c", "fillColor='16770508' lineColor='13369344'") + shape("class", "k", "")
			+ "<persistedEdges xmi:id='link' source='note' target='class'><styles xmi:type='notation:ConnectorStyle'/></persistedEdges>"
			+ "</notation:Diagram>");

		// The old comment colours become fixed new colours rather than theme values, and the note
		// gets height 8 although the file set none.
		assertEquals(0xE1FAFF, get(resource, "note", FILL_STYLE__FILL_COLOR));
		assertEquals(0x78A0A0, get(resource, "note", LINE_STYLE__LINE_COLOR));
		assertEquals(8, get(resource, "note", FONT_STYLE__FONT_HEIGHT));
		// An edge with only a ConnectorStyle ends with the theme edge colour.
		assertEquals(THEME_EDGE, get(resource, "link", LINE_STYLE__LINE_COLOR));
	}

	@Test
	void movesOnlyTheOldDefaultsOfEachElementKind() throws Exception {
		// Each shape sets values that either are or are not an old default for its element kind,
		// so the results show which ones the migrator moves.
		Resource resource = Models.load("emx", MODEL + "<notation:Diagram xmi:id='d' type='Freeform'>"
			+ shape("constraint", "r", "fillColor='13421823' lineColor='1234'")
			+ shape("initial", "i", "fillColor='11579568' lineWidth='2'")
			+ shape("action", "s", "lineWidth='2' fontHeight='10'")
			+ shape("junction", "j", "fillColor='0' lineColor='0'")
			+ shape("oval", null, "fillColor='13434879' lineColor='52428'").replace("'oval'", "'oval' type='oval'")
			+ shape("class", "k", "")
			+ "<persistedChildren xmi:id='proxy'><element xmi:type='uml:Comment' href='Missing.emx#c'/>"
			+ "<styles xmi:type='notation:ShapeStyle' fillColor='16770508'/></persistedChildren>"
			+ "<persistedChildren xmi:id='compartment'><styles xmi:type='notation:DrawerStyle'/><styles xmi:type='notation:CanonicalStyle'/>"
			+ "<styles xmi:type='notation:TitleStyle'/><styles xmi:type='notation:FontStyle'/></persistedChildren>"
			+ "</notation:Diagram>");

		// The constraint's fill is an old default and becomes a new colour, but its line colour
		// 1234 is not one, so it is kept.
		assertEquals(0xF0F0FF, get(resource, "constraint", FILL_STYLE__FILL_COLOR));
		assertEquals(1234, get(resource, "constraint", LINE_STYLE__LINE_COLOR));
		// The initial node's fill goes to the theme, and its width of 2 drops to 1.
		assertEquals(THEME_FILL, get(resource, "initial", FILL_STYLE__FILL_COLOR));
		assertEquals(1, get(resource, "initial", LINE_STYLE__LINE_WIDTH));
		// For the action, width 2 also drops to 1, the fill it never set gets the theme fill, and
		// font height 10 is kept.
		assertEquals(1, get(resource, "action", LINE_STYLE__LINE_WIDTH));
		assertEquals(THEME_FILL, get(resource, "action", FILL_STYLE__FILL_COLOR));
		assertEquals(10, get(resource, "action", FONT_STYLE__FONT_HEIGHT));
		// The junction's colours and the colours of the oval-typed view with no element both end
		// as theme fill and line.
		assertEquals(THEME_FILL, get(resource, "junction", FILL_STYLE__FILL_COLOR));
		assertEquals(THEME_LINE, get(resource, "junction", LINE_STYLE__LINE_COLOR));
		assertEquals(THEME_FILL, get(resource, "oval", FILL_STYLE__FILL_COLOR));
		assertEquals(THEME_LINE, get(resource, "oval", LINE_STYLE__LINE_COLOR));
		// A class shape with no colours in the file still ends with the theme line colour.
		assertEquals(THEME_LINE, get(resource, "class", LINE_STYLE__LINE_COLOR));
		// A view whose element is an unresolved Comment proxy is not handled as a comment. Its
		// comment-like fill goes to the theme fill, not the new comment colour, and the element
		// stays a proxy.
		assertEquals(THEME_FILL, get(resource, "proxy", FILL_STYLE__FILL_COLOR));
		assertTrue(((EObject) resource.getEObject("proxy").eGet(VIEW__ELEMENT, false)).eIsProxy());
		// The compartment's FontStyle has no height in the file and ends with height 9.
		assertEquals(9, get(resource, "compartment", FONT_STYLE__FONT_HEIGHT));
	}
}
