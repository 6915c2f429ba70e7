/*
 * Abstract subclass of BaseClient that adds no members of its own.
 */
package unnamed;

public abstract class BaseResultCallback extends BaseClient {

}
