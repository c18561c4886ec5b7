package com.ibm.xtools.rmp.ui.diagram.util;

import org.eclipse.swt.graphics.RGB;

/**
 * Converts colours to the integers that notation styles hold.
 */
public class RGBIntegerConverter {

	/**
	 * Returns red in the low byte, then green, then blue.
	 */
	public static int RGBToInteger(RGB rgb) {
		// Example: red 1, green 2 and blue 3 give 0x030201, which is 197121.
		return rgb.red | (rgb.green << 8) | (rgb.blue << 16);
	}
}
