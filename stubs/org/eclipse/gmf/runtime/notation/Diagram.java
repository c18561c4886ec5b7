/*
 * Stand-in for the GMF notation model (the served GMF is too old to have it), written from this
 * plug-in's calls; not the library's code.
 */
package org.eclipse.gmf.runtime.notation;

/** The root view of a diagram; its edges are kept apart from its children. */
public interface Diagram extends View {
}
