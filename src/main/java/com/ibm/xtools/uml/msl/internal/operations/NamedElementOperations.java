package com.ibm.xtools.uml.msl.internal.operations;

import org.eclipse.uml2.uml.NamedElement;

/**
 * Operations on named elements.
 */
public class NamedElementOperations {

	/**
	 * Returns the name to show for the element: its name, or "" when it has none.
	 */
	public static String getDisplayName(NamedElement element) {
		// Callers always get a non-null string, even for an element without a name.
		String name = element.getName();
		return name == null ? "" : name; //$NON-NLS-1$
	}
}
