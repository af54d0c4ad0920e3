package entities;

import java.util.LinkedHashMap;

/** A named registry of values by class (GiftVideoController kind 18 fills it from a map). */
public final class Registry {
    public String name;
    public final LinkedHashMap<Class, Object> entries = new LinkedHashMap<>();

    public void setName(String name) {
        this.name = name;
    }

    public void register(Class type, Object value) {
        entries.put(type, value);
    }
}
