package app.entity;

/**
 * Declares no members; instances carry nothing but their type.
 */
public class EmptyParameter {
}
