package unnamed;

/**
 * Switch tables over the style enums: each constant's ordinal maps to its case number, counted
 * from 1 in declaration order. The card styles are the ButtonVariant constants.
 */
public final class StyleSwitchMaps {
    public static final int[] $SwitchMap$unnamed$CardStyle;

    static {
        ButtonVariant[] styles = ButtonVariant.values();
        int[] map = new int[styles.length];
        for (ButtonVariant style : styles) {
            map[style.ordinal()] = style.ordinal() + 1;
        }
        $SwitchMap$unnamed$CardStyle = map;
    }

    private StyleSwitchMaps() {
    }
}
