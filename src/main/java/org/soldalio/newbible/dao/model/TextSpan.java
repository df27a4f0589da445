/*
 * Holds one mark on part of a verse and converts its stored type_str to and from the enums.
 * setActionType writes a TextSpanType name. getTextSpanType parses that name back, and
 * getActionType and getActionColor are derived from the result. For a COLOR mark the colour is
 * kept in the type name itself, so no separate colour column is needed. type_str must hold a
 * TextSpanType name: Enum.valueOf throws IllegalArgumentException for an unknown name and
 * NullPointerException for null.
 */
package org.soldalio.newbible.dao.model;

import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.TextSpanType;
import org.soldalio.newbible.util.ColorUtil;

/**
 * A user's mark on part of a verse: start_position to end_position of the verse text of text_id
 * (without the verse-number prefix). type_str is the TextSpanType name. folder_id is a
 * Folder.server_id; server_id is the creation time (ms). text is the marked words, or the note of
 * a NOTE span.
 */
public class TextSpan {

    private Long id;
    /**
     * Nullable Long, so the column may be NULL, unlike the primitive fields.
     */
    private Long text_id;
    private long chapter_id;
    private int chapter_num;
    private int start_position;
    private int end_position;
    private String type_str;
    private long folder_id;
    private long date;
    private long server_id;
    private String text;

    public TextSpan() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getText_id() {
        return text_id;
    }

    public void setText_id(Long text_id) {
        this.text_id = text_id;
    }

    public long getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(long chapter_id) {
        this.chapter_id = chapter_id;
    }

    public int getChapter_num() {
        return chapter_num;
    }

    public void setChapter_num(int chapter_num) {
        this.chapter_num = chapter_num;
    }

    public int getStart_position() {
        return start_position;
    }

    public void setStart_position(int start_position) {
        this.start_position = start_position;
    }

    public int getEnd_position() {
        return end_position;
    }

    public void setEnd_position(int end_position) {
        this.end_position = end_position;
    }

    public String getType_str() {
        return type_str;
    }

    public void setType_str(String type_str) {
        this.type_str = type_str;
    }

    public long getFolder_id() {
        return folder_id;
    }

    public void setFolder_id(long folder_id) {
        this.folder_id = folder_id;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getServer_id() {
        return server_id;
    }

    public void setServer_id(long server_id) {
        this.server_id = server_id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Sets type_str: COLOR with ActionColor.COLOR_n gives COLOR_n, the other types give their own
     * name.
     */
    public void setActionType(ActionType actionType, ColorUtil.ActionColor actionColor) {
        if (actionType == ActionType.COLOR) {
            // Passing the name through TextSpanType.valueOf rejects, before anything is stored, a
            // colour with no TextSpanType constant of the same name. For example, COLOR with
            // COLOR_2 stores "COLOR_2". A null actionColor throws NullPointerException.
            this.type_str = TextSpanType.valueOf(actionColor.name()).name();
        } else {
            // The ActionType name must also exist in TextSpanType; for example, NOTE stores
            // "NOTE".
            this.type_str = TextSpanType.valueOf(actionType.name()).name();
        }
    }

    public TextSpanType getTextSpanType() {
        return TextSpanType.valueOf(type_str);
    }

    public ActionType getActionType() {
        TextSpanType type = getTextSpanType();
        // The inverse of setActionType: a type that has a colour maps back to COLOR, and any other
        // type maps to the ActionType of the same name. For example, COLOR_2 gives COLOR and NOTE
        // gives NOTE.
        return type.getActionColor() != null ? ActionType.COLOR : ActionType.valueOf(type.name());
    }

    /**
     * The colour of a COLOR span, null for the other types.
     */
    public ColorUtil.ActionColor getActionColor() {
        return getTextSpanType().getActionColor();
    }
}
