/*
 * Extends the UML2 2.1-to-2.2 resource handler and adds a migration report. After the inherited
 * conversion, it checks that the resource's first root is a package with the "UML2" profile
 * applied, and that this profile is the one getUML2Profile returns. Only then does it add one
 * warning for each root-level application of that profile's stereotypes.
 */
package com.ibm.xtools.uml.compatibility.internal.resource;

import com.ibm.xtools.uml.compatibility.internal.l10n.CompatibilityResourceManager;
import com.ibm.xtools.uml.msl.internal.operations.NamedElementOperations;

import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Map;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.gmf.runtime.emf.core.util.EMFCoreUtil;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Profile;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.resource.UML2122UMLResourceHandler;
import org.eclipse.uml2.uml.util.UMLUtil;

public class UML21ResourceHandler
		extends UML2122UMLResourceHandler
{

	public UML21ResourceHandler() {
		super();
	}

	public void postLoad(XMLResource resource, InputStream inputStream, Map<?, ?> options) {

		// EMXCrossVersionResourceHandler creates a new handler for each load, so this setting
		// applies only to the one run below.
		resolveProxies = false;
		super.postLoad(resource, inputStream, options);

		EList<EObject> resourceContent = resource.getContents();

		// An empty resource, or one whose first root is not a UML package, produces no report.
		if (resourceContent == null || resourceContent.isEmpty()
				|| !(resourceContent.get(0) instanceof org.eclipse.uml2.uml.Package))
		{
			return;
		}

		org.eclipse.uml2.uml.Package rootPackage = (org.eclipse.uml2.uml.Package) resourceContent.get(0);
		Profile umlProfile = rootPackage.getAppliedProfile("UML2"); //$NON-NLS-1$
		if (umlProfile == null)
		{
			return;
		}

		// An identity check: a different profile that happens to be named "UML2" does not produce
		// a report.
		if (umlProfile != getUML2Profile(rootPackage))
		{
			return;
		}

		generateUMLMigrationList(resource, umlProfile);
	}

	/**
	 * Scans only the resource's top-level contents and skips any object without a base element or
	 * whose stereotype belongs to another profile. TimeEvent, TemplateableElement and
	 * ClassifierTemplateParameter each get their own description, and any other stereotype gets an
	 * empty one. Example: a stereotype shown as TimeEvent on an element named Model::Timer formats
	 * the message with "<TimeEvent>" and "Model::Timer".
	 */
	public void generateUMLMigrationList(XMLResource resource, Profile umlProfile) {

		EList<EObject> resouceContent = resource.getContents();

		for (int i = 0; i < resouceContent.size(); i++)
		{
			EObject resourceObj = resouceContent.get(i);

			Element element = UMLUtil.getBaseElement(resourceObj);

			if (element == null)
			{
				continue;
			}

			Stereotype stereotype = UMLUtil.getStereotype(resourceObj);
			if (stereotype.eContainer() != umlProfile)
			{
				continue;

			}

			String StereotypeName = stereotype.getName();
			String description = ""; //$NON-NLS-1$

			if (StereotypeName.equals("TimeEvent")) //$NON-NLS-1$
			{

				description = CompatibilityResourceManager.UML21ResourceHandler_TimeEvent_when_description;
			}
			else if (StereotypeName.equals("TemplateableElement")) //$NON-NLS-1$
			{
				description = CompatibilityResourceManager.UML21ResourceHandler_Property_templateableElement;
			}
			else if (StereotypeName.equals("ClassifierTemplateParameter")) //$NON-NLS-1$
			{
				description = CompatibilityResourceManager.UML21ResourceHandler_ClassifierTemplateParameter_defaultClassifier;
			}

			String elementFullyName = EMFCoreUtil.getQualifiedName(element, true);

			EMXCrossVersionResourceHandler.Warning warning = new EMXCrossVersionResourceHandler.Warning(
					resource,
					MessageFormat.format(
						CompatibilityResourceManager.EMXCrossVersionREsourceHandler_migrationReport,
						new StringBuilder().append('<').append(
							NamedElementOperations.getDisplayName(stereotype)).append('>').toString(),
						elementFullyName), elementFullyName, description);

			// Added to the same warnings list that EMXCrossVersionResourceHandler uses for failed
			// view upgrades.
			resource.getWarnings().add(warning);

		}
	}
}
