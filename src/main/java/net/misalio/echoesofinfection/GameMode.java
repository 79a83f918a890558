/*
 * Defines the three infection modes and what each does to an infected player. Each constant
 * carries a numeric id that is written to the infection_mode score, two translation keys, and the
 * two flags that InfectionManager.setGameMode copies into game rules. The tick handler calls
 * applyEffects on every infected player every 20 ticks, and removeEffects once when that player is
 * cured, so applyEffects must give the same result when repeated. Unknown ids or names resolve to
 * NORMAL.
 */
package net.misalio.echoesofinfection;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

public enum GameMode {
    /**
     * FAST is the only mode with immediateRespawn on; it applies nothing here, and the tick
     * handler never cures in FAST but discards golden apple uses instead.
     */
    FAST(1, "menu.fast", "mode.set.fast", true, true) {
        @Override
        public void applyEffects(class_3222 player) {
            // Быстрый мод не дает эффектов
        }

        @Override
        public void removeEffects(class_3222 player) {
            // Ничего не удаляем
        }

        @Override
        public boolean canCure() {
            return false;
        }
    },

    /**
     * NORMAL keeps inventories without immediate respawn, and it is the fallback of both fromId
     * and fromString.
     */
    NORMAL(2, "menu.normal", "mode.set.normal", false, true) {
        @Override
        public void applyEffects(class_3222 player) {
            player.method_5996(class_5134.field_23719)
                    .method_6192(0.07);
        }

        @Override
        public void removeEffects(class_3222 player) {
            player.method_5996(class_5134.field_23719)
                    .method_6192(0.1);
            // A player infected under LONG before a switch to NORMAL still has 16.0.
            player.method_5996(class_5134.field_23716)
                    .method_6192(20.0);
        }

        @Override
        public boolean canCure() {
            return true;
        }
    },

    /**
     * LONG is the only mode that turns keepInventory off, and the only one whose applyEffects
     * changes field_23716 and adds an effect.
     */
    LONG(3, "menu.long", "mode.set.long", false, false) {
        @Override
        public void applyEffects(class_3222 player) {
            player.method_5996(class_5134.field_23719)
                    .method_6192(0.07);
            player.method_6092(new class_1293(class_1294.field_5901, -1, 0, true, false));
            player.method_5996(class_5134.field_23716)
                    .method_6192(16.0);
        }

        @Override
        public void removeEffects(class_3222 player) {
            player.method_5996(class_5134.field_23719)
                    .method_6192(0.1);
            player.method_5996(class_5134.field_23716)
                    .method_6192(20.0);
            // Removes only the effect added in applyEffects; the separate effect the tick handler
            // adds to every infected player is not touched here.
            player.method_6016(class_1294.field_5901);
        }

        @Override
        public boolean canCure() {
            return true;
        }
    };

    private final int id;
    private final String nameKey;
    private final String messageKey;
    private final boolean immediateRespawn;
    private final boolean keepInventory;

    GameMode(int id, String nameKey, String messageKey, boolean immediateRespawn, boolean keepInventory) {
        this.id = id;
        this.nameKey = nameKey;
        this.messageKey = messageKey;
        this.immediateRespawn = immediateRespawn;
        this.keepInventory = keepInventory;
    }

    public int getId() {
        return id;
    }

    public String getNameKey() {
        return nameKey;
    }

    public String getMessageKey() {
        return messageKey;
    }

    public boolean isImmediateRespawn() {
        return immediateRespawn;
    }

    public boolean isKeepInventory() {
        return keepInventory;
    }

    public abstract void applyEffects(class_3222 player);
    public abstract void removeEffects(class_3222 player);
    public abstract boolean canCure();

    /**
     * Linear search over the ids 1 to 3; any other id, such as 0, yields NORMAL instead of
     * failing.
     */
    public static GameMode fromId(int id) {
        for (GameMode mode : values()) {
            if (mode.getId() == id) {
                return mode;
            }
        }
        return NORMAL;
    }

    /**
     * Matching ignores case, so "long" and "Long" both give LONG, while an unknown name such as
     * "slow" gives NORMAL. A null name fails in toUpperCase.
     */
    public static GameMode fromString(String name) {
        try {
            return valueOf(name.toUpperCase());
        } catch (IllegalArgumentException e) {
            return NORMAL;
        }
    }
}
