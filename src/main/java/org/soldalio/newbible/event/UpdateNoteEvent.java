package org.soldalio.newbible.event;

/**
 * Posted after a note was saved or deleted, so note lists reload.
 */
public class UpdateNoteEvent {
}
