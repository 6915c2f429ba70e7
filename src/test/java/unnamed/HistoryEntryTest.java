package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The saved-translation record and its copy with kept fields (a Kotlin copy$default mask). */
public class HistoryEntryTest {
    private final HistoryEntry entry = new HistoryEntry("100", 100L, "English", "Romanian", "good morning", "[ro] good morning", false, "en", "ro");

    @Test
    public void copyKeepsWhatTheMaskSays() {
        // 445 keeps the id (bit 1) and the texts; the timestamp and flag are new.
        HistoryEntry moved = HistoryEntry.copy(entry, null, 200L, true, 445);
        assertEquals("100", moved.id);
        assertEquals(200L, moved.timestamp);
        assertTrue(moved.favorite);
        assertEquals("good morning", moved.originalText);
        assertEquals("[ro] good morning", moved.translatedText);
        assertEquals("en", moved.sourceTag);
        assertEquals("ro", moved.targetTag);

        // 444 takes the new id as well.
        HistoryEntry fresh = HistoryEntry.copy(entry, "200", 200L, true, 444);
        assertEquals("200", fresh.id);

        // 3 keeps id and timestamp: only the favourite flag changes.
        HistoryEntry pinned = HistoryEntry.copy(entry, null, 0L, true, 3);
        assertEquals(new HistoryEntry("100", 100L, "English", "Romanian", "good morning", "[ro] good morning", true, "en", "ro"), pinned);
        assertFalse(pinned.equals(entry));
        assertEquals(pinned.hashCode(), HistoryEntry.copy(entry, null, 0L, true, 3).hashCode());
    }
}
