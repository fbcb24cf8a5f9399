/*
 * Gathers the metadata of every stored entity kind into one BoxStoreBuilder and returns it
 * unbuilt, so the store is still to be built from it.
 */
package app.entity;

import io.objectbox.BoxStoreBuilder;

/**
 * Builds the store's model: the eight stored entity kinds, each registered through its info.
 */
public class SchemaFactory {

    public static BoxStoreBuilder buildModel() {
        // Each call creates a new builder, so every call returns an independent model.
        BoxStoreBuilder builder = new BoxStoreBuilder();
        builder.entity(AppListParameterTable.__INSTANCE);
        builder.entity(ActionAppParameterTable.__INSTANCE);
        builder.entity(ActionKeyParameterTable.__INSTANCE);
        builder.entity(ActionMotionParameterTable.__INSTANCE);
        builder.entity(ActionSysParameterTable.__INSTANCE);
        builder.entity(EdgeParameterTable.__INSTANCE);
        builder.entity(KeyRemapParameterInfo.__INSTANCE);
        builder.entity(AppSwipeTimeParameterTable.__INSTANCE);
        return builder;
    }
}
