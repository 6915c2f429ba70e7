package unnamed;

/** The text field whose emoji support a ContentHub of kind 9 manages. */
public interface TextInputHost {
}
