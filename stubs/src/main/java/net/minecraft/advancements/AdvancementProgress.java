// Stand-in for Minecraft's AdvancementProgress: which of an advancement's criteria a player has.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AdvancementProgress {
    private final List<String> criteria;
    private final Set<String> obtained = new LinkedHashSet<>();

    public AdvancementProgress(List<String> criteria) {
        this.criteria = criteria;
    }

    public Iterable<String> func_192107_d() {
        List<String> remaining = new ArrayList<>(criteria);
        remaining.removeAll(obtained);
        return remaining;
    }

    boolean grant(String criterion) {
        return criteria.contains(criterion) && obtained.add(criterion);
    }

    public boolean isDone() {
        // Needs every criterion, unlike Minecraft, where a requirement group is met by any one of
        // its criteria.
        return !criteria.isEmpty() && obtained.containsAll(criteria);
    }
}
