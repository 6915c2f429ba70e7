package unnamed;

/** Base of the API clients' result callbacks (see BaseResultCallback). */
public abstract class BaseClient {
}
