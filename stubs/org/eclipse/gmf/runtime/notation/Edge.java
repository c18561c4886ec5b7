/*
 * Stand-in for the GMF notation model (the served GMF is too old to have it), written from this
 * plug-in's calls; not the library's code.
 */
package org.eclipse.gmf.runtime.notation;

/** A view drawn as a line between two views. */
public interface Edge extends View {
}
