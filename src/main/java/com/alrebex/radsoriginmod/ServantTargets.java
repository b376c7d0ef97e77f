/*
 * Server-side memory, keyed by owner UUID, of which entities that owner's servants should attack.
 * There are two sets of target UUIDs: a plain ordered set of hits, and an ordered map of attackers
 * stamped with game time. addHit and addAttacker record entries, isWanted is a quick membership
 * test, and current picks one usable target while pruning stale entries. The maps are plain
 * unsynchronized collections, so every call must stay on one thread.
 */
package com.alrebex.radsoriginmod;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public final class ServantTargets {

    private ServantTargets() {}

    private static final class State {

        /**
         * Insertion-ordered, so current tries the oldest hit first. Adding a UUID that is already
         * present keeps its original position.
         */
        final LinkedHashSet<UUID> hits = new LinkedHashSet<>();

        /**
         * Insertion-ordered. Putting an existing attacker again updates its time but not its place
         * in the order, because LinkedHashMap keeps the first insertion position.
         */
        final LinkedHashMap<UUID, Long> attackers = new LinkedHashMap<>();
    }

    private static final Map<UUID, State> STATES = new HashMap<>();
    /**
     * An attacker stays usable for 200 ticks after it was recorded, which is ten seconds at twenty
     * ticks per second.
     */
    private static final long ATTACKER_MEMORY_TICKS = 200;

    private static State state(UUID owner) {
        return STATES.computeIfAbsent(owner, k -> new State());
    }

    public static void addHit(UUID owner, UUID target) { state(owner).hits.add(target); }

    public static void addAttacker(UUID owner, UUID attacker, long gameTime) {
        state(owner).attackers.put(attacker, gameTime);
    }

    public static void clear(UUID owner) { STATES.remove(owner); }

    /**
     * Checks neither liveness nor age, so an expired attacker still counts here until current
     * prunes it.
     */
    public static boolean isWanted(UUID owner, UUID target) {
        State st = STATES.get(owner);
        return st != null && (st.hits.contains(target) || st.attackers.containsKey(target));
    }

    public static LivingEntity current(UUID owner, ServerLevel level) {
        State st = STATES.get(owner);
        if (st == null) return null;

        // Hits take priority over attackers. A hit entry is removed when its UUID does not resolve
        // through m_8791_ to a LivingEntity that passes m_6084_. The first one that passes is
        // returned, and later entries are left untouched.
        for (Iterator<UUID> it = st.hits.iterator(); it.hasNext(); ) {
            Entity e = level.m_8791_(it.next());
            if (e instanceof LivingEntity le && le.m_6084_()) return le;
            it.remove();
        }

        long now = level.m_46467_();
        for (Iterator<Map.Entry<UUID, Long>> it = st.attackers.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<UUID, Long> en = it.next();
            Entity e = level.m_8791_(en.getKey());
            // An attacker recorded at game time 1000 is still returned at 1200 but is removed at
            // 1201. A failed check also removes it.
            if (e instanceof LivingEntity le
                    && le.m_6084_()
                    && now - en.getValue() <= ATTACKER_MEMORY_TICKS) {
                return le;
            }
            it.remove();
        }

        return null;
    }
}
