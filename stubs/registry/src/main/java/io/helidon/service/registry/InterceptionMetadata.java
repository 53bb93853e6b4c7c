package io.helidon.service.registry;

/**
 * Stand-in for the registry API: interception metadata handed to a descriptor; none of the descriptors here uses it.
 */
public interface InterceptionMetadata {
}
