package com.ibm.xtools.rmp.ui.diagram.themes;

import com.ibm.xtools.uml.ui.diagram.internal.themes.UMLThemeInfo;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * The default theme: the current look of diagrams, with appearances for some element kinds and a
 * default for each kind of view.
 */
public class DefaultTheme {

	/**
	 * This is the fallback for non-edge views whose element has no appearance of its own.
	 */
	private final ShapeAppearance shapeAppearance = new ShapeAppearance(new RGB(248, 248, 248),
		new RGB(128, 128, 128));

	private final EdgeAppearance edgeAppearance = new EdgeAppearance(new RGB(96, 96, 96));

	/**
	 * The map is keyed by the exact EClass, so a subclass of Comment or Constraint falls back to
	 * the default.
	 */
	private final Map<EClass, Object> elementAppearances = new HashMap<EClass, Object>();

	public DefaultTheme() {
		elementAppearances.put(UMLPackage.Literals.COMMENT,
			new ShapeAppearance(new RGB(255, 250, 225), new RGB(160, 160, 120)));
		elementAppearances.put(UMLPackage.Literals.CONSTRAINT,
			new ShapeAppearance(new RGB(255, 240, 240), new RGB(170, 120, 120)));
	}

	/**
	 * Returns the current theme's appearance for the kind of the view's element where it has one,
	 * else its default for the kind of view: an EdgeAppearance for edges, a ShapeAppearance for
	 * the others.
	 */
	public static Object getDefaultAppearanceForView(View view, UMLThemeInfo themeInfo) {
		// initPredefinedThemes must have run first; until then getCurrentTheme returns null and
		// this call throws.
		DefaultTheme theme = themeInfo.getPredefinedThemes().getCurrentTheme();
		EObject element = view.getElement();
		// A view with no element gets the default for its kind of view.
		Object appearance = element == null ? null : theme.elementAppearances.get(element.eClass());
		if (appearance != null) {
			return appearance;
		}
		return view instanceof Edge ? (Object) theme.edgeAppearance : theme.shapeAppearance;
	}
}
