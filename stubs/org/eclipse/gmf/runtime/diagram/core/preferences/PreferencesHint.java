/*
 * Stand-in for part of the GMF runtime (not served for this notation version), written from this
 * plug-in's calls; not the library's code.
 */
package org.eclipse.gmf.runtime.diagram.core.preferences;

/** Names the preference store that new views take their defaults from. */
public class PreferencesHint {

	private final String id;

	public PreferencesHint(String id) {
		this.id = id;
	}

	public String toString() {
		return id;
	}
}
