/*
 * Runs one of two tasks on a BelmeNexManager, both skipped once it is released. Mode 0 forwards
 * the payload string to onGameEvent. Any other mode parses the payload as a JSON word list, stores
 * the word type and words on the manager, and clears hitReported so the chat check in
 * RoomActionLambda reports misses again.
 */
package app.game.room;

import kotlin.jvm.internal.Intrinsics;
import app.util5.StringUtils2;
import kotlin.Result.Failure;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.ResultKt;

public final class WordListRunnable implements Runnable {
    public final int mode;
    public final BelmeNexManager owner;
    public final String payload;

    public WordListRunnable(BelmeNexManager manager, String payload, int mode) {
        this.mode = mode;
        this.owner = manager;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        String string = this.payload;
        BelmeNexManager manager = this.owner;
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(manager, "this$0");
                if (!manager.released) {
                    manager.onGameEvent.invoke(string);
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(manager, "this$0");
                if (!manager.released) {
                    Object parsed;
                    try {
                        // A null payload becomes an empty string, which fails to parse; any parse
                        // failure leaves wordType, words and hitReported unchanged.
                        parsed = new JSONObject(string == null ? "" : string);
                    } catch (Throwable th) {
                        parsed = ResultKt.createFailure(th);
                    }
                    JSONObject jsonObject = (JSONObject) (parsed instanceof Failure ? null : parsed);
                    if (jsonObject != null) {
                        String wordType = jsonObject.optString("wordType");
                        // A missing or blank wordType falls back to "text", which RoomActionLambda
                        // matches by containment rather than equality.
                        if (StringUtils2.isBlank(wordType)) {
                            wordType = "text";
                        }
                        manager.wordType = wordType;
                        JSONArray jSONArray = jsonObject.optJSONArray("wordList");
                        ArrayList<String> words = new ArrayList<>();
                        if (jSONArray != null) {
                            int length = jSONArray.length();
                            for (int i = 0; i < length; i++) {
                                String word = jSONArray.optString(i);
                                Intrinsics.checkNotNull(word);
                                // Blank entries are dropped, so a list of "cat" and " " yields
                                // just ["cat"].
                                String nonBlank = StringUtils2.isBlank(word) ? null : word;
                                if (nonBlank != null) {
                                    words.add(nonBlank);
                                }
                            }
                        }
                        // The single word field is used only when the list gave no words, so
                        // {"word":"dog"} yields ["dog"]; if both are blank or absent an empty list
                        // is stored, which disables the chat check.
                        if (words.isEmpty()) {
                            String single = jsonObject.optString("word");
                            Intrinsics.checkNotNull(single);
                            String nonBlankSingle = StringUtils2.isBlank(single) ? null : single;
                            if (nonBlankSingle != null) {
                                words.add(nonBlankSingle);
                            }
                        }
                        manager.words = words;
                        manager.hitReported = false;
                    }
                }
                break;
        }
    }
}
