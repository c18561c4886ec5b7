package com.ibm.xtools.uml.compatibility.internal.resource;

import com.ibm.xtools.uml.compatibility.internal.l10n.CompatibilityResourceManager;
import com.ibm.xtools.uml.msl.internal.operations.NamedElementOperations;

import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ListIterator;
import java.util.Map;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.gmf.runtime.emf.core.util.EMFCoreUtil;
import org.eclipse.uml2.uml.Collaboration;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Profile;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.resource.UML22UMLResourceHandler;
import org.eclipse.uml2.uml.util.UMLUtil;

/**
 *  Resource handler that wraps a root collaboration in a package and reports
 *  the applications of the UML2 profile's stereotypes as migration warnings.
 *
 * @see org.eclipse.uml2.uml.resource.UML22UMLResourceHandler
 */
public class UMLResourceHandler
	extends UML22UMLResourceHandler
{

	/**
	 * One shared instance lets the static helpers below reach the protected members inherited from
	 * UML22UMLResourceHandler.
	 */
	private static final UMLResourceHandler SINGLETON = new UMLResourceHandler();

	/**
	 * Returns the stereotype named "OpaqueExpression" that the superclass finds for the given
	 * element.
	 */
	public static Stereotype getUML2OpaqueExpressionStereotype(Element element) {
		return SINGLETON.getUML2Stereotype(element, "OpaqueExpression");
	}

	
	/**
	 * Exposes the inherited protected reincarnate so callers outside the handler can change the
	 * class of a loaded object.
	 */
	public static EObject morph(EObject eObject, EClass eClass, XMLResource resource) {
		return SINGLETON.reincarnate(eObject, eClass, resource);
	}

	@Override
	public void postLoad(XMLResource resource, InputStream inputStream, Map<?, ?> options) {
		// Runs before super.postLoad, so the superclass processing already sees the collaboration
		// wrapped in its package.
		preProcess(resource, inputStream, options);
		super.postLoad(resource, inputStream, options);
		EList<EObject> resourceContent = resource.getContents();
		if(resourceContent != null && !resourceContent.isEmpty()) {
			if (resourceContent != null 
			&& !resourceContent.isEmpty() 
			&& resourceContent.get(0) instanceof org.eclipse.uml2.uml.Package) {
				org.eclipse.uml2.uml.Package rootPackage = (org.eclipse.uml2.uml.Package) resourceContent.get(0);
				Profile umlProfile = rootPackage.getAppliedProfile("UML2");
				// Warnings are produced only when the profile applied as "UML2" is the same
				// instance the superclass treats as the UML2 profile. A different profile that
				// only shares the name produces none.
				if (umlProfile != null && umlProfile == getUML2Profile(rootPackage)) {
					generateUMLMigrationList(resource, umlProfile);
				}
			}
		}
	}

	/**
	 * If a content root of the given resource is a collaboration, wrap the
	 * first such collaboration in a package named after the resource.
	 * 
	 * @param resource
	 *            a resource that is being loaded
	 */
	protected void preProcess(XMLResource resource, InputStream inputStream, Map<?, ?> options) {
		// A list iterator lets the collaboration be removed and the package inserted at the same
		// index while the contents are walked.
		ListIterator<EObject> i = resource.getContents().listIterator();
		while(i.hasNext()) {
			EObject eObj = i.next();
			if(eObj instanceof Collaboration == false) {
				continue;
			}
			// remove the collaboration from the list and add a new package to
			// the list
			// in the location of the list from where the collaboration was
			// removed
			i.remove();		
			// The collaboration is taken out of the contents through the iterator before it is
			// added to the package's containment. Otherwise the containment change would alter the
			// list behind the iterator.
			org.eclipse.uml2.uml.Package pkg = UMLFactory.eINSTANCE.createPackage();
			pkg.getPackagedElements().add((Collaboration)eObj);
			// The package is named after the file without its extension, e.g. ".../Order.emx"
			// gives "Order".
			pkg.setName(resource.getURI().trimFileExtension().lastSegment());
			i.add(pkg);
			// Only the first root collaboration is wrapped; any later ones stay at root level.
			break;
		}
	}

	/**
	* Adds a migration warning to the given resource for each root stereotype
	* application of a stereotype owned by the given UML2 profile.
	*
	* @param resource XMLResource
	* @param umlProfile Profile
	**/
	public void generateUMLMigrationList(XMLResource resource, Profile umlProfile){
		// Only root objects are scanned, where stereotype applications are stored.
		EList<EObject> resouceContent = resource.getContents();
	
		// generate migration-log entry as per the conversion requirement, one entry per instance
		for (int i = 0; i < resouceContent.size(); i++) {
			EObject resourceObj = resouceContent.get(i);
			// A non-null base element marks resourceObj as a stereotype application.
			Element element = UMLUtil.getBaseElement(resourceObj);
			if (element != null) {
				Stereotype stereotype = UMLUtil.getStereotype(resourceObj);
				if (stereotype.eContainer() == umlProfile) {
					String StereotypeName = stereotype.getName();
					// A stereotype name not listed below leaves the description empty.
					String description = "";
					if (StereotypeName.equals("Action"))
						description = CompatibilityResourceManager.MigrationReport_Action_description;
					else if (StereotypeName.equals("Activity"))
						description = CompatibilityResourceManager.MigrationReport_Activity_description;
					else if (StereotypeName.equals("Comment"))
						description = CompatibilityResourceManager.MigrationReport_Comment_description;
					else if (StereotypeName.equals("Expression"))
						description = CompatibilityResourceManager.MigrationReport_Expression_description;
					else if (StereotypeName.equals("Message"))
						description = CompatibilityResourceManager.MigrationReport_Message_description;
					else if (StereotypeName.equals("OpaqueExpression"))
						description = CompatibilityResourceManager.MigrationReport_OpaqueExpression_description;
					else if (StereotypeName.equals("TemplateSignature"))
						description = CompatibilityResourceManager.MigrationReport_TemplateSignature_description;
					// The qualified name is used both in the message text and as the warning's
					// location.
					String elementFullyName = EMFCoreUtil.getQualifiedName(element, true);
					// The message's first argument is the stereotype display name in angle
					// brackets, e.g. "<Action>".
					EMXCrossVersionResourceHandler.Warning warning = new EMXCrossVersionResourceHandler.Warning(resource,
							MessageFormat.format(CompatibilityResourceManager.EMXCrossVersionREsourceHandler_migrationReport, 
								new StringBuilder("<").append(NamedElementOperations.getDisplayName(stereotype)).append(">").toString(),  elementFullyName), //$NON-NLS-1$ //$NON-NLS-2$
							elementFullyName, 
							description);
					resource.getWarnings().add(warning);
				}
			}
		}
	}

}
