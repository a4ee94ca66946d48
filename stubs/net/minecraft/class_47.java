// Stand-in for Minecraft's LootContext: the parameters that a loot table is rolled with.
package net.minecraft;

import java.util.Map;
import java.util.NoSuchElementException;

public class class_47 {
    private final Map<class_169<?>, Object> parameters;

    public class_47(Map<class_169<?>, Object> parameters) {
        this.parameters = parameters;
    }

    public boolean method_300(class_169<?> parameter) {
        return parameters.containsKey(parameter);
    }

    // throws when the parameter is absent
    @SuppressWarnings("unchecked")
    public <T> T method_35508(class_169<T> parameter) {
        if (!parameters.containsKey(parameter)) {
            throw new NoSuchElementException();
        }
        return (T) parameters.get(parameter);
    }
}
