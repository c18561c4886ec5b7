/*
 * Checks the "uml", "uml21" and "uml300" handlers on .uml files built in code. Each test builds a
 * resource with Models.create and then saves and reloads it with Models.reload under one handler.
 * It then inspects the root contents or the load warnings, each read as message plus
 * IDiagnosticWarning description. stereotypedModel supplies elements carrying stereotypes from the
 * registered UML2 profile. Other tests cover root collaborations, a look-alike profile, and time
 * expressions loaded both outside and inside a transaction.
 */
package com.ibm.xtools.uml.compatibility.internal.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.xtools.uml.compatibility.internal.l10n.CompatibilityResourceManager;
import com.ibm.xtools.uml.msl.internal.util.IDiagnosticWarning;

import example.Host;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.transaction.Transaction;
import org.eclipse.emf.workspace.AbstractEMFOperation;
import org.eclipse.gmf.runtime.emf.core.edit.MEditingDomain;
import org.eclipse.uml2.uml.Activity;
import org.eclipse.uml2.uml.Collaboration;
import org.eclipse.uml2.uml.Comment;
import org.eclipse.uml2.uml.Duration;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Profile;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.TimeEvent;
import org.eclipse.uml2.uml.TimeExpression;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.UMLPackage;
import org.junit.jupiter.api.Test;

/**
 * Each test works in its own new folder, because Models.create makes a fresh temporary directory
 * on every call.
 */
class UMLResourceHandlersTest {

	/** A model with the UML2 profile applied and its Comment, Action and TimeEvent stereotypes on elements. */
	private static Resource stereotypedModel(String fileName) throws Exception {
		Resource built = Models.create(fileName);
		Model model = UMLFactory.eINSTANCE.createModel();
		model.setName("M");
		built.getContents().add(model);
		// The profile is fetched from its pathmap URI through the host resource set, so the
		// stereotypes belong to the registered UML2 profile. A profile that is only named UML2
		// gives no warnings.
		Profile uml2 = (Profile) Host.RESOURCE_SET.getEObject(URI.createURI("pathmap://UML_PROFILES/UML2.profile.uml#_0"), true);
		model.applyProfile(uml2);
		Comment comment = model.createOwnedComment();
		// Three stereotypes on three elements give three warnings, in creation order: the model's
		// comment, the action, then the time event.
		comment.applyStereotype(uml2.getOwnedStereotype("Comment"));
		Activity activity = (Activity) model.createPackagedElement("A", UMLPackage.Literals.ACTIVITY);
		activity.createNode("act", UMLPackage.Literals.OPAQUE_ACTION).applyStereotype(uml2.getOwnedStereotype("Action"));
		TimeEvent event = (TimeEvent) model.createPackagedElement("tick", UMLPackage.Literals.TIME_EVENT);
		event.applyStereotype(uml2.getOwnedStereotype("TimeEvent"));
		return built;
	}

	/**
	 * The cast means any warning that is not an IDiagnosticWarning fails the test with a
	 * ClassCastException.
	 */
	private static List<String> warnings(Resource resource) {
		List<String> warnings = new ArrayList<String>();
		for (Resource.Diagnostic warning : resource.getWarnings()) {
			warnings.add(warning.getMessage() + " | " + ((IDiagnosticWarning) warning).getDescription());
		}
		return warnings;
	}

	@Test
	void umlHandlerWrapsOnlyTheFirstRootCollaborationInAPackageNamedAfterTheFile() throws Exception {
		// Two Collaboration roots in a file named Order.uml.
		Resource built = Models.create("Order.uml");
		for (String name : new String[] {"first", "second"}) {
			Collaboration collaboration = UMLFactory.eINSTANCE.createCollaboration();
			collaboration.setName(name);
			built.getContents().add(collaboration);
		}

		Resource resource = Models.reload("uml", built);

		// After loading, the first root is a package named after the file without its extension,
		// and it holds the first collaboration. The second collaboration stays a root at index 1,
		// so only one is wrapped.
		org.eclipse.uml2.uml.Package wrapper = (org.eclipse.uml2.uml.Package) resource.getContents().get(0);
		assertEquals("Order", wrapper.getName());
		assertEquals("first", wrapper.getPackagedElements().get(0).getName());
		assertEquals("second", ((Collaboration) resource.getContents().get(1)).getName());
	}

	@Test
	void umlHandlerReportsUML2ProfileStereotypesWithTheirDescriptions() throws Exception {
		Resource resource = Models.reload("uml", stereotypedModel("M.uml"));

		// Under the uml handler, Comment and Action carry their own descriptions and TimeEvent has
		// an empty one. Each element is named by qualified name; the unnamed comment appears as
		// its owner M.
		assertEquals(List.of(
			"The UML2 profile stereotype <Comment> is applied to M. | " + CompatibilityResourceManager.MigrationReport_Comment_description,
			"The UML2 profile stereotype <Action> is applied to M::A::act. | " + CompatibilityResourceManager.MigrationReport_Action_description,
			"The UML2 profile stereotype <TimeEvent> is applied to M::tick. | "), warnings(resource));
	}

	@Test
	void uml21HandlerReportsWithItsDescriptionsOnlyWhenTheFirstRootIsAPackage() throws Exception {
		// The uml21 handler gives the same three messages but different descriptions: TimeEvent
		// now has one and Comment has none.
		Resource resource = Models.reload("uml21", stereotypedModel("M.uml"));
		assertEquals(3, resource.getWarnings().size());
		assertEquals("The UML2 profile stereotype <TimeEvent> is applied to M::tick. | "
			+ CompatibilityResourceManager.UML21ResourceHandler_TimeEvent_when_description, warnings(resource).get(2));
		assertEquals("The UML2 profile stereotype <Comment> is applied to M. | ", warnings(resource).get(0));

		// A Class inserted at index 0 means the first root is not a package, and then no warning
		// is given at all.
		Resource notFirst = stereotypedModel("N.uml");
		notFirst.getContents().add(0, UMLFactory.eINSTANCE.createClass());
		assertTrue(Models.reload("uml21", notFirst).getWarnings().isEmpty());
	}

	@Test
	void aProfileOnlyNamedUML2GivesNoWarning() throws Exception {
		Resource built = Models.create("P.uml");
		Model model = UMLFactory.eINSTANCE.createModel();
		// A profile built in code that shares only the name UML2, with its own Comment stereotype
		// on the Comment metaclass.
		Profile impostor = UMLFactory.eINSTANCE.createProfile();
		impostor.setName("UML2");
		built.getContents().add(model);
		built.getContents().add(impostor);
		org.eclipse.uml2.uml.Class metaclass = (org.eclipse.uml2.uml.Class) Host.RESOURCE_SET.getEObject(
			URI.createURI("pathmap://UML_METAMODELS/UML.metamodel.uml#Comment"), true);
		impostor.createMetaclassReference(metaclass);
		Stereotype stereotype = impostor.createOwnedStereotype("Comment", false);
		stereotype.createExtension(metaclass, false);
		// define builds the profile's Ecore definition, which applyProfile and applyStereotype
		// rely on, so it comes before both.
		impostor.define();
		model.applyProfile(impostor);
		model.createOwnedComment().applyStereotype(stereotype);
		// Model, profile and the stereotype application are three roots, which confirms that the
		// application is saved in this file.
		assertEquals(3, built.getContents().size());

		// A matching profile name alone does not make the handler report the stereotype.
		assertTrue(Models.reload("uml", built).getWarnings().isEmpty());
	}

	@Test
	void uml300HandlerLeavesContainedExpressionsInOrInsideASilentTransaction() throws Exception {
		Resource built = Models.create("Times.uml");
		Model model = UMLFactory.eINSTANCE.createModel();
		built.getContents().add(model);
		// A TimeExpression owning a string literal and a Duration owning an integer literal, each
		// created through createExpr.
		TimeExpression time = (TimeExpression) model.createPackagedElement("t", UMLPackage.Literals.TIME_EXPRESSION);
		time.createExpr("e", null, UMLPackage.Literals.LITERAL_STRING);
		Duration duration = (Duration) model.createPackagedElement("d", UMLPackage.Literals.DURATION);
		duration.createExpr("e", null, UMLPackage.Literals.LITERAL_INTEGER);
		// After one reload through uml300, the same file is loaded twice more: once plainly and
		// once inside a transaction.
		final File file = new File(Models.reload("uml300", built).getURI().toFileString());

		final List<Resource> loaded = new ArrayList<Resource>();
		loaded.add(Host.load("uml300", file));
		// An operation on the shared editing domain with unprotected, silent and no-trigger
		// options, so the second load runs while such a transaction is active.
		new AbstractEMFOperation(MEditingDomain.getInstance(), "", Map.of(Transaction.OPTION_UNPROTECTED, true,
			Transaction.OPTION_NO_NOTIFICATIONS, true, Transaction.OPTION_NO_TRIGGERS, true)) {

			protected IStatus doExecute(IProgressMonitor monitor, IAdaptable info) {
				try {
					loaded.add(Host.load("uml300", file));
				} catch (Exception e) {
					// doExecute cannot throw checked exceptions, so load failures are wrapped and
					// still end the test.
					throw new IllegalStateException(e);
				}
				return Status.OK_STATUS;
			}
		}.execute(null, null);

		// Both loads must give a single Model root whose time expression and duration still
		// contain their own expressions.
		for (Resource resource : loaded) {
			assertEquals(1, resource.getContents().size());
			Model reloaded = (Model) resource.getContents().get(0);
			assertSame(reloaded.getPackagedElement("t"), ((TimeExpression) reloaded.getPackagedElement("t")).getExpr().eContainer());
			assertSame(reloaded.getPackagedElement("d"), ((Duration) reloaded.getPackagedElement("d")).getExpr().eContainer());
		}
	}
}
