// Server stand-in (stubs/server): the HTML documents of the stand-in for the app's backend, for
// local runs and tests (user agreement, privacy policy, purchase agreement, instructions), each a
// small plain page naming the document and the language asked for.
package stub.server;

final class Pages {

    private Pages() {
    }

    /** The language from ?lang=, or from the path segment the app glues on (purchaseagreement/LANG). */
    static String lang(StubServer.Request req) {
        String lang = req.param("lang");
        if (!req.tail().isEmpty()) lang = req.tail();
        return lang == null || lang.isBlank() || lang.equals("null") ? "" : lang.trim();
    }

    static StubServer.Reply page(String document, StubServer.Request req) {
        String lang = lang(req);
        String text;
        if (lang.toLowerCase().startsWith("en")) {
            text = "This is the " + document + " of the recorder pen app, served by the local stand-in server.";
        } else if (lang.isEmpty()) {
            text = "No language was given; this is the English text of the " + document + ".";
        } else {
            text = "Language requested: " + lang + ". This document has English text only here.";
        }
        String title = esc(document) + (lang.isEmpty() ? "" : " \u2014 " + esc(lang));
        return StubServer.Reply.html("<!DOCTYPE html>\n<html lang=\"" + esc(lang.isEmpty() ? "en" : lang.replace('_', '-')) + "\">"
                + "<head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n"
                + "<body><h1>" + title + "</h1>\n<p>" + esc(text) + "</p></body></html>\n");
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
