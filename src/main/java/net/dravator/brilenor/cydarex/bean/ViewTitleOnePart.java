/*
 * Holds one styled run of title text, and copy() returns a new part with the same field values.
 */
package net.dravator.brilenor.cydarex.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * One run of text inside a video title, with its colours, size and whether it sits on a
 * background. Colours are "#RRGGBB" or "#AARRGGBB" strings; fontSize is in sp, 0 for the default.
 */
@Data
public class ViewTitleOnePart implements Serializable {
    String text;
    String textColor;
    String backgroundColor;
    boolean addBackground;
    int fontSize;

    /**
     * Every field is a String or a primitive, so copying the fields is enough for an independent
     * part.
     */
    public ViewTitleOnePart copy() {
        ViewTitleOnePart part = new ViewTitleOnePart();
        part.text = text;
        part.textColor = textColor;
        part.backgroundColor = backgroundColor;
        part.addBackground = addBackground;
        part.fontSize = fontSize;
        return part;
    }
}
