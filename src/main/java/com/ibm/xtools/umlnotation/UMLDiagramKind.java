package com.ibm.xtools.umlnotation;

/**
 * The kinds of UML diagram. A diagram's type is the name of its kind.
 */
public enum UMLDiagramKind {
	CLASS_LITERAL("Class"), //$NON-NLS-1$
	ACTIVITY_LITERAL("Activity"), //$NON-NLS-1$
	SEQUENCE_LITERAL("Sequence"), //$NON-NLS-1$
	STATECHART_LITERAL("Statechart"), //$NON-NLS-1$
	TIMING_LITERAL("Timing"), //$NON-NLS-1$
	INTERACTION_OVERVIEW_LITERAL("InteractionOverview"); //$NON-NLS-1$

	/**
	 * This field hides Enum.name(). getName gives "InteractionOverview" where name() gives
	 * "INTERACTION_OVERVIEW_LITERAL".
	 */
	private final String name;

	private UMLDiagramKind(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the kind with the given name, or null.
	 */
	public static UMLDiagramKind get(String name) {
		for (UMLDiagramKind kind : values()) {
			// Matching is case-sensitive. A null name matches no kind, so the method returns null.
			if (kind.name.equals(name)) {
				return kind;
			}
		}
		return null;
	}
}
