/*
 * Stand-in for part of the GMF runtime (not served for this notation version), written from this
 * plug-in's calls; not the library's code.
 */
package org.eclipse.gmf.runtime.diagram.core.util;

import org.eclipse.gmf.runtime.notation.View;

public class ViewUtil {

	/** The first child of the view whose type is the hint, or null. */
	public static View getChildBySemanticHint(View view, String semanticHint) {
		for (Object child : view.getChildren()) {
			if (semanticHint.equals(((View) child).getType())) {
				return (View) child;
			}
		}
		return null;
	}
}
