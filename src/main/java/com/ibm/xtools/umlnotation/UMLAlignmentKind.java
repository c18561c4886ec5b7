package com.ibm.xtools.umlnotation;

/**
 * How the contents of a frame are laid out. Saved by name.
 */
public enum UMLAlignmentKind {
	HORIZONTAL, VERTICAL;

	/**
	 * These aliases are the same constants as HORIZONTAL and VERTICAL.
	 */
	public static final UMLAlignmentKind HORIZONTAL_LITERAL = HORIZONTAL;

	public static final UMLAlignmentKind VERTICAL_LITERAL = VERTICAL;
}
