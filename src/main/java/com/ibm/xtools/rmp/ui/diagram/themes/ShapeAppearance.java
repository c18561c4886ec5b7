/*
 * Holds a fill colour and a line colour fixed at construction; DefaultTheme builds one as its
 * shape default and one each for comments and constraints.
 */
package com.ibm.xtools.rmp.ui.diagram.themes;

import org.eclipse.swt.graphics.RGB;

/**
 * The colours a theme gives to shapes.
 */
public class ShapeAppearance {

	private final RGB fillColor;

	private final RGB lineColor;

	public ShapeAppearance(RGB fillColor, RGB lineColor) {
		this.fillColor = fillColor;
		this.lineColor = lineColor;
	}

	public RGB getFillColor() {
		return fillColor;
	}

	public RGB getLineColor() {
		return lineColor;
	}
}
