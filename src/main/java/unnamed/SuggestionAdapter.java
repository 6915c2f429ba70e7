package unnamed;

import android.database.Cursor;

/**
 * Shows the rows of a cursor as search suggestions.
 */
public abstract class SuggestionAdapter {
    public Cursor cursor;

    /**
     * The text a chosen suggestion puts in the query: its intent query, else its first text.
     */
    public CharSequence convertToString(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        for (String column : new String[]{"suggest_intent_query", "suggest_text_1"}) {
            int index = cursor.getColumnIndex(column);
            if (index >= 0 && !cursor.isNull(index)) {
                return cursor.getString(index);
            }
        }
        return null;
    }

    /**
     * Shows the new cursor and closes the old one.
     */
    public void changeCursor(Cursor newCursor) {
        Cursor old = this.cursor;
        this.cursor = newCursor;
        if (old != null && old != newCursor) {
            old.close();
        }
    }
}
