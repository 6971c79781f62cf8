/*
 * States of the tokenize loop; their ordinals 0, 1 and 2 select its switch cases.
 */
package template;

public enum ParseState {
    START,TEXT,TAG;

    ParseState() {}
}
