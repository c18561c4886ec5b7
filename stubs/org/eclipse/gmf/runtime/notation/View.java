/*
 * Stand-in for the GMF notation model (the served GMF is too old to have it), written from this
 * plug-in's calls; not the library's code.
 */
package org.eclipse.gmf.runtime.notation;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/** A notation element that shows a semantic element. */
public interface View extends EObject {

	/** The persisted children, then the transient ones; not modifiable. */
	EList getChildren();

	EList getPersistedChildren();

	EList getTransientChildren();

	void removeChild(View child);

	EObject getElement();

	void setElement(EObject value);

	void unsetElement();

	boolean isSetElement();

	String getType();

	void setType(String value);

	boolean isVisible();

	void setVisible(boolean value);

	EList getStyles();

	/** The first style that is an instance of the given class, or null. */
	Style getStyle(EClass eClass);

	Style createStyle(EClass eClass);

	/** The diagram that holds this view, or the view itself when it is one. */
	Diagram getDiagram();
}
