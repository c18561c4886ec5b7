package com.ibm.xtools.notation.compatibility.internal.resourcehandlers;

import com.ibm.xtools.notation.compatibility.internal.appearance.IAppearanceMigrator;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.gmf.runtime.notation.View;

/**
 * Resource handler for notation files of GMF 1.0: replaces the old views, then lets every
 * registered appearance migrator move each view to the current appearance defaults.
 */
public class GMFNotation100ResourceHandler extends ViewReplacerResourceHandler {

	/**
	 * This list is static, so every handler instance shares the same migrators. They run in the
	 * order they were added.
	 */
	private static final List<IAppearanceMigrator> appearanceMigrators = new ArrayList<IAppearanceMigrator>();

	/**
	 * Registers an appearance migrator; the host calls this for its appearance migrator
	 * extensions.
	 */
	public static void addAppearanceMigrator(IAppearanceMigrator migrator) {
		appearanceMigrators.add(migrator);
	}

	public void postLoad(XMLResource resource, InputStream inputStream, Map<?, ?> options) {
		// Views are replaced first, so the migrators see the replacement views and not the loaded
		// ones.
		super.postLoad(resource, inputStream, options);
		// getAllContents reaches nested views too, so each view gets every migrator once.
		for (Iterator<EObject> i = resource.getAllContents(); i.hasNext();) {
			EObject eObject = i.next();
			if (eObject instanceof View) {
				for (IAppearanceMigrator migrator : appearanceMigrators) {
					migrator.migrateAppearance((View) eObject, false);
				}
			}
		}
	}
}
