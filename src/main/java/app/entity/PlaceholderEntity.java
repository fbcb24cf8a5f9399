package app.entity;

/**
 * Asks the main service to open the screen-refresh activity; carries nothing.
 */
public class PlaceholderEntity {
}
