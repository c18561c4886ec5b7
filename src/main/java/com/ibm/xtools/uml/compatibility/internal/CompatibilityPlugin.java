package com.ibm.xtools.uml.compatibility.internal;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The activator of the compatibility plug-in. The workbench creates it when the plug-in starts.
 */
public class CompatibilityPlugin extends AbstractUIPlugin
{
	private static CompatibilityPlugin plugin;

	public CompatibilityPlugin()
	{
		// Every construction replaces the shared instance, so getDefault returns the instance
		// created last.
		plugin = this;
	}

	/**
	 * Returns the shared instance, or null before the plug-in has started.
	 */
	public static CompatibilityPlugin getDefault()
	{
		return plugin;
	}
}
