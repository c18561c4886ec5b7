/*
 * Stand-in for the GMF notation model (the served GMF is too old to have it), written from this
 * plug-in's calls; not the library's code. Objects are dynamic EMF objects; the class of each is
 * picked from its EClass's supertypes, so models built on the notation package (umlnotation)
 * reuse this factory's object classes and its package-building helpers.
 */
package org.eclipse.gmf.runtime.notation;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.ECollections;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.gmf.runtime.notation.NotationPackage.Literals;

public class NotationFactory extends EFactoryImpl {

	public static final NotationFactory eINSTANCE = new NotationFactory();

	@Override
	public EObject create(EClass eClass) {
		return createObject(eClass);
	}

	/** A new object of the given class, of the Java class its most specific notation supertype calls for. */
	public static EObject createObject(EClass eClass) {
		// Only the view and style families get their own Java classes here; any other class, such
		// as Bounds, gets a plain DynamicEObjectImpl, unlike GMF, whose factory returns a
		// generated implementation such as BoundsImpl.
		DynamicEObjectImpl object = Literals.DIAGRAM.isSuperTypeOf(eClass) ? new DiagramImpl()
			: Literals.EDGE.isSuperTypeOf(eClass) ? new EdgeImpl()
			: Literals.COMPARTMENT.isSuperTypeOf(eClass) ? new CompartmentImpl()
			: Literals.BASIC_DECORATION_NODE.isSuperTypeOf(eClass) ? new BasicDecorationNodeImpl()
			: Literals.NODE.isSuperTypeOf(eClass) ? new NodeImpl()
			: Literals.STYLE.isSuperTypeOf(eClass) ? new StyleImpl() : new DynamicEObjectImpl();
		object.eSetClass(eClass);
		return object;
	}

	public Diagram createDiagram() {
		return (Diagram) create(Literals.DIAGRAM);
	}

	public Node createNode() {
		return (Node) create(Literals.NODE);
	}

	public Edge createEdge() {
		return (Edge) create(Literals.EDGE);
	}

	/**
	 * This stub gives a NodeImpl typed as Node, unlike GMF, where createShape returns a Shape
	 * built from its own ShapeImpl class.
	 */
	public Node createShape() {
		return (Node) create(Literals.SHAPE);
	}

	/**
	 * This stub gives an EdgeImpl typed as Edge, unlike GMF, where createConnector returns a
	 * Connector built from its own ConnectorImpl class.
	 */
	public Edge createConnector() {
		return (Edge) create(Literals.CONNECTOR);
	}

	public Diagram createStandardDiagram() {
		return (Diagram) create(Literals.STANDARD_DIAGRAM);
	}

	public BasicDecorationNode createBasicDecorationNode() {
		return (BasicDecorationNode) create(Literals.BASIC_DECORATION_NODE);
	}

	public BasicDecorationNode createDecorationNode() {
		return (BasicDecorationNode) create(Literals.DECORATION_NODE);
	}

	public BasicDecorationNode createBasicCompartment() {
		return (BasicDecorationNode) create(Literals.BASIC_COMPARTMENT);
	}

	public Compartment createCompartment() {
		return (Compartment) create(Literals.COMPARTMENT);
	}

	public BasicDecorationNode createListCompartment() {
		return (BasicDecorationNode) create(Literals.LIST_COMPARTMENT);
	}

	public BasicDecorationNode createSemanticListCompartment() {
		return (BasicDecorationNode) create(Literals.SEMANTIC_LIST_COMPARTMENT);
	}

	/** A new package made by the given factory, put in the global package registry. */
	public static EPackage ePackage(EFactory factory, String name, String nsURI) {
		EPackage ePackage = EcoreFactory.eINSTANCE.createEPackage();
		ePackage.setName(name);
		ePackage.setNsPrefix(name);
		ePackage.setNsURI(nsURI);
		ePackage.setEFactoryInstance(factory);
		EPackage.Registry.INSTANCE.put(nsURI, ePackage);
		return ePackage;
	}

	public static EClass eClass(EPackage ePackage, String name, boolean isAbstract, EClass... superTypes) {
		EClass eClass = EcoreFactory.eINSTANCE.createEClass();
		eClass.setName(name);
		eClass.setAbstract(isAbstract);
		for (EClass superType : superTypes) {
			eClass.getESuperTypes().add(superType);
		}
		ePackage.getEClassifiers().add(eClass);
		return eClass;
	}

	public static EAttribute attribute(EClass owner, String name, EClassifier type, String defaultValue) {
		EAttribute attribute = EcoreFactory.eINSTANCE.createEAttribute();
		attribute.setName(name);
		attribute.setEType(type);
		attribute.setDefaultValueLiteral(defaultValue);
		owner.getEStructuralFeatures().add(attribute);
		return attribute;
	}

	public static EReference reference(EClass owner, String name, EClass type, boolean containment,
			boolean many, boolean isTransient) {
		EReference reference = EcoreFactory.eINSTANCE.createEReference();
		reference.setName(name);
		reference.setEType(type);
		reference.setContainment(containment);
		reference.setUpperBound(many ? -1 : 1);
		reference.setTransient(isTransient);
		owner.getEStructuralFeatures().add(reference);
		return reference;
	}

	public static class ViewImpl extends DynamicEObjectImpl implements View {

		public EList getChildren() {
			EList children = new BasicEList(getPersistedChildren());
			children.addAll(getTransientChildren());
			return ECollections.unmodifiableEList(children);
		}

		public EList getPersistedChildren() {
			return (EList) eGet(Literals.VIEW__PERSISTED_CHILDREN);
		}

		public EList getTransientChildren() {
			return (EList) eGet(Literals.VIEW__TRANSIENT_CHILDREN);
		}

		public void removeChild(View child) {
			getPersistedChildren().remove(child);
			getTransientChildren().remove(child);
		}

		public EObject getElement() {
			return (EObject) eGet(Literals.VIEW__ELEMENT);
		}

		public void setElement(EObject value) {
			eSet(Literals.VIEW__ELEMENT, value);
		}

		public void unsetElement() {
			eUnset(Literals.VIEW__ELEMENT);
		}

		public boolean isSetElement() {
			return eIsSet(Literals.VIEW__ELEMENT);
		}

		public String getType() {
			return (String) eGet(Literals.VIEW__TYPE);
		}

		public void setType(String value) {
			eSet(Literals.VIEW__TYPE, value);
		}

		/** View types are interned, loading included, because callers compare them with ==. */
		@Override
		public void eSet(EStructuralFeature feature, Object value) {
			super.eSet(feature, feature == Literals.VIEW__TYPE && value != null ? ((String) value).intern() : value);
		}

		public boolean isVisible() {
			return (Boolean) eGet(Literals.VIEW__VISIBLE);
		}

		public void setVisible(boolean value) {
			eSet(Literals.VIEW__VISIBLE, value);
		}

		public EList getStyles() {
			return (EList) eGet(Literals.VIEW__STYLES);
		}

		public Style getStyle(EClass eClass) {
			for (Object style : getStyles()) {
				if (eClass.isInstance(style)) {
					return (Style) style;
				}
			}
			return null;
		}

		public Style createStyle(EClass eClass) {
			Style style = (Style) eClass.getEPackage().getEFactoryInstance().create(eClass);
			getStyles().add(style);
			return style;
		}

		public Diagram getDiagram() {
			for (EObject object = this; object != null; object = object.eContainer()) {
				if (object instanceof Diagram) {
					return (Diagram) object;
				}
			}
			return null;
		}
	}

	public static class NodeImpl extends ViewImpl implements Node {
	}

	public static class EdgeImpl extends ViewImpl implements Edge {
	}

	public static class DiagramImpl extends ViewImpl implements Diagram {
	}

	public static class BasicDecorationNodeImpl extends NodeImpl implements BasicDecorationNode {
	}

	public static class CompartmentImpl extends BasicDecorationNodeImpl implements Compartment {
	}

	public static class StyleImpl extends DynamicEObjectImpl implements Style {
	}
}
