/*
 * Two UI modes: Bubble and Conversation.
 */
package unnamed;

public enum UiMode {
    Bubble,
    Conversation;
    UiMode() {}
}
