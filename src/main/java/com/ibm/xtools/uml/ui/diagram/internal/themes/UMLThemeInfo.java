package com.ibm.xtools.uml.ui.diagram.internal.themes;

import com.ibm.xtools.rmp.ui.diagram.themes.PredefinedThemes;

import org.eclipse.core.runtime.preferences.IScopeContext;

/**
 * The themes of UML diagrams.
 */
public class UMLThemeInfo {

	/**
	 * The instance is created eagerly when the class loads, so getInstance never returns null.
	 */
	private static final UMLThemeInfo INSTANCE = new UMLThemeInfo();

	/**
	 * All callers share this one PredefinedThemes, so themes are built only once.
	 */
	private final PredefinedThemes predefinedThemes = new PredefinedThemes();

	public static UMLThemeInfo getInstance() {
		return INSTANCE;
	}

	public PredefinedThemes getPredefinedThemes() {
		return predefinedThemes;
	}

	/**
	 * Returns the preference scope that holds the chosen theme; null outside the workbench, where
	 * there is no preference store.
	 */
	public IScopeContext getScopeContext() {
		// This always returns null here. PredefinedThemes does not read the scope.
		return null;
	}
}
