/*
 * Splits template text into a list of TextNode and TagNode renderers, using a three-state loop
 * that keeps its state and start index in a SwitchCallback. START decides whether a tag or text
 * begins at pos, TEXT collects characters until the next open delimiter, and TAG waits for the
 * close delimiter and emits the text between the markers. Text left over at the end is flushed,
 * while an unfinished tag makes the whole result empty.
 */
package template;

import java.util.ArrayList;

import app.callbacks.SwitchCallback;

public abstract class TemplateParser {
    public static final Delimiters DEFAULT_DELIMITERS = new Delimiters("{{", "}}");

    public static ArrayList tokenize(String text, Delimiters delimiters) {
        ArrayList nodes = new ArrayList();
        // Null or empty input returns an empty list.
        if (text == null || text.isEmpty()) return nodes;
        int pos = 0;
        SwitchCallback callback = new SwitchCallback(0, ParseState.START);
        while (pos < text.length()) {
            switch (((ParseState) callback.target).ordinal()) {
                case 0:
                    if (text.substring(pos).startsWith(delimiters.openDelimiter)) {
                        callback.target = ParseState.TAG;
                        callback.kind = pos;
                        // indexOf finds the delimiter at pos itself, so pos becomes pos+1 and the
                        // loop increment moves to pos+2, just past a two-character marker such as
                        // {{.
                        pos = text.indexOf(delimiters.openDelimiter, pos) + 1;
                    } else {
                        callback.target = ParseState.TEXT;
                        callback.kind = pos;
                    }
                    break;
                case 1:
                    if (text.substring(pos).startsWith(delimiters.openDelimiter)) {
                        if (callback.kind != pos) {
                            nodes.add(new TextNode(text.substring(callback.kind, pos)));
                        }
                        callback.target = ParseState.TAG;
                        callback.kind = pos;
                        pos = text.indexOf(delimiters.openDelimiter, pos) + 1;
                    }
                    break;
                case 2:
                    if (text.substring(pos).startsWith(delimiters.closeDelimiter)) {
                        // For "{{a}}", the tag opens at 0 and the scan resumes at 2; the close is
                        // found at 3, so substring(0+2, 3) gives the expression "a".
                        nodes.add(new TagNode(text.substring(callback.kind + delimiters.openDelimiter.length(), pos)));
                        // Going back to START lets the next character choose between a new tag and
                        // new text.
                        callback.target = ParseState.START;
                        pos = text.indexOf(delimiters.closeDelimiter, pos) + 1;
                    }
                    break;
            }
            // After a delimiter match this steps once more past the matched position.
            pos++;
        }
        switch (((ParseState) callback.target).ordinal()) {
            case 1:
                // Text that runs to the end of the input is flushed here, ending at pos, which
                // equals the text length.
                nodes.add(new TextNode(text.substring(callback.kind, pos)));
                break;
            case 2:
                // An unclosed tag discards everything parsed so far.
                return new ArrayList();
        }
        return nodes;
    }
}
