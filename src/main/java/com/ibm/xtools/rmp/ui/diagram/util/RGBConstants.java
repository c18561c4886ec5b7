package com.ibm.xtools.rmp.ui.diagram.util;

import org.eclipse.swt.graphics.RGB;

/**
 * The colours of diagrams saved by older versions. Gray and white are also the notation model's
 * default line and fill colours.
 */
public class RGBConstants {

	/**
	 * These instances are shared, and RGB's fields are public, so callers must not change them.
	 */
	public static final RGB white = new RGB(255, 255, 255);

	public static final RGB black = new RGB(0, 0, 0);

	public static final RGB diagramGray = new RGB(176, 176, 176);

	public static final RGB diagramLightRed = new RGB(255, 204, 204);

	public static final RGB diagramRed = new RGB(204, 0, 0);

	public static final RGB diagramLightBlue = new RGB(204, 229, 255);

	public static final RGB diagramBlue = new RGB(0, 0, 204);

	public static final RGB diagramLightYellow = new RGB(255, 255, 204);

	public static final RGB diagramDarkYellow = new RGB(204, 204, 0);
}
