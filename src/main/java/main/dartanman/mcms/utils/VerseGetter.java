/*
 * Looks up a verse by requesting it from a web Bible API and cutting the returned JSON down to the
 * verse text with string operations rather than a JSON parser. Errors come back as readable
 * message strings in place of the verse.
 */
package main.dartanman.mcms.utils;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.IOUtils;

public class VerseGetter {

    public String getVerse(String ref) throws InterruptedException {
        String verse = "";
        String holder = "";

        try {
            // A reference such as "John 3:16" splits into book "John", chapter "3" and verse "16";
            // without a space or colon the array access fails and the outer handler returns the
            // unknown-error text.
            String[] split = ref.split(" ");
            String book = split[0];
            String[] otherSplit = split[1].split(":");
            String chapter = otherSplit[0];
            String verseRef = otherSplit[1];

            try {
                // The base URL can be overridden with the mcms.bibleApi system property, and the
                // path becomes e.g. "John+3:16" with the KJV translation requested.
                URL url = new URL(System.getProperty("mcms.bibleApi", "https://bible-api.com/") + book + "+" + chapter + ":" + verseRef + "?translation=kjv");
                URLConnection connection = url.openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                try (InputStream inputStream = connection.getInputStream()) {
                    holder = IOUtils.toString(inputStream, Charsets.UTF_8);
                }

                // Each pass removes everything before the next text value, so all fields leading
                // up to each verse's text disappear.
                while (holder.contains("\"text\":")) {
                    int endIndex = holder.indexOf("\"text\":");
                    // Cut everything up to and including the key and the opening quote of its value
                    String toBeReplaced = holder.substring(0, endIndex + 8);
                    holder = holder.replace(toBeReplaced, "");
                }

                // Each remaining tail from an escaped newline closing a text value through the
                // closing "Public Domain"} is then removed, leaving only verse text.
                while (holder.contains("\\n\",\"")) {
                    int startIndex = holder.indexOf("\\n\",\"");
                    int endIndex = holder.indexOf("\"Public Domain\"}");
                    String toBeReplaced = holder.substring(startIndex, endIndex + ("\"Public Domain\"}").length());
                    holder = holder.replace(toBeReplaced, "");
                }

                // Covers text that ends without an escaped newline before the translation fields.
                while (holder.contains("\",\"translation_id")) {
                    int startIndex = holder.indexOf("\",\"translation_id");
                    int endIndex = holder.indexOf("\"Public Domain\"}");
                    String toBeReplaced = holder.substring(startIndex, endIndex + ("\"Public Domain\"}").length());
                    holder = holder.replace(toBeReplaced, "");
                }

                // Escaped newlines inside the text become spaces so multi-verse results read as
                // one line.
                while (holder.contains("\\n")) {
                    holder = holder.replace("\\n", " ");
                }

            } catch (Exception e) {
                verse = "An error has occurred. Most likely, the book and/or verse you tried to look up does not exist. It is also possible that the Bible API is down.";
                return verse;
            }

        } catch (Exception e) {
            verse = "An unknown error has occurred.";
            e.printStackTrace();
            return verse;
        }

        verse = holder;
        return verse;
    }
}
