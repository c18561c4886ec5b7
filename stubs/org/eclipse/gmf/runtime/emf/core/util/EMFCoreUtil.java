/*
 * Stand-in for part of the GMF runtime (not served for this notation version), written from this
 * plug-in's calls; not the library's code.
 */
package org.eclipse.gmf.runtime.emf.core.util;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public class EMFCoreUtil {

	/** The names of the element and of its named containers, outermost first, joined by "::". */
	public static String getQualifiedName(EObject eObject, boolean formatted) {
		StringBuilder qualifiedName = new StringBuilder();
		for (EObject object = eObject; object != null; object = object.eContainer()) {
			EStructuralFeature nameFeature = object.eClass().getEStructuralFeature("name"); //$NON-NLS-1$
			Object name = nameFeature == null ? null : object.eGet(nameFeature);
			if (name != null && name.toString().length() > 0) {
				qualifiedName.insert(0, qualifiedName.length() > 0 ? name + "::" : name); //$NON-NLS-1$
			}
		}
		return qualifiedName.toString();
	}

	/** The class of the object, read without resolving it when it is a proxy. */
	public static EClass getProxyClass(EObject eObject) {
		return eObject.eClass();
	}
}
