/*
 * Holds the localized message strings used by the compatibility resource handlers, and supplies
 * the plug-in for the inherited resource manager. When the class is initialized, the static block
 * fills each public static String field from the messages bundle, and getInstance returns the one
 * instance created at that time.
 */
package com.ibm.xtools.uml.compatibility.internal.l10n;

import com.ibm.xtools.uml.compatibility.internal.CompatibilityPlugin;
import com.ibm.xtools.uml.navigator.AbstractUIResourceManager;

import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class CompatibilityResourceManager extends AbstractUIResourceManager
{
	// Singleton instance
	private static final CompatibilityResourceManager instance = new CompatibilityResourceManager();

	/**
	 * Gets singleton instance of this class.
	 * 
	 * @return the instance
	 */
	public static CompatibilityResourceManager getInstance()
	{
		return instance;
	}

	private static final String BUNDLE_NAME = "com.ibm.xtools.uml.compatibility.internal.l10n.messages"; //$NON-NLS-1$

	/**
	 * MessageFormat pattern used when a view upgrade fails; its only argument {0} is the view's
	 * text.
	 */
	public static String EMXCrossVersionResourceHandler_upversionViewFailed;

	/**
	 * MessageFormat pattern used when a view upgrade fails; {0} is the view's text and {1} is the
	 * semantic element's text.
	 */
	public static String EMXCrossVersionResourceHandler_upversionViewFailed_Semantic;

	/**
	 * MessageFormat pattern for migration report entries; {0} is the stereotype display name
	 * wrapped in angle brackets and {1} is the element's qualified name.
	 */
	public static String EMXCrossVersionREsourceHandler_migrationReport;

	public static String MigrationReport_Action_description;

	public static String MigrationReport_Activity_description;

	public static String MigrationReport_Comment_description;

	public static String MigrationReport_Expression_description;

	public static String MigrationReport_Message_description;

	public static String MigrationReport_OpaqueExpression_description;

	public static String MigrationReport_TemplateSignature_description;

	public static String UML21ResourceHandler_TimeEvent_when_description;

	public static String UML21ResourceHandler_Property_templateableElement;

	public static String UML21ResourceHandler_ClassifierTemplateParameter_defaultClassifier;
	static
	{
		// NLS matches bundle keys to these field names and assigns the values, so any handler that
		// reads a field gets the localized text.
		NLS.initializeMessages(BUNDLE_NAME , CompatibilityResourceManager.class);
	}

	/**
	 * Private constructor
	 */
	private CompatibilityResourceManager()
	{
	}

	/**
	 * Returns the shared compatibility plug-in, which the superclass works with.
	 */
	protected AbstractUIPlugin getPlugin()
	{
		return CompatibilityPlugin.getDefault();
	}
}
