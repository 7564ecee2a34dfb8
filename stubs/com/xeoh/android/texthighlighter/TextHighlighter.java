/*
 * Stand-in for the TextHighlighter library, which no registry reachable here serves. Written from
 * ReadingAdapter's calls only: it marks every occurrence of a word in each target's text with the
 * set colours, bold and italic.
 */
package com.xeoh.android.texthighlighter;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TextHighlighter {

    /** Tells whether a piece of text of the word's length matches the word. */
    public interface Matcher {
        boolean matches(String part, String word);
    }

    public static final Matcher BASE_MATCHER = String::equals;
    public static final Matcher CASE_INSENSITIVE_MATCHER = String::equalsIgnoreCase;

    private final List<TextView> targets = new ArrayList<>();
    private final List<Object> marks = new ArrayList<>();
    private Integer backgroundColor;
    private Integer foregroundColor;
    private boolean bold;
    private boolean italic;
    private String word;

    public TextHighlighter setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public TextHighlighter setForegroundColor(int color) {
        foregroundColor = color;
        return this;
    }

    public TextHighlighter setBold(boolean bold) {
        this.bold = bold;
        return this;
    }

    public TextHighlighter setItalic(boolean italic) {
        this.italic = italic;
        return this;
    }

    public TextHighlighter addTarget(TextView target) {
        targets.add(target);
        return this;
    }

    /** Marks each occurrence of word in every target, dropping the marks this highlighter made before. */
    public void highlight(String word, Matcher matcher) {
        this.word = word;
        List<Object> old = new ArrayList<>(marks);
        marks.clear();
        for (TextView target : targets) {
            SpannableString text = new SpannableString(target.getText());
            for (Object mark : old) {
                text.removeSpan(mark);
            }
            String plain = text.toString();
            int length = word.length();
            for (int i = 0; length > 0 && i + length <= plain.length(); i++) {
                if (matcher.matches(plain.substring(i, i + length), word)) {
                    mark(text, i, i + length);
                    i += length - 1;
                }
            }
            target.setText(text);
        }
    }

    /** Marks the last highlighted word again, with the given matcher. */
    public void invalidate(Matcher matcher) {
        if (word != null) {
            highlight(word, matcher);
        }
    }

    private void mark(SpannableString text, int start, int end) {
        List<Object> spans = new ArrayList<>();
        if (backgroundColor != null) spans.add(new BackgroundColorSpan(backgroundColor));
        if (foregroundColor != null) spans.add(new ForegroundColorSpan(foregroundColor));
        int style = (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0);
        if (style != 0) spans.add(new StyleSpan(style));
        for (Object span : spans) {
            text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        marks.addAll(spans);
    }
}
