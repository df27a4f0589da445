/*
 * Wraps a verse Text with either a whole-verse ActionType or a TextSpan; the constructor that is
 * called decides which one is set and leaves the other null.
 */
package org.soldalio.newbible.model;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;

/**
 * One entry of a favourites list: a mark of actionType on the whole verse text, or (actionType
 * null) the span textSpan on part of the verse text.
 */
public class TextViewModel {

    private Text text;
    /**
     * Null for whole-verse marks; ChapterTextComparator reads it only when actionType is null.
     */
    private TextSpan textSpan;
    private ActionType actionType;

    public TextViewModel(Text text, ActionType actionType) {
        this.text = text;
        this.actionType = actionType;
    }

    public TextViewModel(Text text, TextSpan textSpan) {
        this.text = text;
        this.textSpan = textSpan;
    }

    public Text getText() {
        return text;
    }

    public TextSpan getTextSpan() {
        return textSpan;
    }

    public ActionType getActionType() {
        return actionType;
    }
}
