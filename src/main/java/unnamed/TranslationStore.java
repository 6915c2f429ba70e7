/*
 * Keeps translator settings, string lists and translation history in one private SharedPreferences
 * file. History is a JSON array of entries stored encrypted by HistoryCipher, and a legacy
 * plain-text copy is moved to the encrypted key on first read. The public history and settings
 * entry points synchronize on one static lock and honour the save_history flag, removing stored
 * history and returning empty results while it is off. A failed encryption or decryption wipes
 * both history keys, turns save_history off and deletes the cipher's key-store entry.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TranslationStore {
  public final SharedPreferences prefs;
  /**
   * Static, so all instances in the process share it, and their locked history and settings calls
   * exclude each other.
   */
  public static final Object lock = new Object();
  public final HistoryCipher cipher = new HistoryCipher();

  public TranslationStore(Context context) {
    // Mode 0 keeps the file private to the app.
    this.prefs = context.getApplicationContext().getSharedPreferences("world_voice_translate_storage", 0);
  }

  /**
   * apply() updates the in-memory values at once, so a later getBoolean on save_history in the
   * same thread already reads false.
   */
  public final void clearAll() {
    this.prefs.edit().putBoolean("save_history", false).remove("history_entries").remove("history_entries_encrypted_v1").apply();
    HistoryCipher cipher = this.cipher;
    cipher.getClass();
    synchronized (HistoryCipher.LOCK) {
      // Any failure loading the key store or deleting the entry is swallowed, so the preference
      // changes above stand even if the key survives.
      try {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        keyStore.deleteEntry(cipher.keystoreAlias);
      } catch (Throwable th) {
      }
    }
  }

  /**
   * Returns the decrypted JSON, "[]" when neither key is set, the legacy text after migrating it,
   * or null after any cipher or write failure, which also runs clearAll. The encrypted key wins
   * when both exist. Takes no lock; loadHistory calls it under the lock.
   */
  public final String loadHistoryJson() {
    String strTakeResult;
    SharedPreferences sharedPreferences = this.prefs;
    HistoryCipher cipher = this.cipher;
    Object objFailure;
    String fromParts;
    String fromParts2 = sharedPreferences.getString("history_entries_encrypted_v1", null);
    if (fromParts2 != null) {
      try {
        objFailure = cipher.decrypt(fromParts2);
      } catch (Throwable th) {
        objFailure = new ResultFailure(th);
      }
      if (ResultUtils.exceptionOf(objFailure) != null) {
        clearAll();
      }
      return (String) (objFailure instanceof ResultFailure ? null : objFailure);
    }
    String strObj = sharedPreferences.getString("history_entries", null);
    if (strObj == null) {
      return "[]";
    }

    // Legacy plain-text history is migrated to the encrypted key.
    Object objFailure2;
    try {
      objFailure2 = cipher.encrypt(strObj);
    } catch (Throwable th2) {
      objFailure2 = new ResultFailure(th2);
    }
    if (ResultUtils.exceptionOf(objFailure2) == null) {
      fromParts = (String) objFailure2;
      // commit() writes synchronously and reports success, so the plain text is returned only once
      // the encrypted copy is stored and the legacy key removed; a failed write wipes everything.
      if (sharedPreferences.edit().putString("history_entries_encrypted_v1", fromParts).remove("history_entries").commit()) {
        strTakeResult = strObj;
      } else {
        clearAll();
        strTakeResult = null;
      }
    } else {
      clearAll();
      strTakeResult = null;
    }
    return strTakeResult;
  }

  /**
   * Every exit returns a new list. With save_history off it also removes stored history, and a
   * null JSON result from a cipher failure yields an empty list.
   */
  public final ArrayList loadHistory() {
    ArrayList arrayList;
    synchronized (lock) {
      SharedPreferences sharedPreferences = this.prefs;
      if (sharedPreferences.getBoolean("save_history", false)) {
        ArrayList arrayList2 = new ArrayList();
        String strLoadHistoryJson = loadHistoryJson();
        if (strLoadHistoryJson != null) {
          try {
            JSONArray jSONArray = new JSONArray(strLoadHistoryJson);
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
              JSONObject jSONObjectOptJSONObject = jSONArray.optJSONObject(i);
              if (jSONObjectOptJSONObject != null) {
                // A missing id falls back to the timestamp as text, and a missing timestamp falls
                // back to the current time, e.g. {"timestamp":1000} gets id "1000". Absent text
                // fields become empty strings, so such an entry is dropped by the blank check
                // below.
                HistoryEntry drawerAdapter = new HistoryEntry(jSONObjectOptJSONObject.optString("id", String.valueOf(jSONObjectOptJSONObject.optLong("timestamp", System.currentTimeMillis()))), 
                jSONObjectOptJSONObject.optLong("timestamp", System.currentTimeMillis()), jSONObjectOptJSONObject.optString("sourceName"), jSONObjectOptJSONObject.optString("targetName"), jSONObjectOptJSONObject.optString("originalText"), jSONObjectOptJSONObject.optString("translatedText"), jSONObjectOptJSONObject.optBoolean("favorite", false), jSONObjectOptJSONObject.optString("sourceTag"), 
                jSONObjectOptJSONObject.optString("targetTag"));
                if (!TextUtil.isBlank(drawerAdapter.originalText) && !TextUtil.isBlank(drawerAdapter.translatedText)) {
                  arrayList2.add(drawerAdapter);
                }
              }
            }
          } catch (Exception unused) {
            // A malformed array removes only the stored history keys; save_history stays on,
            // unlike after a cipher failure.
            clearHistory();
            arrayList2 = new ArrayList();
          }
          arrayList = arrayList2;
        } else {
          arrayList = new ArrayList();
        }
      } else {
        clearHistory();
        arrayList = new ArrayList();
      }
    }
    return arrayList;
  }

  public final TranslatorSettings getSettings() {
    TranslatorSettings settings;
    synchronized (lock) {
      settings = readSettings();
    }
    return settings;
  }

  /**
   * Takes no lock itself; getSettings and setBubbleEnabled call it while holding the lock.
   * A stored speech rate is clamped on read, so 2.0 comes back as 1.5.
   */
  public final TranslatorSettings readSettings() {
    SharedPreferences sharedPreferences = this.prefs;
    // The enhanced and Romanian profiles default to the normalized base profile, and every stored
    // value passes through PitchMode.findByValue before use.
    String string2 = sharedPreferences.getString("voice_profile", "natural");
    PitchMode.INSTANCE.getClass();
    String str = PitchMode.findByValue(string2).value;

    String string3 = PitchMode.findByValue(sharedPreferences.getString("enhanced_voice_profile", str)).value;
    boolean z = sharedPreferences.getBoolean("auto_speak", true);
    boolean z2 = sharedPreferences.getBoolean("save_history", false);
    boolean z3 = sharedPreferences.getBoolean("wifi_only_model_downloads", false);
    float fClamp = MathUtils.clamp(sharedPreferences.getFloat("speech_rate", 1.0f), 0.5f, 1.5f);
    String str2 = PitchMode.findByValue(sharedPreferences.getString("romanian_voice_profile", str)).value;

    VoiceStyle.REGISTRY.getClass();
    // Ordinals 0 to 4 each pick one VoiceStyle. Any other ordinal goes to
    // Preconditions.throwAssertionError, and null is returned if that call comes back.
    int ordinal = PitchMode.findByValue(string3).ordinal();
    VoiceStyle styleFrom;
    if (ordinal == 0) {
      styleFrom = VoiceStyle.M1;
    } else if (ordinal == 1) {
      styleFrom = VoiceStyle.M2;
    } else if (ordinal == 2) {
      styleFrom = VoiceStyle.F1;
    } else if (ordinal == 3) {
      styleFrom = VoiceStyle.M3;
    } else if (ordinal == 4) {
      styleFrom = VoiceStyle.M4;
    } else {
      Preconditions.throwAssertionError();
      return null;
    }

    // The supertonic profile defaults to the id of the style picked above and is normalized
    // through VoiceProfileRegistry.find.
    return new TranslatorSettings(z, z2, z3, fClamp, str2, VoiceProfileRegistry.find(sharedPreferences.getString("supertonic_voice_profile", styleFrom.id)).id, sharedPreferences.getBoolean("floating_bubble_enabled", false));
  }

  /**
   * With save_history on, an empty list removes the stored history, and any other list is
   * serialized, encrypted and written under the encrypted key, dropping the legacy key; with it
   * off, stored history is removed. A JSONException from building entries is rethrown unchecked
   * after the lock is released.
   */
  public final void saveHistory(ArrayList arrayList) {
    try {
      synchronized (lock) {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences.getBoolean("save_history", false)) {
          if (arrayList.isEmpty()) {
            clearHistory();
          } else {
            JSONArray jSONArray = new JSONArray();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
              HistoryEntry drawerAdapter = (HistoryEntry) it.next();
              // Keys here must match the names loadHistory reads, or entries lose fields or are
              // dropped on the next load.
              jSONArray.put(new JSONObject().put("id", drawerAdapter.id).put("timestamp", drawerAdapter.timestamp).put("sourceName", drawerAdapter.sourceName).put("targetName", drawerAdapter.targetName).put("originalText", drawerAdapter.originalText).put("translatedText", drawerAdapter.translatedText).put("favorite", drawerAdapter.favorite).put("sourceTag", drawerAdapter.sourceTag).put("targetTag", drawerAdapter.targetTag));
            }
            Object objFailure;
            try {
              HistoryCipher historyCipher = this.cipher;
              String string2 = jSONArray.toString();
              string2.getClass();
              objFailure = historyCipher.encrypt(string2);
            } catch (Throwable th) {
              objFailure = new ResultFailure(th);
            }
            if (ResultUtils.exceptionOf(objFailure) == null) {
              String fromParts = (String) objFailure;
              // apply() writes asynchronously here, unlike the migration path in loadHistoryJson,
              // which needs commit's result.
              this.prefs.edit().putString("history_entries_encrypted_v1", fromParts).remove("history_entries").apply();
            } else {
              clearAll();
            }
          }
        } else {
          clearHistory();
        }
      }
    } catch (JSONException e) {
      throw sneakyThrow(e);
    }
  }

  public final void clearHistory() {
    this.prefs.edit().remove("history_entries").remove("history_entries_encrypted_v1").apply();
  }

  /**
   * A missing key reads as an empty array, blank strings are skipped, and any parse failure
   * returns EmptyList.INSTANCE instead of throwing.
   */
  public final List loadStringList(String str) {
    String string2 = this.prefs.getString(str, "[]");
    if (string2 == null) {
      string2 = "[]";
    }
    try {
      JSONArray jSONArray = new JSONArray(string2);
      StringListBuilder stringListBuilder = new StringListBuilder(10);
      int length = jSONArray.length();
      for (int i = 0; i < length; i++) {
        String strOptString = jSONArray.optString(i);
        strOptString.getClass();
        if (!TextUtil.isBlank(strOptString)) {
          stringListBuilder.add(strOptString);
        }
      }
      return ListOps.toList(stringListBuilder);
    } catch (Exception unused) {
      return EmptyList.INSTANCE;
    }
  }

  /**
   * Takes no lock and drops blank entries, matching what loadStringList filters on read; every
   * element must be a String or the loop's cast fails.
   */
  public final void saveStringList(String str, List list) {
    JSONArray jSONArray = new JSONArray();
    for (String entry : (List<String>) list) {
      if (!TextUtil.isBlank(entry)) {
        jSONArray.put(entry);
      }
    }
    this.prefs.edit().putString(str, jSONArray.toString()).apply();
  }

  /**
   * The flag is read again after each step because loadHistory and saveHistory may call clearAll,
   * which turns save_history off. For example, a decryption failure during load makes the second
   * check false, so function1 never runs and an empty, disabled result comes back.
   */
  public final HistoryResult updateHistory(Function1 function1) {
    HistoryResult historyResult;
    SharedPreferences sharedPreferences;
    synchronized (lock) {
      sharedPreferences = this.prefs;
      if (sharedPreferences.getBoolean("save_history", false)) {
        ArrayList arrayListLoadHistory = loadHistory();
        if (sharedPreferences.getBoolean("save_history", false)) {
          // function1 edits the list in place; its return value is ignored.
          function1.invoke(arrayListLoadHistory);
          saveHistory(arrayListLoadHistory);
          boolean z = sharedPreferences.getBoolean("save_history", false);
          historyResult = new HistoryResult(z ? Arithmetic.build(arrayListLoadHistory) : EmptyList.INSTANCE, z);
        } else {
          historyResult = new HistoryResult(EmptyList.INSTANCE, false);
        }
      } else {
        clearHistory();
        historyResult = new HistoryResult(EmptyList.INSTANCE, false);
      }
    }

    return historyResult;
  }

  /**
   * Rereads after saving, so the returned settings show the clamping and profile normalization
   * that saveSettings applied.
   */
  public final TranslatorSettings setBubbleEnabled(boolean enabled) {
    TranslatorSettings settings;
    synchronized (lock) {
      // Mask 63 keeps every field except the floating bubble flag.
      saveSettings(TranslatorSettings.copy$default(readSettings(), false, false, false, 0.0f, null, null, enabled, 63));
      settings = readSettings();
    }
    return settings;
  }

  /**
   * Takes no lock; setBubbleEnabled calls it under the lock. All changes go into one editor and
   * one apply(), including removal of both history keys when history is turned off.
   */
  public final void saveSettings(TranslatorSettings settings) {
    SharedPreferences.Editor editorPutString = this.prefs.edit().putBoolean("auto_speak", settings.autoSpeak);
    boolean z = settings.saveHistory;

    // Speech rate is clamped before storing, e.g. 0.3 is saved as 0.5 and 1.8 as 1.5.
    SharedPreferences.Editor editorPutString2 = editorPutString.putBoolean("save_history", z).putBoolean("wifi_only_model_downloads", settings.wifiOnlyModelDownloads).putFloat("speech_rate", MathUtils.clamp(settings.speechRate, 0.5f, 1.5f));
    String str = settings.supertonicVoiceProfileId;
    VoiceProfileRegistry voiceProfileRegistry = VoiceStyle.REGISTRY;
    voiceProfileRegistry.getClass();
    // voice_profile and enhanced_voice_profile are both derived from the supertonic profile's
    // style, while the Romanian profile is only normalized.
    SharedPreferences.Editor editorPutString3 = editorPutString2.putString("voice_profile", VoiceProfileRegistry.find(str).style.value);
    String str2 = settings.romanianVoiceProfileId;
    PitchMode.INSTANCE.getClass();
    SharedPreferences.Editor editorPutString4 = editorPutString3.putString("romanian_voice_profile", PitchMode.findByValue(str2).value);
    VoiceProfileRegistry voiceProfileRegistry2 = VoiceStyle.REGISTRY;
    voiceProfileRegistry2.getClass();
    SharedPreferences.Editor editorPutString5 = editorPutString4.putString("enhanced_voice_profile", VoiceProfileRegistry.find(str).style.value);
    voiceProfileRegistry2.getClass();
    SharedPreferences.Editor editorPutBoolean = editorPutString5.putString("supertonic_voice_profile", VoiceProfileRegistry.find(str).id).putBoolean("floating_bubble_enabled", settings.floatingBubbleEnabled);
    if (!z) {
      editorPutBoolean.remove("history_entries").remove("history_entries_encrypted_v1");
    }
    editorPutBoolean.apply();
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast to T is erased, so the original exception object is thrown as is and the
    // method never returns normally; callers write throw sneakyThrow(e) to end the statement.
    throw (T) thrown;
  }
}
