package com.ibm.xtools.uml.ui.diagram.internal;

import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;

/**
 * Preference constants of the UML diagrams.
 */
public interface IPreferenceConstants {

	/**
	 * The hint that makes new views take the UML diagram preferences.
	 */
	PreferencesHint UML_DIAGRAM_PREFERENCES_HINT = new PreferencesHint("com.ibm.xtools.uml.ui.diagram"); //$NON-NLS-1$
}
