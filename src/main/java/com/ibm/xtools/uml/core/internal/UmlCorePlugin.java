package com.ibm.xtools.uml.core.internal;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * The activator of the UML core plug-in.
 */
public class UmlCorePlugin extends Plugin {

	private static UmlCorePlugin plugin;

	/**
	 * Returns the shared instance, or null until the plug-in has started.
	 */
	public static UmlCorePlugin getDefault() {
		return plugin;
	}

	public void start(BundleContext context) throws Exception {
		super.start(context);
		// The instance is set only after super.start returns, so getDefault stays null if starting
		// throws.
		plugin = this;
	}
}
