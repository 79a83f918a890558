// Stand-in for Minecraft's Scoreboard (class_269): keeps teams, objectives and scores.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class class_269 {
    public final Map<String, class_268> teams = new LinkedHashMap<>();
    public final Map<String, class_266> objectives = new LinkedHashMap<>();
    public final Map<String, Map<String, class_9014>> scores = new LinkedHashMap<>();

    public class_268 method_1153(String name) {
        return teams.get(name);
    }

    /**
     * Replaces a same-named team with an empty one; Minecraft keeps the existing team.
     */
    public class_268 method_1171(String name) {
        class_268 team = new class_268(name);
        teams.put(name, team);
        return team;
    }

    public class_266 method_1170(String name) {
        return objectives.get(name);
    }

    /**
     * Overwrites a same-named objective, which Minecraft does not, and drops the display
     * arguments.
     */
    public class_266 method_1168(String name, class_274 criterion, class_2561 displayName, String renderType,
                                 boolean displayAutoUpdate, Object numberFormat) {
        class_266 objective = new class_266(name, criterion);
        objectives.put(name, objective);
        return objective;
    }

    public class_9014 method_1180(class_9015 holder, class_266 objective) {
        return scores.computeIfAbsent(objective.name(), name -> new TreeMap<>())
                .computeIfAbsent(holder.method_5820(), name -> new class_9014());
    }

    public class_268 method_1164(String holder) {
        return teams.values().stream().filter(team -> team.members.contains(holder)).findFirst().orElse(null);
    }

    public boolean method_1172(String holder, class_268 team) {
        class_268 old = method_1164(holder);
        if (old != null) {
            old.members.remove(holder);
        }
        return team.members.add(holder);
    }
}
