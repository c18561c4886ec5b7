package com.ibm.xtools.uml.msl.internal.util;

import org.eclipse.emf.ecore.resource.Resource;

/**
 * A warning recorded on a resource while it is loaded.
 */
public interface IDiagnosticWarning extends Resource.Diagnostic {

	/**
	 * Returns the longer explanation shown with the message, or null.
	 */
	String getDescription();
}
