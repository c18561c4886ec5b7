/*
 * Builds the UML notation metamodel at run time inside Literals: first the package, then the style
 * classes, then the view classes that name them, and last the alignment data type and attribute.
 * Static fields initialize in declaration order, so each class must be declared after every class
 * it names. Touching eINSTANCE runs that whole build, and Host registers the result in its
 * resource set.
 */
package com.ibm.xtools.umlnotation;

import static org.eclipse.gmf.runtime.notation.NotationFactory.attribute;
import static org.eclipse.gmf.runtime.notation.NotationFactory.eClass;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.gmf.runtime.notation.NotationFactory;
import org.eclipse.gmf.runtime.notation.NotationPackage;

/**
 * The UML notation model: the views and styles of UML diagrams, built on the notation model and
 * registered in the global package registry when first touched.
 */
public final class UmlnotationPackage {

	/**
	 * A compile-time constant, so Literals can read it while building the package without first
	 * needing this class initialized.
	 */
	public static final String eNS_URI = "http://www.ibm.com/xtools/umlnotation"; //$NON-NLS-1$

	/**
	 * Reading UML_SHAPE forces Literals to initialize, which builds every class. This makes
	 * eINSTANCE the same object as Literals.PACKAGE.
	 */
	public static final EPackage eINSTANCE = Literals.UML_SHAPE.getEPackage();

	private UmlnotationPackage() {
	}

	public static final class Literals {

		/**
		 * Must stay the first field: every classifier below is created into it, and a later
		 * declaration would leave it null while they initialize.
		 */
		private static final EPackage PACKAGE = NotationFactory.ePackage(UmlnotationFactory.eINSTANCE,
			"umlnotation", eNS_URI); //$NON-NLS-1$

		/**
		 * Style classes come before the view classes that use them; UMLComponentStyle builds on
		 * UMLClassifierStyle, which builds on UMLShapeStyle, mirroring the component, classifier
		 * and shape views.
		 */
		public static final EClass UML_SHAPE_STYLE = eClass(PACKAGE, "UMLShapeStyle", false, NotationPackage.Literals.SHAPE_STYLE); //$NON-NLS-1$
		public static final EClass UML_CLASSIFIER_STYLE = eClass(PACKAGE, "UMLClassifierStyle", false, UML_SHAPE_STYLE); //$NON-NLS-1$
		public static final EClass UML_COMPONENT_STYLE = eClass(PACKAGE, "UMLComponentStyle", false, UML_CLASSIFIER_STYLE); //$NON-NLS-1$
		public static final EClass UML_FRAME_STYLE = eClass(PACKAGE, "UMLFrameStyle", false, NotationPackage.Literals.STYLE); //$NON-NLS-1$
		public static final EClass UML_SHAPE_COMPARTMENT_STYLE = eClass(PACKAGE, "UMLShapeCompartmentStyle", false, NotationPackage.Literals.STYLE); //$NON-NLS-1$
		public static final EClass UML_LIST_COMPARTMENT_STYLE = eClass(PACKAGE, "UMLListCompartmentStyle", false, NotationPackage.Literals.STYLE); //$NON-NLS-1$
		public static final EClass UML_DIAGRAM_STYLE = eClass(PACKAGE, "UMLDiagramStyle", false, NotationPackage.Literals.DIAGRAM_STYLE); //$NON-NLS-1$
		public static final EClass UML_CONNECTOR_STYLE = eClass(PACKAGE, "UMLConnectorStyle", false, NotationPackage.Literals.CONNECTOR_STYLE); //$NON-NLS-1$

		/**
		 * Each view class names a notation view class, or a UML one declared above it, followed by
		 * its style class. For example, UMLComponent names UMLClassifierShape and
		 * UMLComponentStyle.
		 */
		public static final EClass UML_SHAPE = eClass(PACKAGE, "UMLShape", false, NotationPackage.Literals.SHAPE, UML_SHAPE_STYLE); //$NON-NLS-1$
		public static final EClass UML_CLASSIFIER_SHAPE = eClass(PACKAGE, "UMLClassifierShape", false, UML_SHAPE, UML_CLASSIFIER_STYLE); //$NON-NLS-1$
		public static final EClass UML_COMPONENT = eClass(PACKAGE, "UMLComponent", false, UML_CLASSIFIER_SHAPE, UML_COMPONENT_STYLE); //$NON-NLS-1$
		public static final EClass UML_FRAME = eClass(PACKAGE, "UMLFrame", false, UML_SHAPE, UML_FRAME_STYLE); //$NON-NLS-1$
		public static final EClass UML_SHAPE_COMPARTMENT = eClass(PACKAGE, "UMLShapeCompartment", false, NotationPackage.Literals.COMPARTMENT, UML_SHAPE_COMPARTMENT_STYLE); //$NON-NLS-1$
		public static final EClass UML_DIAGRAM = eClass(PACKAGE, "UMLDiagram", false, NotationPackage.Literals.DIAGRAM, UML_DIAGRAM_STYLE); //$NON-NLS-1$
		public static final EClass UML_CONNECTOR = eClass(PACKAGE, "UMLConnector", false, NotationPackage.Literals.CONNECTOR, UML_CONNECTOR_STYLE); //$NON-NLS-1$
		/**
		 * These three name only a view class, UMLShape or UMLConnector, and no style class of
		 * their own.
		 */
		public static final EClass UML_TIMING_RULER = eClass(PACKAGE, "UMLTimingRuler", false, UML_SHAPE); //$NON-NLS-1$
		public static final EClass OFFSET_CONSTRAINT_CONNECTOR = eClass(PACKAGE, "OffsetConstraintConnector", false, UML_CONNECTOR); //$NON-NLS-1$
		public static final EClass UML_CALL_INTERACTION_ACTION_NODE = eClass(PACKAGE, "UMLCallInteractionActionNode", false, UML_SHAPE); //$NON-NLS-1$

		/**
		 * Created bare because the attribute below needs the object now; its name, instance class
		 * and package membership are added by the static block.
		 */
		public static final EDataType UML_ALIGNMENT_KIND = EcoreFactory.eINSTANCE.createEDataType();

		/**
		 * The default is given as the literal's name, VERTICAL, in keeping with UMLAlignmentKind
		 * being saved by name.
		 */
		public static final EAttribute UML_FRAME_STYLE__ALIGNMENT = attribute(UML_FRAME_STYLE, "alignment", UML_ALIGNMENT_KIND, "VERTICAL"); //$NON-NLS-1$ //$NON-NLS-2$

		static {
			// Runs after every field initializer above, so the alignment attribute already points
			// at this data type when it is named, typed and added to the package.
			UML_ALIGNMENT_KIND.setName("UMLAlignmentKind"); //$NON-NLS-1$
			UML_ALIGNMENT_KIND.setInstanceClass(UMLAlignmentKind.class);
			PACKAGE.getEClassifiers().add(UML_ALIGNMENT_KIND);
		}

		private Literals() {
		}
	}
}
