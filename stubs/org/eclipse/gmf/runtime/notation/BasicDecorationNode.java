/*
 * Stand-in for the GMF notation model (the served GMF is too old to have it), written from this
 * plug-in's calls; not the library's code.
 */
package org.eclipse.gmf.runtime.notation;

/** A node that decorates its parent, such as a label or a compartment. */
public interface BasicDecorationNode extends Node {
}
