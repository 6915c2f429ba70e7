package unnamed;

/**
 * The text of the status line and its kind, which picks the text colour and the microphone
 * state: TapStatus (neutral, ready or working), ListeningStatus, DoneStatus and ErrorStatus.
 */
public abstract class StatusMessage {
    public final String text;

    public StatusMessage(String text) {
        text.getClass();
        this.text = text;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other != null && other.getClass() == getClass() && this.text.equals(((StatusMessage) other).text));
    }

    @Override
    public int hashCode() {
        return this.text.hashCode();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(text=" + this.text + ")";
    }
}
