// Stand-in for sherpa-onnx's OfflineRecognizerResult: the text and language an offline recognizer
// decoded.
package com.k2fsa.sherpa.onnx;

public final class OfflineRecognizerResult {
    private final String text;
    private final String lang;

    public OfflineRecognizerResult(String text, String lang) {
        this.text = text;
        this.lang = lang;
    }

    public String getText() { return text; }
    public String getLang() { return lang; }
}
