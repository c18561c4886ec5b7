/*
 * Stand-in for part of the GMF runtime (not served for this notation version), written from this
 * plug-in's calls; not the library's code.
 */
package org.eclipse.gmf.runtime.diagram.core.util;

/** View types of views that show no semantic element. */
public interface ViewType {

	String NOTE = "Note"; //$NON-NLS-1$
}
