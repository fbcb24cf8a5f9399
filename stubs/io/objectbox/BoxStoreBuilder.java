package io.objectbox;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ObjectBox's BoxStoreBuilder (io.objectbox.BoxStoreBuilder): entity(info) registers
 * an entity, androidContext(context) places the store where ObjectBox does (files/objectbox/objectbox),
 * androidReLinker(reLinker) takes the native-library loader, which the stand-in has no use for, and
 * build() builds the store.
 */
public class BoxStoreBuilder {
    private final List<EntityInfo<?>> entities = new ArrayList<>();
    private File directory;

    public BoxStoreBuilder entity(EntityInfo<?> info) {
        entities.add(info);
        return this;
    }

    public BoxStoreBuilder androidContext(Object context) {
        directory = new File(new File(((Context) context).getFilesDir(), "objectbox"), "objectbox");
        return this;
    }

    public BoxStoreBuilder androidReLinker(Object reLinker) {
        return this;
    }

    /**
     * Without androidContext the directory stays null and building fails on it in this stub, where
     * ObjectBox falls back to a default directory.
     */
    public BoxStore build() {
        return new BoxStore(directory, entities);
    }
}
