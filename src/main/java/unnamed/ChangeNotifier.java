package unnamed;

/** Told when the listeners it watches change. */
public interface ChangeNotifier {
}
