package com.k2fsa.sherpa.onnx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The sherpa-onnx stand-ins work from their input: text spoken by OfflineTts is heard by
 * OfflineRecognizer (also after resampling to the recognizer's 16 kHz, with gain and noise),
 * silence gives empty text, Vad finds speech by energy, and missing model files fail as in the
 * real library.
 */
public class SherpaStandInsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File voiceDir;
    private File asrDir;
    private File vadFile;

    @Before
    public void installModels() throws IOException {
        voiceDir = folder.newFolder("ro-piper-mihai-v1");
        new File(voiceDir, "ro_RO-mihai-medium.onnx").createNewFile();
        new File(voiceDir, "tokens.txt").createNewFile();
        new File(voiceDir, "espeak-ng-data").mkdir();
        asrDir = folder.newFolder("whisper");
        for (String name : new String[] {"tiny-encoder.int8.onnx", "tiny-decoder.int8.onnx", "tiny-tokens.txt"}) {
            new File(asrDir, name).createNewFile();
        }
        vadFile = folder.newFile("silero_vad.int8.onnx");
    }

    private OfflineTts piper() {
        OfflineTtsVitsModelConfig vits = new OfflineTtsVitsModelConfig();
        vits.setModel(new File(voiceDir, "ro_RO-mihai-medium.onnx").getAbsolutePath());
        vits.setTokens(new File(voiceDir, "tokens.txt").getAbsolutePath());
        vits.setDataDir(new File(voiceDir, "espeak-ng-data").getAbsolutePath());
        OfflineTtsModelConfig model = new OfflineTtsModelConfig();
        model.setVits(vits);
        OfflineTtsConfig config = new OfflineTtsConfig();
        config.setModel(model);
        return new OfflineTts(null, config);
    }

    private OfflineRecognizer whisper(String language) {
        OfflineWhisperModelConfig whisper = new OfflineWhisperModelConfig(null, null, null, null, 0, false, false, 127, null);
        whisper.setEncoder(new File(asrDir, "tiny-encoder.int8.onnx").getAbsolutePath());
        whisper.setDecoder(new File(asrDir, "tiny-decoder.int8.onnx").getAbsolutePath());
        whisper.setLanguage(language);
        OfflineModelConfig model = new OfflineModelConfig(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0, false, null, null, null, null, null, 33554431, null);
        model.setWhisper(whisper);
        model.setTokens(new File(asrDir, "tiny-tokens.txt").getAbsolutePath());
        OfflineRecognizerConfig config = new OfflineRecognizerConfig(null, null, null, null, 0, null, 0.0f, null, null, 0.0f, 1023, null);
        config.setModelConfig(model);
        return new OfflineRecognizer(null, config);
    }

    private Vad vad() {
        SileroVadModelConfig silero = new SileroVadModelConfig(null, 0.0f, 0.0f, 0.0f, 0, 0.0f, 63, null);
        silero.setModel(vadFile.getAbsolutePath());
        silero.setThreshold(0.52f);
        silero.setMinSilenceDuration(0.22f);
        silero.setMinSpeechDuration(0.16f);
        silero.setWindowSize(512);
        silero.setMaxSpeechDuration(14.0f);
        VadModelConfig config = new VadModelConfig(null, null, 0, 0, null, false, 63, null);
        config.setSileroVadModelConfig(silero);
        config.setSampleRate(16000);
        return new Vad(null, config);
    }

    private static OfflineRecognizerResult hear(OfflineRecognizer recognizer, float[] samples) {
        OfflineStream stream = recognizer.createStream();
        stream.acceptWaveform(samples, 16000);
        recognizer.decode(stream);
        OfflineRecognizerResult result = recognizer.getResult(stream);
        stream.release();
        return result;
    }

    /** What a microphone at 16 kHz records of the played samples: resampled, quieter, noisy. */
    private static float[] record(float[] played, int playedRate, float gain) {
        int length = (int) ((long) played.length * 16000 / playedRate);
        float[] recorded = new float[length + 8000];
        Random noise = new Random(7);
        for (int i = 0; i < recorded.length; i++) {
            recorded[i] = (float) (noise.nextGaussian() * 0.002);
        }
        for (int i = 0; i < length; i++) {
            double at = i * (double) playedRate / 16000;
            int i0 = (int) at;
            int i1 = Math.min(i0 + 1, played.length - 1);
            double w = at - i0;
            float sample = (float) (played[i0] * (1 - w) + played[i1] * w) * gain;
            recorded[4000 + i] += Math.round(sample * 32767) / 32768.0f;
        }
        return recorded;
    }

    @Test
    public void textSpokenByTheVoiceIsHeardByTheRecognizer() {
        GeneratedAudio audio = piper().generate("Bună ziua, ce mai faci?", 0, 1.2f);
        assertEquals(22050, audio.getSampleRate());
        float[] recorded = record(audio.getSamples(), audio.getSampleRate(), 0.4f);

        OfflineRecognizerResult detected = hear(whisper(""), recorded);
        assertEquals("Bună ziua, ce mai faci?", detected.getText());
        assertEquals("ro", detected.getLang());

        OfflineRecognizerResult forced = hear(whisper("en"), recorded);
        assertEquals("Bună ziua, ce mai faci?", forced.getText());
        assertEquals("en", forced.getLang());
    }

    @Test
    public void supertonicTakesItsLanguageFromTheCall() throws IOException {
        File dir = folder.newFolder("supertonic");
        OfflineTtsSupertonicModelConfig supertonic = new OfflineTtsSupertonicModelConfig();
        String[] names = {"duration_predictor.int8.onnx", "text_encoder.int8.onnx", "vector_estimator.int8.onnx", "vocoder.int8.onnx", "tts.json", "unicode_indexer.bin", "voice.bin"};
        for (String name : names) {
            new File(dir, name).createNewFile();
        }
        supertonic.setDurationPredictor(new File(dir, names[0]).getAbsolutePath());
        supertonic.setTextEncoder(new File(dir, names[1]).getAbsolutePath());
        supertonic.setVectorEstimator(new File(dir, names[2]).getAbsolutePath());
        supertonic.setVocoder(new File(dir, names[3]).getAbsolutePath());
        supertonic.setTtsJson(new File(dir, names[4]).getAbsolutePath());
        supertonic.setUnicodeIndexer(new File(dir, names[5]).getAbsolutePath());
        supertonic.setVoiceStyle(new File(dir, names[6]).getAbsolutePath());
        OfflineTtsModelConfig model = new OfflineTtsModelConfig();
        model.setSupertonic(supertonic);
        OfflineTtsConfig config = new OfflineTtsConfig();
        config.setModel(model);
        Map<String, String> extra = new LinkedHashMap<>();
        extra.put("lang", "de");
        GeneratedAudio audio = new OfflineTts(null, config).generateWithConfig("Guten Morgen", new GenerationConfig(0.0f, 1.0f, 0, null, 0, null, 12, extra, 57, null));

        OfflineRecognizerResult result = hear(whisper(""), record(audio.getSamples(), audio.getSampleRate(), 1.0f));
        assertEquals("Guten Morgen", result.getText());
        assertEquals("de", result.getLang());
    }

    @Test
    public void silenceIsHeardAsNothing() {
        assertEquals("", hear(whisper(""), new float[32000]).getText());
        float[] noise = new float[32000];
        Random random = new Random(3);
        for (int i = 0; i < noise.length; i++) {
            noise[i] = (float) (random.nextGaussian() * 0.05);
        }
        assertEquals("", hear(whisper(""), noise).getText());
    }

    @Test
    public void vadFindsSpeechByItsEnergyAndEndsItAfterSilence() {
        Vad vad = vad();
        float[] silence = new float[16000];
        vad.acceptWaveform(silence);
        assertFalse(vad.isSpeechDetected());
        assertTrue(vad.empty());

        float[] speech = record(piper().generate("Salut", 0, 1.0f).getSamples(), 22050, 0.5f);
        vad.acceptWaveform(Arrays.copyOfRange(speech, 4000, speech.length - 8000));
        assertTrue(vad.isSpeechDetected());
        vad.acceptWaveform(silence);
        assertFalse(vad.isSpeechDetected());
        assertFalse(vad.empty());
        vad.pop();
        assertTrue(vad.empty());
    }

    @Test
    public void missingModelFilesFailAsTheLibraryDoes() {
        assertTrue(new File(asrDir, "tiny-decoder.int8.onnx").delete());
        try {
            whisper("");
            fail("a recognizer without its decoder file was created");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("tiny-decoder.int8.onnx"));
        }
        assertTrue(vadFile.delete());
        try {
            vad();
            fail("a VAD without its model file was created");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("silero_vad"));
        }
        assertTrue(new File(voiceDir, "tokens.txt").delete());
        try {
            piper();
            fail("a voice without its tokens file was created");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("tokens.txt"));
        }
    }
}
