package com.ibm.xtools.emf.core;

import com.ibm.xtools.emf.core.resource.IRMPResource;

import org.eclipse.emf.common.util.URI;

/**
 * Rewrites the URIs of referenced resources when a resource is loaded (convert) and back when it
 * is saved (revert).
 */
public interface IURIHandler {

	/**
	 * targetResource may be null, as both the host and the tests pass.
	 */
	URI convert(URI originalURI, IRMPResource targetResource);

	/**
	 * Undoes convert for saving. A URI that convert would not produce comes back unchanged.
	 */
	URI revert(URI oldNewFormatURI, IRMPResource originResource);
}
