// Server stand-in (stubs/server): the Translator v3 endpoint that app.translate2.TranslateApi posts
// to, for local runs and tests. POST /translate?api-version=3.0&from=..&to=.. with a body
// [{"Text":..}, ...] answers [{"translations":[{"text":..,"to":..}]}, ...]. The translation is
// derived from the text: each word found in a small dictionary becomes its word in the target
// language, every other word is written backwards, and the result is tagged "[to] ".
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Translator {

    /** Target languages of the dictionary, in the order of DICTIONARY's columns after English. */
    static final String[] LANGS = {"en", "zh-Hans", "ja", "fr", "de", "es"};
    static final String[][] DICTIONARY = {
            {"hello", "你好", "こんにちは", "bonjour", "hallo", "hola"},
            {"world", "世界", "世界", "monde", "welt", "mundo"},
            {"good", "好", "良い", "bon", "gut", "bueno"},
            {"morning", "早上", "朝", "matin", "morgen", "mañana"},
            {"thank", "谢谢", "ありがとう", "merci", "danke", "gracias"},
            {"friend", "朋友", "友達", "ami", "freund", "amigo"},
            {"water", "水", "水", "eau", "wasser", "agua"},
            {"music", "音乐", "音楽", "musique", "musik", "música"},
            {"today", "今天", "今日", "aujourd'hui", "heute", "hoy"},
            {"yes", "是", "はい", "oui", "ja", "sí"},
            {"no", "不", "いいえ", "non", "nein", "no"},
    };

    private Translator() {
    }

    static StubServer.Reply translate(StubServer.Request req) {
        String to = req.param("to");
        if (to == null || to.isBlank()) {
            return StubServer.Reply.json(400, error("The target language is not valid."));
        }
        JsonArray items;
        try {
            items = JsonParser.parseString(req.body()).getAsJsonArray();
        } catch (RuntimeException e) {
            return StubServer.Reply.json(400, error("The body of the request is not valid JSON."));
        }
        List<Object> answer = new ArrayList<>();
        for (JsonElement item : items) {
            JsonElement text = item.isJsonObject() ? item.getAsJsonObject().get("Text") : null;
            if (text == null || !text.isJsonPrimitive()) {
                return StubServer.Reply.json(400, error("Each item needs a Text."));
            }
            Map<String, Object> translation = new LinkedHashMap<>();
            translation.put("text", "[" + to + "] " + words(text.getAsString(), to));
            translation.put("to", to);
            answer.add(Map.of("translations", List.of(translation)));
        }
        return StubServer.Reply.json(200, answer);
    }

    /** Each whitespace-separated word: the dictionary's word in the target language, else reversed. */
    static String words(String text, String to) {
        int col = column(to);
        StringBuilder out = new StringBuilder();
        for (String word : text.trim().split("\\s+")) {
            if (word.isEmpty()) continue;
            String bare = word.replaceAll("^\\p{Punct}+|\\p{Punct}+$", "");
            String found = col < 0 ? null : lookup(bare, col);
            if (out.length() > 0) out.append(' ');
            out.append(found != null ? found : new StringBuilder(bare.isEmpty() ? word : bare).reverse());
        }
        return out.toString();
    }

    /** The word in column col, for a word of any column (case-insensitive), or null. */
    private static String lookup(String word, int col) {
        String key = word.toLowerCase(Locale.ROOT);
        for (String[] row : DICTIONARY) {
            for (String w : row) {
                if (w.equals(key)) return row[col];
            }
        }
        return null;
    }

    /** The dictionary column of a target language ("zh", "zh-Hans", "zh-CN" all give Chinese), or -1. */
    private static int column(String to) {
        if (to == null) return -1;
        String lang = to.toLowerCase(Locale.ROOT);
        for (int i = 0; i < LANGS.length; i++) {
            if (lang.equals(LANGS[i].toLowerCase(Locale.ROOT)) || lang.startsWith(LANGS[i].substring(0, 2) + "-")
                    || lang.equals(LANGS[i].substring(0, 2))) return i;
        }
        return -1;
    }

    private static Map<String, Object> error(String message) {
        return Map.of("error", Map.of("code", 400, "message", message));
    }
}
