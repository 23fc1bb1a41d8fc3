/*
 * Inserts text where the user's cursor is in an EditText. Both methods do the same thing, and null
 * arguments are ignored.
 */
package net.dravator.brilenor.app.utils;

import android.text.Editable;
import android.widget.EditText;

/**
 * Puts dictated or recognised text into an EditText.
 */
public class EditTextUtils {

    /**
     * Inserts the text at the cursor, replacing a selection, and leaves the cursor after it.
     */
    public static void insertAtCursor(EditText editText, String text) {
        if (editText == null || text == null) {
            return;
        }
        Editable editable = editText.getText();
        // The selection is -1 when the field has no cursor, so it is clamped to 0 and the text
        // goes at the start. Min and max are taken because a backwards selection has its start
        // after its end.
        int start = Math.max(Math.min(editText.getSelectionStart(), editText.getSelectionEnd()), 0);
        int end = Math.max(Math.max(editText.getSelectionStart(), editText.getSelectionEnd()), 0);
        editable.replace(start, end, text);
        // setSelection throws for an offset past the text's end, so the offset is capped at the
        // length after the replace.
        editText.setSelection(Math.min(start + text.length(), editText.length()));
    }

    /**
     * Same as {@link #insertAtCursor(EditText, String)}.
     */
    public static void insertText(EditText editText, String text) {
        insertAtCursor(editText, text);
    }
}
