/*
 * Abstract subclass of TransportBase that declares no members of its own.
 */
package unnamed;

public abstract class RuntimeBase extends TransportBase {
}
