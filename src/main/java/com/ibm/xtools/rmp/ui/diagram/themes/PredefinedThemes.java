package com.ibm.xtools.rmp.ui.diagram.themes;

import org.eclipse.core.runtime.preferences.IScopeContext;

/**
 * The themes that come with the tool, and which of them is current.
 */
public class PredefinedThemes {

	/**
	 * This is null until initPredefinedThemes runs, and getCurrentTheme returns null before then.
	 */
	private DefaultTheme defaultTheme;

	/**
	 * Builds the themes the first time it is called. Without a preference scope, no other theme
	 * can have been chosen, so the default theme is current.
	 */
	public void initPredefinedThemes(IScopeContext scopeContext) {
		// Later calls keep the first theme, whatever scope they pass.
		if (defaultTheme == null) {
			defaultTheme = new DefaultTheme();
		}
	}

	public DefaultTheme getCurrentTheme() {
		return defaultTheme;
	}
}
