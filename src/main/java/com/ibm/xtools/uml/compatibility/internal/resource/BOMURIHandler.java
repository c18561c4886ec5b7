/*
 * Rewrites profile URIs between old and new locations. convert turns a file URI naming the
 * bizmodeler BM.epx into a pathmap URI, and turns a BM_PROFILES nav-tree profile URI into its
 * WBM_PROFILES form. revert maps that WBM form back, and URIs matching no rule come back
 * unchanged.
 */
package com.ibm.xtools.uml.compatibility.internal.resource;

import com.ibm.xtools.emf.core.IURIHandler;
import com.ibm.xtools.emf.core.resource.IRMPResource;

import org.eclipse.emf.common.util.URI;

/** A URI handler for the Business Object Models. */
public class BOMURIHandler implements IURIHandler {

	public URI convert(URI originalURI, IRMPResource targetResource) {
		if (originalURI.isFile()) {
			String sFileString = originalURI.toFileString();
			if ((sFileString.indexOf("com.ibm.xtools.bizmodeler") > -1) //$NON-NLS-1$
					&& (sFileString.indexOf("BM.epx") > -1)) { //$NON-NLS-1$
				URI newURI = URI.createURI("pathmap://BM_PROFILES/BM.epx"); //$NON-NLS-1$
				// Only the fragment is kept, so references still point at the same element; the
				// file path and any query are dropped.
				newURI = newURI.appendFragment(originalURI.fragment());
				return newURI;
			}
		} else {
			String sOriginalURI = originalURI.toString();
			if ((sOriginalURI.indexOf("BM_PROFILES/WBIMNavTreeProfile.epx") > -1) //$NON-NLS-1$
					&& (sOriginalURI.indexOf("WBM_PROFILES") == -1)) { //$NON-NLS-1$
				URI newURI = URI.createURI("pathmap://WBM_PROFILES/WBIMNavTreeProfile.epx"); //$NON-NLS-1$
				newURI = newURI.appendFragment(originalURI.fragment());

				return newURI;
			}

		}
		return originalURI;
	}

	public URI revert(URI oldNewFormatURI, IRMPResource originResource) {
		if (!oldNewFormatURI.isFile()) {
			String soldNewFormatURI = oldNewFormatURI.toString();
			// Any non-file URI containing this text is rebuilt, whatever its scheme or prefix was.
			if (soldNewFormatURI.indexOf("WBM_PROFILES/WBIMNavTreeProfile.epx") > -1) { //$NON-NLS-1$
				URI newURI = URI.createURI("pathmap://BM_PROFILES/WBIMNavTreeProfile.epx"); //$NON-NLS-1$
				newURI = newURI.appendFragment(oldNewFormatURI.fragment());
				return newURI;
			}
		}

		return oldNewFormatURI;
	}

}
