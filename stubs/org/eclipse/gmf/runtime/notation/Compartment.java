/*
 * Stand-in for the GMF notation model (the served GMF is too old to have it), written from this
 * plug-in's calls; not the library's code.
 */
package org.eclipse.gmf.runtime.notation;

/** A compartment that shows the shapes of its parent's contents. */
public interface Compartment extends BasicDecorationNode {
}
