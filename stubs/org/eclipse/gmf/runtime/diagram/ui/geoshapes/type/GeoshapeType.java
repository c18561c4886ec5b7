/*
 * Stand-in for part of the GMF runtime (not served for this notation version), written from this
 * plug-in's calls; not the library's code.
 */
package org.eclipse.gmf.runtime.diagram.ui.geoshapes.type;

/** The geometric shapes a diagram can hold; each one's view type is its semantic hint. */
public enum GeoshapeType {
	CYLINDER, DIAMOND, HEXAGON, OCTAGON, OVAL, PENTAGON, RECTANGLE, ROUNDRECTANGLE, SHADOWRECTANGLE,
	THREEDRECTANGLE, TRIANGLE;

	public String getSemanticHint() {
		return name().toLowerCase();
	}
}
