package com.ibm.xtools.uml.navigator;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Base of the resource managers that hold a UI plug-in's translated messages.
 */
public abstract class AbstractUIResourceManager
{
	/**
	 * Returns the plug-in whose resources are managed.
	 */
	protected abstract AbstractUIPlugin getPlugin();
}
