/*
 * Loads models through the emx handler and checks the upgraded result. The models come from
 * example/Shop.emx via Host.load, from inline XMI via Models.load, or are built in code and
 * round-tripped. The checks cover message sorts and their receive events, interaction guard
 * expressions, views regrouped into template compartments, frame alignments and recorded warnings.
 * Host.load and Host.RESOURCE_SET run Host's static setup, which registers the packages, pathmaps,
 * view helper and appearance migrator.
 */
package com.ibm.xtools.uml.compatibility.internal.resource;

import static com.ibm.xtools.uml.compatibility.internal.resource.Models.childTypes;
import static com.ibm.xtools.uml.compatibility.internal.resource.Models.viewOf;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.xtools.uml.compatibility.internal.l10n.CompatibilityResourceManager;
import com.ibm.xtools.umlnotation.UMLAlignmentKind;
import com.ibm.xtools.umlnotation.UmlnotationPackage;

import example.Host;

import java.io.File;
import java.util.List;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.gmf.runtime.notation.NotationPackage;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.uml2.uml.CombinedFragment;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.CreationEvent;
import org.eclipse.uml2.uml.DestructionEvent;
import org.eclipse.uml2.uml.Event;
import org.eclipse.uml2.uml.ExecutionSpecification;
import org.eclipse.uml2.uml.Expression;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageOccurrenceSpecification;
import org.eclipse.uml2.uml.MessageSort;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.OpaqueExpression;
import org.eclipse.uml2.uml.Profile;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.UMLPackage;
import org.junit.jupiter.api.Test;

class EMXCrossVersionResourceHandlerTest {

	/**
	 * Assumes the receive end is a MessageOccurrenceSpecification, as it is for every message
	 * checked here; otherwise the cast throws.
	 */
	private static Event eventOf(Message message) {
		return ((MessageOccurrenceSpecification) message.getReceiveEvent()).getEvent();
	}

	/**
	 * Reads alignment reflectively; eGet throws for a view whose class lacks that attribute, so
	 * pass only frame views.
	 */
	private static Object alignmentOf(View frame) {
		return frame.eGet(UmlnotationPackage.Literals.UML_FRAME_STYLE__ALIGNMENT);
	}

	@Test
	void upgradesTheExampleModel() throws Exception {
		// Going through Host.load means Host's static setup has run before the handler reads the
		// file.
		Resource resource = Host.load("emx", new File("example/Shop.emx"));

		// The message checks expect the handler to have set each sort. For create and destroy,
		// they also expect the receive end's event to be of the matching kind.
		Interaction ordering = (Interaction) ((Model) resource.getContents().get(0)).getPackagedElement("Ordering");
		assertEquals(MessageSort.CREATE_MESSAGE_LITERAL, ordering.getMessage("create shop").getMessageSort());
		assertTrue(eventOf(ordering.getMessage("create shop")) instanceof CreationEvent);
		assertEquals(MessageSort.DELETE_MESSAGE_LITERAL, ordering.getMessage("destroy shop").getMessageSort());
		assertTrue(eventOf(ordering.getMessage("destroy shop")) instanceof DestructionEvent);
		assertEquals(MessageSort.REPLY_LITERAL, ordering.getMessage("return shop").getMessageSort());
		// List.of pins the execution specification to exactly one covered lifeline, shop.
		assertEquals(List.of(ordering.getLifeline("shop")),
			((ExecutionSpecification) ordering.getFragment("serving")).getCovereds());
		// The guard's specification must now be an opaque expression with OCL as its only language
		// and "stock > 0" as its only body.
		OpaqueExpression guard = (OpaqueExpression) ((CombinedFragment) ordering.getFragment("check"))
			.getOperand("inStock").getGuard().getSpecification();
		assertEquals(List.of("OCL"), guard.getLanguages());
		assertEquals(List.of("stock > 0"), guard.getBodies());

		// Order's view must end with an attribute compartment and an operation compartment, in
		// that order, and the first has no element set.
		View order = viewOf(resource, "Order");
		assertEquals("AttributeCompartment,OperationCompartment", childTypes(order));
		assertFalse(((View) order.getChildren().get(0)).isSetElement());

		// The Clerk partition view has been put inside a visible ActivityCompartment, whose
		// container is the Activity Frame view.
		View partition = viewOf(resource, "Clerk");
		View activityCompartment = (View) partition.eContainer();
		assertEquals("ActivityCompartment", activityCompartment.getType());
		assertTrue(activityCompartment.isVisible());
		assertEquals("Activity Frame", ((View) activityCompartment.eContainer()).getType());
		assertEquals("PartitionCompartment", childTypes(partition));
		// Pack's view sits two levels below Clerk's, with Clerk's PartitionCompartment between
		// them.
		assertSame(partition, viewOf(resource, "Pack").eContainer().eContainer());
		// Fixes the classes chosen for the operation compartment, the partition and its
		// compartment: SemanticListCompartment, Shape and Compartment from the notation model.
		assertEquals(List.of(NotationPackage.Literals.SEMANTIC_LIST_COMPARTMENT, NotationPackage.Literals.SHAPE,
			NotationPackage.Literals.COMPARTMENT), List.of(((View) order.getChildren().get(1)).eClass(),
			partition.eClass(), ((View) partition.getChildren().get(0)).eClass()));

		// The activity frame and the Lifecycle frame read HORIZONTAL, while Delivery reads
		// VERTICAL, which is also the attribute's default.
		assertEquals(UMLAlignmentKind.HORIZONTAL, alignmentOf((View) activityCompartment.eContainer()));
		assertEquals(UMLAlignmentKind.HORIZONTAL, alignmentOf(viewOf(resource, "Lifecycle")));
		assertEquals(UMLAlignmentKind.VERTICAL, alignmentOf(viewOf(resource, "Delivery")));

		// The first child of Line's view ends up with no type and no element set.
		View line = viewOf(resource, "Line");
		View nested = (View) line.getChildren().get(0);
		assertNull(nested.getType());
		assertFalse(nested.isSetElement());

		// The first warning starts with "The view " and names Missing.emx#_gone. The last
		// assertion checks that the upversionViewFailed_Semantic message has its text.
		String warning = resource.getWarnings().get(0).getMessage();
		assertTrue(warning.startsWith("The view "), warning);
		assertTrue(warning.contains("Missing.emx#_gone"), warning);
		assertFalse(CompatibilityResourceManager.EMXCrossVersionResourceHandler_upversionViewFailed_Semantic
			.startsWith("NLS missing"));
	}

	@Test
	void templateChildrenMissingFromAViewGoInAtTheTemplatePosition() throws Exception {
		// C's view holds only an OperationCompartment. S's view holds a SignalCompartment whose
		// element is S, followed by an extra 'Other' child.
		Resource resource = Models.load("emx", "<uml:Model xmi:id='m' name='M'>"
			+ "<packagedElement xmi:type='uml:Class' xmi:id='c' name='C'/>"
			+ "<packagedElement xmi:type='uml:Signal' xmi:id='s' name='S'/></uml:Model>"
			+ "<notation:Diagram xmi:id='d' type='Class'>"
			+ "<persistedChildren xmi:id='cv' element='c'><persistedChildren type='OperationCompartment'/></persistedChildren>"
			+ "<persistedChildren xmi:id='sv' element='s'><persistedChildren type='SignalCompartment' element='s'/>"
			+ "<persistedChildren type='Other'/></persistedChildren></notation:Diagram>");

		// The missing AttributeCompartment goes in ahead of OperationCompartment, its place in the
		// class template, rather than at the end.
		assertEquals("AttributeCompartment,OperationCompartment", childTypes(viewOf(resource, "C")));
		View signal = viewOf(resource, "S");
		// The existing SignalCompartment keeps first place and 'Other' stays after it. The
		// compartment's element, set to S in the input, is no longer set.
		assertEquals("SignalCompartment,Other", childTypes(signal));
		assertFalse(((View) signal.getChildren().get(0)).isSetElement());
	}

	@Test
	void activityFramesMovePartitionsOnlyIntoTheirCompartment() throws Exception {
		// Activity A's untyped view holds an ActivityCompartment and a Partition with a
		// StructuredActivityNode view inside. Activity B's Activity Frame view holds a Partition
		// but no compartment.
		Resource resource = Models.load("emx", "<uml:Model xmi:id='m' name='M'>"
			+ "<packagedElement xmi:type='uml:Activity' xmi:id='a' name='A' partition='p'>"
			+ "<group xmi:type='uml:ActivityPartition' xmi:id='p' name='P'/>"
			+ "<node xmi:type='uml:StructuredActivityNode' xmi:id='n' name='N'/></packagedElement>"
			+ "<packagedElement xmi:type='uml:Activity' xmi:id='b' name='B' partition='q'>"
			+ "<group xmi:type='uml:ActivityPartition' xmi:id='q' name='Q'/></packagedElement></uml:Model>"
			+ "<notation:Diagram xmi:id='d' type='Activity'>"
			+ "<persistedChildren element='a'><persistedChildren type='ActivityCompartment'/>"
			+ "<persistedChildren type='Partition' element='p'><persistedChildren element='n'/></persistedChildren></persistedChildren>"
			+ "<persistedChildren type='Activity Frame' element='b'>"
			+ "<persistedChildren type='Partition' element='q'/></persistedChildren></notation:Diagram>");

		// The structured node gets a StructuredActivityNodeCompartment and now sits in a
		// PartitionCompartment. P's partition ends up two levels below an Activity Frame view.
		View structured = viewOf(resource, "N");
		assertEquals("StructuredActivityNodeCompartment", childTypes(structured));
		assertEquals("PartitionCompartment", ((View) structured.eContainer()).getType());
		assertEquals("Activity Frame", ((View) viewOf(resource, "P").eContainer().eContainer()).getType());

		// In B's frame, the Partition stays a direct child, after a new ActivityCompartment.
		View frameWithoutCompartment = (View) viewOf(resource, "Q").eContainer();
		assertEquals("ActivityCompartment,Partition", childTypes(frameWithoutCompartment));
	}

	@Test
	void destroyMessagesShareTheNearestPackagesDestructionEvent() throws Exception {
		// Template for one message and its receiving occurrence: %1$s is the id and name. %2$s is
		// the key of the annotation under the UML namespace, here destroy or create.
		String message = "<message xmi:id='%1$s' name='%1$s' receiveEvent='%1$sr'>"
			+ "<eAnnotations source='" + UMLPackage.eNS_URI + "'><details key='%2$s'/></eAnnotations></message>"
			+ "<fragment xmi:type='uml:MessageOccurrenceSpecification' xmi:id='%1$sr' message='%1$s'/>";
		// One interaction holds two destroy messages, two create messages and one message with no
		// annotation.
		Resource resource = Models.load("emx", "<uml:Model xmi:id='m' name='M'>"
			+ "<packagedElement xmi:type='uml:Interaction' xmi:id='i' name='I'>"
			+ String.format(message, "d1", "destroy") + String.format(message, "d2", "destroy")
			+ String.format(message, "c1", "create") + String.format(message, "c2", "create")
			+ "<message xmi:id='plain' name='plain'/></packagedElement></uml:Model>");

		Model model = (Model) resource.getContents().get(0);
		Interaction interaction = (Interaction) model.getPackagedElement("I");
		// Both destroy messages end with the very same event, while the two create messages each
		// get their own.
		assertSame(eventOf(interaction.getMessage("d1")), eventOf(interaction.getMessage("d2")));
		assertTrue(eventOf(interaction.getMessage("c1")) != eventOf(interaction.getMessage("c2")));
		// Four packaged elements are the interaction, one shared destruction event and two
		// creation events: 1 + 1 + 2.
		assertEquals(4, model.getPackagedElements().size());
		// SYNCH_CALL is UML2's default sort, so the unannotated message is left as it was.
		assertEquals(MessageSort.SYNCH_CALL_LITERAL, interaction.getMessage("plain").getMessageSort());
	}

	@Test
	void onlyPlainStereotypedExpressionsInInteractionConstraintsBecomeOpaque() throws Exception {
		// The model is built in code, then saved and loaded again through Models.reload with the
		// emx handler.
		Resource built = Models.create("Expressions.emx");
		Model model = UMLFactory.eINSTANCE.createModel();
		built.getContents().add(model);
		// The UML2 profile is reached through the UML_PROFILES pathmap, which Host maps into the
		// folder that holds its profiles.
		Profile uml2 = (Profile) Host.RESOURCE_SET.getEObject(
			org.eclipse.emf.common.util.URI.createURI("pathmap://UML_PROFILES/UML2.profile.uml#_0"), true);
		model.applyProfile(uml2);
		Stereotype stereotype = uml2.getOwnedStereotype("OpaqueExpression");
		Interaction interaction = (Interaction) model.createPackagedElement("I", UMLPackage.Literals.INTERACTION);
		// In the four cases, plain has only the stereotype body and symbol adds a symbol. Operand
		// adds an operand, and outside is a model rule rather than an interaction operand's guard.
		String[] names = {"plain", "symbol", "operand", "outside"};
		for (String name : names) {
			Constraint constraint = name.equals("outside") ? model.createOwnedRule(name)
				: ((CombinedFragment) interaction.createFragment(name, UMLPackage.Literals.COMBINED_FRAGMENT))
					.createOperand(name).createGuard(name);
			Expression expression = (Expression) constraint.createSpecification(name, null, UMLPackage.Literals.EXPRESSION);
			// Each expression carries the OpaqueExpression stereotype, with body x.
			expression.applyStereotype(stereotype);
			expression.setValue(stereotype, "body", "x");
			if (name.equals("symbol")) {
				expression.setSymbol("+");
			} else if (name.equals("operand")) {
				expression.createOperand(null, null, UMLPackage.Literals.LITERAL_INTEGER);
			}
		}

		Resource resource = Models.reload("emx", built);
		Interaction loaded = (Interaction) ((Model) resource.getContents().get(0)).getPackagedElement("I");
		for (String name : names) {
			Constraint constraint = name.equals("outside") ? ((Model) resource.getContents().get(0)).getOwnedRule(name)
				: ((CombinedFragment) loaded.getFragment(name)).getOperand(name).getGuard();
			// Only the plain guard inside the interaction must become an OpaqueExpression. A
			// symbol, an operand or a place outside an interaction each rules that out.
			assertEquals(name.equals("plain"), constraint.getSpecification() instanceof OpaqueExpression, name);
		}
	}
}
