/*
 * Assigns each transcribed line to one of two speakers by matching its name against two stored
 * normalized names, falling back to a default speaker. reset installs the names and the default.
 * detectSpeaker then keeps a streak in current and count, so a very short line leaves the default
 * only when repeated, and guessSpeaker reads that streak without changing it. The same untyped
 * fields also back the tint methods, which treat subject as a view and base, current and result as
 * tint states.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SpeakerTracker {
    /**
     * These are Objects cast per method. For speakers, count and current hold the streak, result
     * holds the last answer, subject and other hold the normalized names, and base holds the
     * default speaker.
     */
    public int count;
    public Object current;
    public Object result;
    public Object subject;
    public Object other;
    public Object base;

    /**
     * Empty names stay blank after normalizing, so findKnownPerson returns null for every name
     * until reset supplies real ones.
     */
    public SpeakerTracker() {
        this.subject = "";
        this.other = "";
        this.base = Speaker.PersonA;
    }

    /**
     * Trims and lowercases with Locale.ROOT, so case mapping does not depend on the device locale,
     * then applies TextUtil.stripChar for '-' and then for '_'.
     */
    public static String normalize(String v) {
        String lower = TextUtil.trim(v).toString().toLowerCase(Locale.ROOT);
        return TextUtil.stripChar(TextUtil.stripChar(lower, '-'), '_');
    }

    /**
     * Tints the view's background in this order of precedence: the view's own tint list or mode
     * (only when base is set), then current, then base. Nothing happens when the view has no
     * background.
     */
    public void applyBackgroundTint() {
        View view = (TintableView) this.subject;
        Drawable background = view.getBackground();
        if (background != null) {
            if (((TintState) this.base) != null) {
                // result is reused as a scratch TintState, cleared on each call before the view's
                // tint list and mode are copied into it.
                if (((TintState) this.result) == null) {
                    this.result = new TintState(0);
                }
                TintState tintState = (TintState) this.result;
                tintState.tintList = null;
                tintState.hasTintList = false;
                tintState.tintMode = null;
                tintState.hasTintMode = false;
                Field field = ViewAccessibilityHelper.ACCESSIBILITY_DELEGATE_FIELD;
                ColorStateList backgroundTintList = view.getBackgroundTintList();
                if (backgroundTintList != null) {
                    tintState.hasTintList = true;
                    tintState.tintList = backgroundTintList;
                }
                PorterDuff.Mode backgroundTintMode = view.getBackgroundTintMode();
                if (backgroundTintMode != null) {
                    tintState.hasTintMode = true;
                    tintState.tintMode = backgroundTintMode;
                }
                if (tintState.hasTintList || tintState.hasTintMode) {
                    TintDrawables.apply(background, tintState, view.getDrawableState());
                    return;
                }
            }
            TintState internalTint = (TintState) this.current;
            if (internalTint != null) {
                TintDrawables.apply(background, internalTint, view.getDrawableState());
                return;
            }
            TintState tint = (TintState) this.base;
            if (tint != null) {
                TintDrawables.apply(background, tint, view.getDrawableState());
            }
        }
    }

    /**
     * Sets the two names and the default speaker and clears the streak and the last result, so
     * earlier lines do not affect the new pair.
     */
    public void reset(Speaker firstSpeaker, String firstName, String secondName) {
        firstSpeaker.getClass();
        this.subject = normalize(firstName);
        this.other = normalize(secondName);
        this.base = firstSpeaker;
        this.current = null;
        this.count = 0;
        this.result = null;
    }

    public boolean hasPending() {
        return this.count < ((List) this.base).size() || !((ArrayList) this.result).isEmpty();
    }

    /**
     * Returns the speaker named, or the default when the name is unknown. A line with fewer than
     * three letters or digits keeps the default until the same named speaker arrives twice in a
     * row. Example with default PersonA and a name matching other: "ok" returns PersonA with count
     * 1, and the same call again returns PersonB with count 2.
     */
    public Speaker detectSpeaker(String name, String text) {
        text.getClass();
        Speaker findKnownPerson = findKnownPerson(name);
        if (findKnownPerson == null) {
            findKnownPerson = (Speaker) this.base;
        }
        int i2 = 0;
        for (int i3 = 0; i3 < text.length(); i3++) {
            if (Character.isLetterOrDigit(text.charAt(i3))) {
                i2++;
            }
        }
        Speaker defaultSpeaker = (Speaker) this.base;
        if (findKnownPerson != defaultSpeaker && i2 < 3) {
            if (((Speaker) this.current) == findKnownPerson) {
                this.count++;
            } else {
                this.current = findKnownPerson;
                this.count = 1;
            }
            // a short line only switches speaker once the same name was seen twice in a row
            if (this.count < 2) {
                findKnownPerson = defaultSpeaker;
            }
        } else {
            this.current = findKnownPerson;
            this.count = 1;
        }
        this.result = findKnownPerson;
        return findKnownPerson;
    }

    public void clearState() {
        this.current = null;
        this.count = 0;
        this.result = null;
    }

    /**
     * Read-only counterpart of detectSpeaker. For a named speaker it returns the default only when
     * the line has fewer than three letters or digits, fewer than two non-blank words, and no
     * streak of two for that speaker. Example: "hi" returns the default, while "a b" has two words
     * and returns the named speaker.
     */
    public Speaker guessSpeaker(String name, String text) {
        text.getClass();
        Speaker findKnownPerson = findKnownPerson(name);
        if (findKnownPerson == null) {
            findKnownPerson = (Speaker) this.base;
        }
        if (findKnownPerson != ((Speaker) this.base)) {
            int i2 = 0;
            int i4 = 0;
            for (int i5 = 0; i5 < text.length(); i5++) {
                if (Character.isLetterOrDigit(text.charAt(i5))) {
                    i2++;
                }
            }
            String trimmed = TextUtil.trim(text).toString();
            // Splits the trimmed text at runs of whitespace. Text with no whitespace is a single
            // word, so empty text yields one blank word, which the count below skips.
            Pattern pattern = Pattern.compile("\\s+");
            TextUtil.requireNonNegativeLimit(0);
            Matcher matcher = pattern.matcher(trimmed);
            List words;
            if (!matcher.find()) {
                words = Arithmetic.listOf(trimmed.toString());
            } else {
                ArrayList parts = new ArrayList<>(10);
                int start = 0;
                do {
                    parts.add(trimmed.subSequence(start, matcher.start()).toString());
                    start = matcher.end();
                } while (matcher.find());
                parts.add(trimmed.subSequence(start, trimmed.length()).toString());
                words = parts;
            }
            int i3 = 0;
            Iterator it = words.iterator();
            while (it.hasNext()) {
                if (!TextUtil.isBlank((String) it.next()) && (i3 = i3 + 1) < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
            if (((Speaker) this.current) == findKnownPerson && this.count >= 2) {
                i4 = 1;
            }
            if (i2 < 3 && i3 < 2 && i4 == 0) {
                return (Speaker) this.base;
            }
        }
        return findKnownPerson;
    }

    /**
     * A non-null list is stored into base, creating the TintState on first use; null clears base.
     * The background tint is then reapplied.
     */
    public void setBackgroundTint(ColorStateList tint) {
        if (tint != null) {
            if (((TintState) this.base) == null) {
                this.base = new TintState(0);
            }
            TintState tintState = (TintState) this.base;
            tintState.tintList = tint;
            tintState.hasTintList = true;
        } else {
            this.base = null;
        }
        applyBackgroundTint();
    }

    /**
     * Checks subject before other, so when both names normalize the same, PersonA wins; a null or
     * blank name returns null.
     */
    public Speaker findKnownPerson(String name) {
        if (name != null) {
            String normalize = normalize(name);
            if (!TextUtil.isBlank(normalize)) {
                if (normalize.equals((String) this.subject)) {
                    return Speaker.PersonA;
                }
                if (normalize.equals((String) this.other)) {
                    return Speaker.PersonB;
                }
            }
        }
        return null;
    }

    /**
     * Leaves every field null or zero, unlike the no-argument constructor, which sets empty names
     * and PersonA.
     */
    public SpeakerTracker(int i) {
    }
}
