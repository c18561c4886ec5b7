package com.ibm.xtools.notation.compatibility.internal.appearance;

import org.eclipse.gmf.runtime.notation.View;

/**
 * Moves a loaded view's appearance from the defaults of an older version to the current ones.
 */
public interface IAppearanceMigrator {

	/**
	 * The notation handler passes false and visits every nested view on its own.
	 */
	void migrateAppearance(View view, boolean includeDependents);
}
