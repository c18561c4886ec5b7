package com.ibm.xtools.notation.compatibility.internal.resourcehandlers;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.BasicResourceHandler;
import org.eclipse.gmf.runtime.notation.View;

/**
 * Resource handler that, after loading, replaces each view whose view helper makes a view of
 * another class. The new view takes the old one's place, its ID and every reference to it.
 */
public class ViewReplacerResourceHandler extends BasicResourceHandler {

	/**
	 * The helper is static, so one helper serves every handler. The default helper replaces
	 * nothing.
	 */
	private static DefaultViewHelper viewHelper = new DefaultViewHelper();

	/**
	 * Registers the helper that decides the class of each view; the host calls this for its view
	 * helper extension.
	 */
	public static void setViewHelper(DefaultViewHelper helper) {
		viewHelper = helper;
	}

	/**
	 * Makes the view that replaces a loaded one; by default one of the loaded view's own class,
	 * which replaces nothing.
	 */
	public static class DefaultViewHelper {

		public View createView(View oldView) {
			// The new view has the old view's own class, so postLoad's class check discards it.
			return (View) oldView.eClass().getEPackage().getEFactoryInstance().create(oldView.eClass());
		}
	}

	public void postLoad(XMLResource resource, InputStream inputStream, Map<?, ?> options) {
		// The views are collected first because replace changes containment lists that
		// getAllContents would still be walking.
		List<View> views = new ArrayList<View>();
		for (Iterator<EObject> i = resource.getAllContents(); i.hasNext();) {
			EObject eObject = i.next();
			if (eObject instanceof View) {
				views.add((View) eObject);
			}
		}
		// EObjects compare by identity, so each old view maps to exactly its own replacement.
		Map<EObject, View> replacements = new HashMap<EObject, View>();
		for (View oldView : views) {
			View newView = viewHelper.createView(oldView);
			// Only a view of a different class counts as a replacement. A same-class result is
			// dropped.
			if (newView.eClass() != oldView.eClass()) {
				replace(resource, oldView, newView);
				replacements.put(oldView, newView);
			}
		}
		// References with an opposite moved with the features; the others are found in one pass.
		for (Map.Entry<EObject, Collection<EStructuralFeature.Setting>> usage : EcoreUtil.UsageCrossReferencer
			.findAll(replacements.keySet(), resource).entrySet()) {
			for (EStructuralFeature.Setting setting : usage.getValue()) {
				// By this point the old views are out of the resource, but objects that still
				// point at them are found here and redirected.
				EcoreUtil.replace(setting, usage.getKey(), replacements.get(usage.getKey()));
			}
		}
	}

	/**
	 * The set features that both classes have carry over, so children and styles move. A style
	 * whose class the new view's class extends is folded into the view.
	 */
	private void replace(XMLResource resource, View oldView, View newView) {
		// The ID is read while the old view is still in the resource, and it is given to the new
		// view at the end.
		String id = resource.getID(oldView);
		EObject container = oldView.eContainer();
		// A view with no container is a root of the resource, so its siblings are the resource
		// contents.
		List siblings = container == null ? resource.getContents()
			: (List) container.eGet(oldView.eContainmentFeature());
		// Inserting at the old view's index keeps the position. The old view shifts down one place
		// until it is removed.
		siblings.add(siblings.indexOf(oldView), newView);
		// Features that only the old class has are dropped. Derived and unset features are not
		// copied.
		for (EStructuralFeature feature : oldView.eClass().getEAllStructuralFeatures()) {
			if (feature.isDerived() || !oldView.eIsSet(feature)
				|| !newView.eClass().getEAllStructuralFeatures().contains(feature)) {
				continue;
			}
			// false keeps unresolved proxies as they are, without loading their resources.
			Object value = oldView.eGet(feature, false);
			// The list is copied first because moving contained children removes them from the old
			// view's list.
			if (feature.isMany()) {
				((List) newView.eGet(feature, false)).addAll(new ArrayList((List) value));
			} else {
				newView.eSet(feature, value);
			}
			// Clearing the old view's end of a two-way reference leaves the other side pointing
			// only at the new view.
			if (feature instanceof EReference && ((EReference) feature).getEOpposite() != null) {
				oldView.eUnset(feature);
			}
		}
		// The styles are copied first because folding removes styles from the live list.
		for (Object style : new ArrayList(newView.getStyles())) {
			EObject eStyle = (EObject) style;
			// For example, UMLFrame lists UMLFrameStyle among its supertypes, so a frame's
			// UMLFrameStyle alignment becomes the frame's own attribute.
			if (eStyle.eClass().isSuperTypeOf(newView.eClass())) {
				for (EAttribute attribute : eStyle.eClass().getEAllAttributes()) {
					if (eStyle.eIsSet(attribute)) {
						// Only attributes that are set carry over. Unset ones leave the view's
						// default, such as VERTICAL for alignment.
						newView.eSet(attribute, eStyle.eGet(attribute));
					}
				}
				newView.getStyles().remove(style);
			}
		}
		// The old view is removed only after its contents have moved, and this takes it out of the
		// resource.
		siblings.remove(oldView);
		// A view that had no ID gets none.
		if (id != null) {
			resource.setID(newView, id);
		}
	}
}
