package com.ibm.xtools.rmp.ui.diagram.themes;

import org.eclipse.swt.graphics.RGB;

/**
 * The colour a theme gives to edges.
 */
public class EdgeAppearance {

	private final RGB lineColor;

	/**
	 * The RGB is stored as given, not copied, so the caller shares it.
	 */
	public EdgeAppearance(RGB lineColor) {
		this.lineColor = lineColor;
	}

	public RGB getLineColor() {
		return lineColor;
	}
}
