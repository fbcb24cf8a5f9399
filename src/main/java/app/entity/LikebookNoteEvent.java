package app.entity;

/**
 * Tells the main service that the note app was started; carries nothing.
 */
public class LikebookNoteEvent {
}
