package app.mapping;

import java.util.HashMap;
import java.util.Map;

import data.source.LayerSourceFactory;

/**
 * The source factories of the tables that have one, by table name. A table with none is queried
 * as it is.
 */
public class FieldMapperRegistry {

    private static final FieldMapperRegistry INSTANCE = new FieldMapperRegistry();

    private final Map<String, LayerSourceFactory> factories = new HashMap<>();

    public static FieldMapperRegistry getInstance() {
        return INSTANCE;
    }

    public LayerSourceFactory getSourceFactory(String tableName) {
        synchronized (factories) {
            return factories.get(tableName);
        }
    }
}
