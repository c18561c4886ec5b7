/*
 * Checks BOMURIHandler's URI mapping, calling convert and revert with no resource. Business-model
 * profile URIs move to BM_PROFILES or WBM_PROFILES pathmaps and back. URIs that are already
 * converted, or that match neither pattern, come back unchanged.
 */
package com.ibm.xtools.uml.compatibility.internal.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.eclipse.emf.common.util.URI;
import org.junit.jupiter.api.Test;

class BOMURIHandlerTest {

	private final BOMURIHandler handler = new BOMURIHandler();

	private String convert(String uri) {
		return handler.convert(URI.createURI(uri), null).toString();
	}

	private String revert(String uri) {
		return handler.revert(URI.createURI(uri), null).toString();
	}

	@Test
	void convertsBusinessModelProfileURIs() {
		// A file URI in the bizmodeler plug-in's profiles folder becomes a BM_PROFILES pathmap.
		// The nav tree profile moves on to WBM_PROFILES, and revert takes only that step back.
		assertEquals("pathmap://BM_PROFILES/BM.epx#_p", convert("file:/x/com.ibm.xtools.bizmodeler/profiles/BM.epx#_p"));
		assertEquals("pathmap://WBM_PROFILES/WBIMNavTreeProfile.epx#x", convert("pathmap://BM_PROFILES/WBIMNavTreeProfile.epx#x"));
		assertEquals("pathmap://BM_PROFILES/WBIMNavTreeProfile.epx#x", revert("pathmap://WBM_PROFILES/WBIMNavTreeProfile.epx#x"));
	}

	@Test
	void leavesConvertedAndOtherURIsAlone() {
		assertEquals("pathmap://WBM_PROFILES/WBIMNavTreeProfile.epx#x", convert("pathmap://WBM_PROFILES/WBIMNavTreeProfile.epx#x"));
		assertEquals("file:/x/com.ibm.xtools.bizmodeler/Other.epx", convert("file:/x/com.ibm.xtools.bizmodeler/Other.epx"));
		assertEquals("pathmap://BM_PROFILES/BM.epx#_p", revert("pathmap://BM_PROFILES/BM.epx#_p"));
		assertEquals("file:/x/WBM_PROFILES/WBIMNavTreeProfile.epx", revert("file:/x/WBM_PROFILES/WBIMNavTreeProfile.epx"));
	}
}
