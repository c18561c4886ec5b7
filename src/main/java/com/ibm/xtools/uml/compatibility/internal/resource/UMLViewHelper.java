/*
 * Picks the class of the new view that replaces each view loaded from an older notation file, and
 * creates an empty instance of it. createView is the only entry point and tries its cases in
 * order: on timing and interaction overview diagrams it looks views up in a static table;
 * stereotype attribute notes and their attachments become shapes and connectors; plain notation
 * nodes, diagrams and edges are upgraded according to the styles they carry; style-less free nodes
 * become decoration nodes; compartments are told apart by their styles. Any view not matched keeps
 * its own class. The only shared state is the table, filled once by the static initializer, and
 * the INSTANCE singleton.
 */
package com.ibm.xtools.uml.compatibility.internal.resource;

import com.ibm.xtools.notation.compatibility.internal.resourcehandlers.ViewReplacerResourceHandler;
import com.ibm.xtools.umlnotation.UMLDiagramKind;
import com.ibm.xtools.umlnotation.UmlnotationFactory;
import com.ibm.xtools.umlnotation.UmlnotationPackage;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.emf.core.util.EMFCoreUtil;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.NotationFactory;
import org.eclipse.gmf.runtime.notation.NotationPackage;
import org.eclipse.gmf.runtime.notation.Style;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * Chooses the view class that replaces a view loaded from an older notation file.
 */
public class UMLViewHelper extends ViewReplacerResourceHandler.DefaultViewHelper {
	public static final UMLViewHelper INSTANCE = new UMLViewHelper();
	/**
	 * createView compares view types with != and ==, which tests reference identity, so these
	 * constants match only when the loaded type string is the same interned instance.
	 */
	private static final String ATTRIBUTE_COMPARTMENT = "AttributeCompartment".intern();
	private static final String OPERATION_COMPARTMENT = "OperationCompartment".intern();
	private static final String ENUMERATION_COMPARTMENT = "EnumerationCompartment".intern();
	private static final String TEMPLATE_COMPARTMENT = "TemplateCompartment".intern();
	private static final String SIGNAL_COMPARTMENT = "SignalCompartment".intern();
    private  static final String STEREOTYPE_ATTRIBUTE_COMPARTMENT = "StereotypeAttributeCompartment".intern();
    private static final String QUALIFIER_COMPARTMENT = "QualifierCompartment".intern();

	
	/**
	 * These identifiers are used only as keys of the table below, and HashMap compares keys with
	 * equals, so they need no interning.
	 */
	private static final String ID_TIMING_DIAGRAM_FRAME = "TimingDiagramFrame";
	private static final String ID_TIMING_DIAGRAM_TIMING_RULER = "TimingDiagramRuler";
	private static final String ID_TIMING_DIAGRAM_COMPARTMENT = "TimingDiagramCompartment";
	private static final String ID_TIMING_LIFELINE_PART = "TimingLifelinePart";
	private static final String ID_TIMING_MESSAGE_LABEL = "TimingMessageLabel";
	private static final String ID_DURATION_CONSTRAINT_LABEL = "DurationConstraintLabel";
	private static final String ID_TIME_CONSTRAINT_LABEL = "TimeConstraintLabel";
	private static final String ID_TIMING_LIFELINE = "TimingLifeline";
	private static final String ID_INTERACTION_OVERVIEW_FRAME = "InteractionOverviewFrame";
	private static final String ID_INTERACTION_OVERVIEW_COMPARTMENT = "InteractionOverviewCompartment";
	private static final String ID_INTERACTION_REFERENCE = "InteractionReference";
	private static final String ID_INLINE_INTERACTION = "InlineInteraction";
	private static final String ID_INTERACTION_COMPARTMENT = "interaction_compartment".intern();
	/**
	 * These two literals are compared by reference in createView; Java interns string literals, so
	 * a loaded type matches only when it is that same interned instance.
	 */
	public static final String ID_STEREOTYPE_ATTRIBUTE_NOTE = "StereotypeAttributeNote";
	public static final String ID_STEREOTYPE_ATTRIBUTE_NOTE_ATTACHMENT = "StereotypeAttributeNoteAttachment";
	
	/**
	 * Keys mix two kinds: view type strings and UML EClasses of semantic elements. Values are the
	 * view EClass to instantiate. getUnrecognizedViewEClass tries the type string first and the
	 * semantic class second.
	 */
	private static final Map<Object,EClass> UNKNOWN_DIAGRAM_TYPE_TO_VIEW = new HashMap<Object, EClass>();
	static {
		UNKNOWN_DIAGRAM_TYPE_TO_VIEW.put(ID_TIMING_DIAGRAM_FRAME,UmlnotationPackage.Literals.UML_SHAPE);
		UNKNOWN_DIAGRAM_TYPE_TO_VIEW.put(ID_TIMING_DIAGRAM_TIMING_RULER,UmlnotationPackage.Literals.UML_TIMING_RULER);
		UNKNOWN_DIAGRAM_TYPE_TO_VIEW.put(ID_TIMING_DIAGRAM_COMPARTMENT,UmlnotationPackage.Literals.UML_SHAPE_COMPARTMENT);
		UNKNOWN_DIAGRAM_TYPE_TO_VIEW.put(ID_TIMING_LIFELINE_PART,UmlnotationPackage.Literals.UML_SHAPE);
		UNKNOWN_DIAGRAM_TYPE_TO_VIEW.put(ID_TIMING_MESSAGE_LABEL,NotationPackage.Literals.DECORATION_NODE);
		UNKNOWN_DIAGRAM_TYPE_TO_VIEW.put(ID_DURATION_CONSTRAINT_LABEL,NotationPackage.Literals.DECORATION_NODE);
		UNKNOWN_DIAGRAM_TYPE_TO_VIEW.put(ID_TIME_CONSTRAINT_LABEL,NotationPackage.Literals.DECORATION_NODE);
		UNKNOWN_DIAGRAM_TYPE_TO_VIEW.put(ID_TIMING_LIFELINE,UmlnotationPackage.Literals.UML_SHAPE);

		// Entries keyed by semantic class are reached only when the view type has no entry. For
		// example, a view of unknown type whose element is a Lifeline becomes a UMLShape.
		UNKNOWN_DIAGRAM_TYPE_TO_VIEW.put(UMLPackage.Literals.LIFELINE,UmlnotationPackage.Literals.UML_SHAPE);
		UNKNOWN_DIAGRAM_TYPE_TO_VIEW.put(UMLPackage.Literals.STATE_INVARIANT,UmlnotationPackage.Literals.UML_SHAPE);
		UNKNOWN_DIAGRAM_TYPE_TO_VIEW.put(UMLPackage.Literals.MESSAGE,UmlnotationPackage.Literals.UML_CONNECTOR);
		UNKNOWN_DIAGRAM_TYPE_TO_VIEW.put(UMLPackage.Literals.DURATION_CONSTRAINT,UmlnotationPackage.Literals.OFFSET_CONSTRAINT_CONNECTOR);
		UNKNOWN_DIAGRAM_TYPE_TO_VIEW.put(UMLPackage.Literals.TIME_CONSTRAINT,UmlnotationPackage.Literals.OFFSET_CONSTRAINT_CONNECTOR);
		UNKNOWN_DIAGRAM_TYPE_TO_VIEW.put(UMLPackage.Literals.DURATION_OBSERVATION,UmlnotationPackage.Literals.OFFSET_CONSTRAINT_CONNECTOR);
		UNKNOWN_DIAGRAM_TYPE_TO_VIEW.put(UMLPackage.Literals.TIME_OBSERVATION,UmlnotationPackage.Literals.OFFSET_CONSTRAINT_CONNECTOR);

		UNKNOWN_DIAGRAM_TYPE_TO_VIEW.put(ID_INTERACTION_OVERVIEW_FRAME,UmlnotationPackage.Literals.UML_SHAPE);
		UNKNOWN_DIAGRAM_TYPE_TO_VIEW.put(ID_INTERACTION_OVERVIEW_COMPARTMENT,UmlnotationPackage.Literals.UML_SHAPE_COMPARTMENT);
		UNKNOWN_DIAGRAM_TYPE_TO_VIEW.put(ID_INLINE_INTERACTION,UmlnotationPackage.Literals.UML_SHAPE);
		UNKNOWN_DIAGRAM_TYPE_TO_VIEW.put(ID_INTERACTION_REFERENCE,UmlnotationPackage.Literals.UML_SHAPE);

        UNKNOWN_DIAGRAM_TYPE_TO_VIEW.put(UMLPackage.Literals.CALL_BEHAVIOR_ACTION, UmlnotationPackage.Literals.UML_CALL_INTERACTION_ACTION_NODE);

		UNKNOWN_DIAGRAM_TYPE_TO_VIEW.put(ID_INTERACTION_COMPARTMENT,UmlnotationPackage.Literals.UML_SHAPE_COMPARTMENT);


	}
	
	@Override
	public View createView(View oldView) {
		Diagram diagram = oldView.getDiagram();
		// The Diagram view itself is excluded, so it falls through to the diagram branch below.
		// The timing kind name is compared by reference, while the interaction overview name is
		// compared with equals.
		if(oldView.eClass() != NotationPackage.Literals.DIAGRAM && 
				(UMLDiagramKind.TIMING_LITERAL.getName() == diagram.getType() || UMLDiagramKind.INTERACTION_OVERVIEW_LITERAL.getName().equals(diagram.getType()))) {
			EClass eClass = getUnrecognizedViewEClass(oldView);
			if(eClass != null) {
				// The instance comes from the factory of the EClass's own package, so both
				// notation and umlnotation classes can be created. When there is no mapping, the
				// view falls through to the later checks.
				return (View)eClass.getEPackage().getEFactoryInstance().create(eClass);
			}
		}

		if (oldView.getType() == ID_STEREOTYPE_ATTRIBUTE_NOTE && oldView.eClass() == NotationPackage.Literals.NODE){
			// The line type and text styles are created on the new shape up front, so the
			// replacement note starts with both styles.
			View newView = NotationFactory.eINSTANCE.createShape();
			newView.createStyle(NotationPackage.Literals.LINE_TYPE_STYLE);
			newView.createStyle(NotationPackage.Literals.TEXT_STYLE);
			return newView;			
		}
		if (oldView.getType() == ID_STEREOTYPE_ATTRIBUTE_NOTE_ATTACHMENT && oldView instanceof Edge){
			View newView = NotationFactory.eINSTANCE.createConnector();
			return newView;
		}
		
		
		// Only views whose class belongs to the base notation package are upgraded. Views of any
		// other package go straight to the fallback at the end.
		if(oldView.eClass().getEPackage() == NotationPackage.eINSTANCE) {
			if(oldView.eClass() == NotationPackage.Literals.NODE) {
				// The first matching style wins, so the order of these checks matters. For
				// example, a node that carries both a UML classifier style and a ShapeStyle
				// becomes a UMLClassifierShape.
				if(oldView.getStyle(UmlnotationPackage.Literals.UML_COMPONENT_STYLE) != null) {
					return UmlnotationFactory.eINSTANCE.createUMLComponent();
				}
				if(oldView.getStyle(UmlnotationPackage.Literals.UML_FRAME_STYLE) != null) {
					return UmlnotationFactory.eINSTANCE.createUMLFrame();
				}
				if(oldView.getStyle(UmlnotationPackage.Literals.UML_CLASSIFIER_STYLE) != null) {
					return UmlnotationFactory.eINSTANCE.createUMLClassifierShape();
				}
				if(oldView.getStyle(UmlnotationPackage.Literals.UML_SHAPE_STYLE) != null) {
					return UmlnotationFactory.eINSTANCE.createUMLShape();
				}
				if(oldView.getStyle(UmlnotationPackage.Literals.UML_SHAPE_COMPARTMENT_STYLE) != null) {
					return UmlnotationFactory.eINSTANCE.createUMLShapeCompartment();
				}
				if(oldView.getStyle(NotationPackage.Literals.SHAPE_STYLE) != null) {
					return NotationFactory.eINSTANCE.createShape();
				}
			} else if(oldView.eClass() == NotationPackage.Literals.DIAGRAM) {
				// A diagram becomes a UMLDiagram either when it has the UML diagram style or when
				// its type string names a known UMLDiagramKind.
				if(oldView.getStyle(UmlnotationPackage.Literals.UML_DIAGRAM_STYLE) != null || UMLDiagramKind.get(oldView.getType()) != null) {
					return UmlnotationFactory.eINSTANCE.createUMLDiagram();
				}
				if(oldView.getStyle(NotationPackage.Literals.DIAGRAM_STYLE) != null) {
					return NotationFactory.eINSTANCE.createStandardDiagram();
				}
				
			} else if(oldView.eClass() == NotationPackage.Literals.EDGE) {
				if(oldView.getStyle(UmlnotationPackage.Literals.UML_CONNECTOR_STYLE) != null) {
					return UmlnotationFactory.eINSTANCE.createUMLConnector();
				} else if(oldView.getStyle(NotationPackage.Literals.CONNECTOR_STYLE) != null) {
					return NotationFactory.eINSTANCE.createConnector();
				}
			}
			
			// An unset styles feature is treated as an empty list, so the emptiness test below
			// does not read the feature.
			List styleList = oldView.eIsSet(NotationPackage.Literals.VIEW__STYLES)
					? oldView.getStyles() : Collections.emptyList();
			
			
			
			// Only nodes attached to no source or target edge reach the decoration and compartment
			// choices below.
			if(oldView.eClass() == NotationPackage.Literals.NODE && !oldView.eIsSet(NotationPackage.Literals.VIEW__SOURCE_EDGES)
					&& !oldView.eIsSet(NotationPackage.Literals.VIEW__TARGET_EDGES)) {
				if(styleList.isEmpty()){
					// A style-less node with no layout constraint and no persisted children
					// becomes a BasicDecorationNode. If it has either of these, it becomes a
					// DecorationNode instead.
					if(!oldView.eIsSet(NotationPackage.Literals.NODE__LAYOUT_CONSTRAINT)
							&& !oldView.eIsSet(NotationPackage.Literals.VIEW__PERSISTED_CHILDREN)) {
						return NotationFactory.eINSTANCE.createBasicDecorationNode();
					}
					return NotationFactory.eINSTANCE.createDecorationNode();
				} else if(isCompartment(oldView)) {
					if(oldView.getStyle(UmlnotationPackage.Literals.UML_LIST_COMPARTMENT_STYLE) != null) {
						// Types listed below get a SemanticListCompartment and every other type
						// gets a plain ListCompartment. For example, "AttributeCompartment" gives
						// the semantic kind, while any type not listed gives the plain kind.
						String viewType = oldView.getType();
// For rendering semantic list compartment
						if (viewType != ATTRIBUTE_COMPARTMENT &&
								viewType != OPERATION_COMPARTMENT &&
								viewType != SIGNAL_COMPARTMENT &&
								viewType != TEMPLATE_COMPARTMENT &&
								 viewType != STEREOTYPE_ATTRIBUTE_COMPARTMENT &&
								 viewType != ENUMERATION_COMPARTMENT &&
                                 viewType != QUALIFIER_COMPARTMENT){
								return NotationFactory.eINSTANCE.createListCompartment();
							

						}
						return NotationFactory.eINSTANCE.createSemanticListCompartment();

					} else if(isListCompartment(oldView)) {
						return NotationFactory.eINSTANCE.createListCompartment();
					} else if(isShapeCompartment(oldView)){
					    return NotationFactory.eINSTANCE.createCompartment();
					} else if(((Style) oldView.getStyles().get(0)).eClass() == NotationPackage.Literals.DRAWER_STYLE) {
						return NotationFactory.eINSTANCE.createBasicCompartment();
					}
				}
			}
		}
		// otherwise create a new instance of the old view's own class
		return (View)oldView.eClass().getEPackage().getEFactoryInstance().create(oldView.eClass());
	}
	
	/**
	 * True when the view carries a DrawerStyle. The compartment checks in createView and both
	 * helpers below rely on this test.
	 */
	private boolean isCompartment(View oldView)
	{
		 if(oldView.getStyle(NotationPackage.Literals.DRAWER_STYLE) != null) {
			 return true;
		 }
		 return false;
		
	}
	
	private boolean isListCompartment(View oldView)
	{
		 // A view counts as a list compartment if it has the UML list compartment style alone.
		 // Otherwise it must have a drawer style together with sorting, filtering and title
		 // styles.
		 if( oldView.getStyle(UmlnotationPackage.Literals.UML_LIST_COMPARTMENT_STYLE) != null ||
				 ( isCompartment(oldView) && 
				  ( oldView.getStyle(NotationPackage.Literals.SORTING_STYLE) != null && 
					oldView.getStyle(NotationPackage.Literals.FILTERING_STYLE) != null &&
					oldView.getStyle(NotationPackage.Literals.SORTING_STYLE) != null &&
                    oldView.getStyle(NotationPackage.Literals.TITLE_STYLE) != null 
				  ) ))
		 {
			 return true;
		 }
		 return false;
		
	}
	
	private boolean isShapeCompartment(View oldView)
	{
		 // A drawer view becomes a shape compartment only when it also has both a canonical style
		 // and a title style.
		 if( isCompartment(oldView) &&
			 oldView.getStyle(NotationPackage.Literals.CANONICAL_STYLE) != null &&
			 oldView.getStyle(NotationPackage.Literals.TITLE_STYLE) != null )
		 {
			 return true;
		 }
		 return false;
		
	}



	/**
	 * Look up the view type, then the class of the semantic element, in the mapping above.
	 */
	private EClass getUnrecognizedViewEClass(View oldView) {
		// Returns null when neither lookup finds an entry. createView then moves on to its
		// remaining checks.
		EClass eClass = UNKNOWN_DIAGRAM_TYPE_TO_VIEW.get(oldView.getType());

		if(eClass == null) {
			// The false argument reads the element without resolving it, and getProxyClass still
			// yields a class for an unresolved proxy. When there is no element, the lookup uses a
			// null key, which has no entry and so returns null.
			EObject semanticElement = (EObject)oldView.eGet(NotationPackage.Literals.VIEW__ELEMENT, false);
			EClass semanticEClass = semanticElement != null ? EMFCoreUtil.getProxyClass(semanticElement) : null;
			eClass = UNKNOWN_DIAGRAM_TYPE_TO_VIEW.get(semanticEClass);
		}
		
		return eClass;
	}
}
