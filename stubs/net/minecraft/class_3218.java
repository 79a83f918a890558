// Stand-in for Minecraft's ServerWorld (class_3218): its entities; sounds and particles are printed.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class class_3218 {
    public final List<class_1309> entities = new ArrayList<>();

    public List<class_3222> method_18456() {
        return entities.stream().filter(class_3222.class::isInstance).map(class_3222.class::cast).toList();
    }

    public void method_43128(class_3222 source, double x, double y, double z, String sound, class_3419 category,
                             float volume, float pitch) {
        System.out.printf("sound %s at %.1f %.1f %.1f%n", sound, x, y, z);
    }

    /**
     * Returns count; Minecraft returns how many players the particles were sent to.
     */
    public int method_14199(String particle, double x, double y, double z, int count,
                            double dx, double dy, double dz, double speed) {
        System.out.printf("particles %d %s at %.1f %.1f %.1f%n", count, particle, x, y, z);
        return count;
    }

    public <T extends class_1309> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(entity -> box.contains(entity.x, entity.y, entity.z) && predicate.test(entity)).toList();
    }
}
