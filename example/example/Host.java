package example;

import com.ibm.xtools.notation.compatibility.internal.resourcehandlers.GMFNotation100ResourceHandler;
import com.ibm.xtools.notation.compatibility.internal.resourcehandlers.ViewReplacerResourceHandler;
import com.ibm.xtools.uml.compatibility.internal.appearance.UMLAppearanceMigrator102;
import com.ibm.xtools.uml.compatibility.internal.resource.BOMURIHandler;
import com.ibm.xtools.uml.compatibility.internal.resource.EMXCrossVersionResourceHandler;
import com.ibm.xtools.uml.compatibility.internal.resource.UML21ResourceHandler;
import com.ibm.xtools.uml.compatibility.internal.resource.UML300ResourceHandler;
import com.ibm.xtools.uml.compatibility.internal.resource.UMLResourceHandler;
import com.ibm.xtools.uml.compatibility.internal.resource.UMLViewHelper;
import com.ibm.xtools.uml.msl.internal.util.IDiagnosticWarning;
import com.ibm.xtools.umlnotation.UmlnotationPackage;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.URIConverter;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.gmf.runtime.emf.core.edit.MEditingDomain;
import org.eclipse.gmf.runtime.notation.NotationPackage;
import org.eclipse.uml2.common.util.CacheAdapter;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.resource.UMLResource;

/**
 * Stands in for the modelling tool that loads this plug-in. At start-up it sets up the shared
 * editing domain's resource set as the tool does and registers the view helper and appearance
 * migrator as the tool's extension registry would; then it loads a model with one of the plug-in's
 * resource handlers, prints the warnings and saves the result.
 * <p>
 * Usage: {@code (emx|uml|uml21|uml300) <in> <out>}, or {@code uri <uri>...}.
 */
public class Host {

	/**
	 * Every load and every registration below uses this one resource set of the shared editing
	 * domain, so resources loaded earlier stay in it.
	 */
	public static final ResourceSet RESOURCE_SET = MEditingDomain.getInstance().getResourceSet();

	static {
		RESOURCE_SET.getPackageRegistry().put(UMLPackage.eNS_URI, UMLPackage.eINSTANCE);
		RESOURCE_SET.getPackageRegistry().put(NotationPackage.eNS_URI, NotationPackage.eINSTANCE);
		RESOURCE_SET.getPackageRegistry().put(UmlnotationPackage.eNS_URI, UmlnotationPackage.eINSTANCE);
		Map<String, Object> factories = RESOURCE_SET.getResourceFactoryRegistry().getExtensionToFactoryMap();
		factories.put(UMLResource.FILE_EXTENSION, UMLResource.Factory.INSTANCE);
		// Files ending in ".emx" are read with the UML resource factory, the same as ".uml" files.
		factories.put("emx", UMLResource.Factory.INSTANCE); //$NON-NLS-1$
		// The profile must be on the class path; otherwise getResource returns null and class
		// initialisation fails. Trimming two segments from ".../profiles/UML2.profile.uml" leaves
		// the folder that holds all three folders.
		URI jar = URI.createURI(Host.class.getClassLoader().getResource("profiles/UML2.profile.uml").toString()) //$NON-NLS-1$
			.trimSegments(2);
		for (String folder : new String[] {"profiles", "metamodels", "libraries"}) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			URIConverter.URI_MAP.put(URI.createURI("pathmap://UML_" + folder.toUpperCase() + "/"), //$NON-NLS-1$ //$NON-NLS-2$
				jar.appendSegment(folder).appendSegment("")); //$NON-NLS-1$
		}
		// Both registrations are static and are read during loading, so they must be in place
		// before load runs; this static block guarantees that.
		ViewReplacerResourceHandler.setViewHelper(UMLViewHelper.INSTANCE);
		GMFNotation100ResourceHandler.addAppearanceMigrator(new UMLAppearanceMigrator102());
	}

	/** Loads the file with the named handler, recording unknown features as the tool does. */
	public static Resource load(String handlerName, File file) throws IOException {
		Map<Object, Object> options = new HashMap<Object, Object>();
		// An unknown name puts null here, which the check below turns into an
		// IllegalArgumentException.
		options.put(XMLResource.OPTION_RESOURCE_HANDLER,
			handlerName.equals("emx") ? new EMXCrossVersionResourceHandler() //$NON-NLS-1$
				: handlerName.equals("uml") ? new UMLResourceHandler() //$NON-NLS-1$
				: handlerName.equals("uml21") ? new UML21ResourceHandler() //$NON-NLS-1$
				: handlerName.equals("uml300") ? new UML300ResourceHandler() : null); //$NON-NLS-1$
		if (options.get(XMLResource.OPTION_RESOURCE_HANDLER) == null) {
			throw new IllegalArgumentException("unknown handler " + handlerName); //$NON-NLS-1$
		}
		// Features the model does not know are kept in the resource's extension map instead of
		// being dropped.
		options.put(XMLResource.OPTION_RECORD_UNKNOWN_FEATURE, Boolean.TRUE);
		// UML2's cross-referencer skips a resource while it loads, but the handlers find stereotype
		// applications from their elements; detached, it comes back with the first such lookup and
		// then takes in the loading resource's contents too.
		RESOURCE_SET.eAdapters().remove(CacheAdapter.INSTANCE);
		// Each call adds a new resource to the shared set, even for a file that was loaded before.
		Resource resource = RESOURCE_SET.createResource(URI.createFileURI(file.getAbsolutePath()));
		resource.load(options);
		return resource;
	}

	public static void main(String[] args) throws IOException {
		// In uri mode no file is loaded. Each later argument is converted and the result reverted,
		// and both are printed. With no URIs, nothing is printed.
		if (args.length > 0 && args[0].equals("uri")) { //$NON-NLS-1$
			BOMURIHandler handler = new BOMURIHandler();
			for (int i = 1; i < args.length; i++) {
				// There is no resource being loaded here, so the handler gets null.
				URI converted = handler.convert(URI.createURI(args[i]), null);
				System.out.println(args[i] + "\n  converts to " + converted //$NON-NLS-1$
					+ "\n  reverts to  " + handler.revert(converted, null)); //$NON-NLS-1$
			}
			return;
		}
		// Any count other than three arguments exits with status 2.
		if (args.length != 3) {
			System.err.println("usage: (emx|uml|uml21|uml300) <in> <out> | uri <uri>..."); //$NON-NLS-1$
			System.exit(2);
		}
		Resource resource = load(args[0], new File(args[1]));
		System.out.println(resource.getWarnings().size() + " warning(s)"); //$NON-NLS-1$
		for (Resource.Diagnostic warning : resource.getWarnings()) {
			System.out.println("- " + warning.getMessage()); //$NON-NLS-1$
			if (warning instanceof IDiagnosticWarning) {
				String description = ((IDiagnosticWarning) warning).getDescription();
				// An empty description is skipped the same as a null one.
				if (description != null && description.length() > 0) {
					System.out.println("  " + description); //$NON-NLS-1$
				}
			}
		}
		// Only the resource's URI changes, so the save writes to the output path and the input
		// file is left as it was.
		resource.setURI(URI.createFileURI(new File(args[2]).getAbsolutePath()));
		resource.save(null);
		System.out.println("saved " + args[2]); //$NON-NLS-1$
	}
}
