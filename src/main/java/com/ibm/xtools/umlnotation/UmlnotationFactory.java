/*
 * Creates objects of the UML notation classes defined in UmlnotationPackage.Literals. The frame
 * style is built as its own Java class, so that it can offer setAlignment. Every other class goes
 * to NotationFactory.createObject. The typed creators all funnel through create and only cast its
 * result, so create decides what each class gets.
 */
package com.ibm.xtools.umlnotation;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.gmf.runtime.notation.Compartment;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.NotationFactory;
import org.eclipse.gmf.runtime.notation.NotationFactory.StyleImpl;

import com.ibm.xtools.umlnotation.UmlnotationPackage.Literals;

/**
 * Creates the objects of the UML notation model, with the object classes of the notation model.
 */
public class UmlnotationFactory extends EFactoryImpl {

	public static final UmlnotationFactory eINSTANCE = new UmlnotationFactory();

	@Override
	public EObject create(EClass eClass) {
		// eSetClass makes this instance report the UML_FRAME_STYLE class, so reflective access to
		// its alignment attribute resolves against that class.
		if (eClass == Literals.UML_FRAME_STYLE) {
			UMLFrameStyleImpl style = new UMLFrameStyleImpl();
			style.eSetClass(eClass);
			return style;
		}
		// Every other class, including all the view classes behind the typed creators below, is
		// handed to the notation model's factory.
		return NotationFactory.createObject(eClass);
	}

	/**
	 * Each cast relies on the notation class the UML class was built on; UMLShape is declared over
	 * SHAPE, and GMF's Shape is a Node.
	 */
	public Node createUMLShape() {
		return (Node) create(Literals.UML_SHAPE);
	}

	public Node createUMLClassifierShape() {
		return (Node) create(Literals.UML_CLASSIFIER_SHAPE);
	}

	public Node createUMLComponent() {
		return (Node) create(Literals.UML_COMPONENT);
	}

	public Node createUMLFrame() {
		return (Node) create(Literals.UML_FRAME);
	}

	public Compartment createUMLShapeCompartment() {
		return (Compartment) create(Literals.UML_SHAPE_COMPARTMENT);
	}

	public Diagram createUMLDiagram() {
		return (Diagram) create(Literals.UML_DIAGRAM);
	}

	public Edge createUMLConnector() {
		return (Edge) create(Literals.UML_CONNECTOR);
	}

	static class UMLFrameStyleImpl extends StyleImpl implements UMLFrameStyle {

		/**
		 * There is no Java field behind alignment: the value goes through reflective eSet on the
		 * attribute declared in Literals, which is where eGet reads it back.
		 */
		public void setAlignment(UMLAlignmentKind value) {
			eSet(Literals.UML_FRAME_STYLE__ALIGNMENT, value);
		}
	}
}
