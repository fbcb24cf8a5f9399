/*
 * An empty class with no state, usable only by its type or identity.
 */
package app.entity;

public class EmptyHolder {
}
