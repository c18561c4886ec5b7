/*
 * Checks that every public static String field of CompatibilityResourceManager has real text after
 * loading, with no NLS placeholder, and that there are exactly 13 such messages.
 */
package com.ibm.xtools.uml.compatibility.internal.l10n;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.jupiter.api.Test;

class CompatibilityResourceManagerTest {

	@Test
	void everyMessageHasItsTextFromTheProperties() throws Exception {
		// Touching the class first makes it load its messages.
		CompatibilityResourceManager.getInstance();
		int messages = 0;
		for (Field field : CompatibilityResourceManager.class.getFields()) {
			if (field.getType() == String.class && Modifier.isStatic(field.getModifiers())) {
				String text = (String) field.get(null);
				assertTrue(text != null && !text.startsWith("NLS missing message"), field.getName());
				messages++;
			}
		}
		assertTrue(messages == 13);
	}
}
