package io.objectbox;

/**
 * Stand-in for ObjectBox's Transaction (io.objectbox:objectbox-java). The cursors only pass it on;
 * the stand-in store serialises its work with a lock instead, so it carries nothing.
 */
public class Transaction {
}
