/*
 * Immutable command event for the edge overlays that pairs a command number with an edge position.
 */
package app.entity;

import com.pelrora.magicgesture.model.EdgePosition;

/**
 * Tells the main service what to do with the edge overlays: 1 show the edge, 2 remove it, 3 update
 * it if shown, 4 remove all and show the enabled ones, 5 remove all, 6 update the enabled edges
 * not shown. The position is null for the commands on all edges.
 */
public class EdgeTrigger {
    public final int command;
    public final EdgePosition position;

    public EdgeTrigger(int command, EdgePosition position) {
        this.command = command;
        this.position = position;
    }

    /**
     * Shortcut for the commands that take no position, so getPosition() returns null for these
     * instances.
     */
    public EdgeTrigger(int command) {
        this(command, null);
    }

    public int getCommand() {
        return command;
    }

    public EdgePosition getPosition() {
        return position;
    }
}
