// Stand-in for the game's horse, holding its attribute values.
package net.minecraft;

import java.util.Map;
import java.util.UUID;

public class class_1498 extends class_1297 {
    private final Map<class_5134, Double> attributes;

    public class_1498(UUID uuid, double speed, double jump) {
        super(uuid);
        attributes = Map.of(class_5134.field_23719, speed, class_5134.field_23728, jump);
    }

    /**
     * Returns the stored value as given; the game applies attribute modifiers.
     */
    public double method_45325(class_5134 attribute) {
        return attributes.get(attribute);
    }
}
