/*
 * Marks an endpoint as either the source or the target side.
 */
package unnamed;

public enum EndpointRole {
    Source,
    Target;
    EndpointRole() {};
}
