package com.ibm.xtools.umlnotation;

import org.eclipse.gmf.runtime.notation.Style;

/**
 * The style of a frame, such as an activity or state machine frame.
 */
public interface UMLFrameStyle extends Style {

	/**
	 * The value is stored in UML_FRAME_STYLE__ALIGNMENT, which defaults to VERTICAL.
	 */
	void setAlignment(UMLAlignmentKind value);
}
