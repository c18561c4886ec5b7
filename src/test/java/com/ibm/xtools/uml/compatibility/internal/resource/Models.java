package com.ibm.xtools.uml.compatibility.internal.resource;

import com.ibm.xtools.umlnotation.UmlnotationPackage;

import example.Host;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.gmf.runtime.notation.NotationPackage;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.UMLPackage;

/** Writes models to files and loads them through the example host, as the tool would. */
final class Models {

	/**
	 * Bodies may use only the xmi, xsi, uml, notation and umlnotation prefixes declared here.
	 */
	static final String HEADER = "<xmi:XMI xmi:version=\"2.1\" xmlns:xmi=\"http://schema.omg.org/spec/XMI/2.1\""
		+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:uml=\"" + UMLPackage.eNS_URI
		+ "\" xmlns:notation=\"" + NotationPackage.eNS_URI + "\" xmlns:umlnotation=\"" + UmlnotationPackage.eNS_URI + "\">";

	/** Loads the XMI body (inside xmi:XMI) from a new file with the named handler. */
	static Resource load(String handler, String body) throws IOException {
		// A new folder each time, so no two tests share a file or a URI in the shared resource
		// set.
		File file = new File(Files.createTempDirectory("model").toFile(), "Model.emx");
		Files.writeString(file.toPath(), HEADER + body + "</xmi:XMI>");
		return Host.load(handler, file);
	}

	/** A new resource for a model built in code, in a new folder. */
	static Resource create(String fileName) throws IOException {
		File file = new File(Files.createTempDirectory("model").toFile(), fileName);
		return Host.RESOURCE_SET.createResource(URI.createFileURI(file.getAbsolutePath()));
	}

	/** Saves the resource, takes it out of the resource set and loads its file with the named handler. */
	static Resource reload(String handler, Resource built) throws IOException {
		built.save(null);
		// Removed so the set holds no resource of that URI when the file is loaded again.
		Host.RESOURCE_SET.getResources().remove(built);
		return Host.load(handler, new File(built.getURI().toFileString()));
	}

	/** The first view in the resource whose element is named so. */
	static View viewOf(Resource resource, String elementName) {
		for (TreeIterator<EObject> i = resource.getAllContents(); i.hasNext();) {
			EObject object = i.next();
			if (object instanceof View) {
				// Not resolved, so no other file is loaded; a proxy element has no name and never
				// matches.
				EObject element = (EObject) object.eGet(NotationPackage.Literals.VIEW__ELEMENT, false);
				if (element instanceof NamedElement && elementName.equals(((NamedElement) element).getName())) {
					return (View) object;
				}
			}
		}
		return null;
	}

	/** The types of the view's children, in order. */
	static String childTypes(View view) {
		StringBuilder types = new StringBuilder();
		for (Object child : view.getChildren()) {
			// Children of types A then B give "A,B".
			types.append(types.length() > 0 ? "," : "").append(((View) child).getType());
		}
		return types.toString();
	}

	private Models() {
	}
}
