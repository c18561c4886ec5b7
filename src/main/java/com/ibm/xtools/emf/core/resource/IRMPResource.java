package com.ibm.xtools.emf.core.resource;

import org.eclipse.emf.ecore.xmi.XMLResource;

/**
 * Marks the resources of the modelling tool.
 */
public interface IRMPResource extends XMLResource {
}
