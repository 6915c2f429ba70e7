package unnamed;

/** Names of translation model folders ("src_tgt", e.g. "en_ro") and of the files in them. */
public final class ModelNames {

    private ModelNames() {
    }

    /** The two language codes of a pair folder name; anything else is rejected. */
    public static String[] splitLanguagePair(String name) {
        String[] parts = name.split("_", -1);
        if (parts.length != 2 || !isLanguageCode(parts[0]) || !isLanguageCode(parts[1])) {
            throw new IllegalArgumentException("Not a language pair: " + name);
        }
        return parts;
    }

    /** The model files of a language pair. */
    public static NameList fileNamesFor(String pairName) {
        String[] pair = splitLanguagePair(pairName);
        return new NameList(TranslatorModelFiles.nmtFileName(pair[0], pair[1]),
                TranslatorModelFiles.pbmtFileName(pair[0], pair[1]),
                TranslatorModelFiles.sttFileName(pair[0], pair[1]));
    }

    private static boolean isLanguageCode(String code) {
        if (code.length() < 2 || code.length() > 3) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (code.charAt(i) < 'a' || code.charAt(i) > 'z') {
                return false;
            }
        }
        return true;
    }
}
