/*
 * Holds containers for a dependency graph that maps each node to the list of nodes it depends on.
 * It orders nodes by depth-first visits, so each node lands after its dependencies. The caller
 * owns the result list and the in-progress path set passed to visit.
 */
package graph;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashSet;

import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;
import androidx.core.util.Pools;

public class DependencyGraph {
    public final Object pool;
    public final Object dependencies;
    public final Object sorted;
    public final Object visiting;

    // Mode 1 sets up the alternate set of containers; any other mode builds the graph containers.
    public DependencyGraph(int mode) {
        if (mode != 1) {
            pool = new Pools.SimplePool<>(10);
            dependencies = new ArrayMap<>();
            sorted = new ArrayList<>();
            visiting = new HashSet<>();
        } else {
            pool = new ArraySet<>();
            dependencies = new SparseArray<>();
            sorted = new ArrayList<>();
            visiting = new ArraySet<>();
        }
    }

    public void addNode(Object node) {
        // Adds a node with no edges only if it is absent, so re-adding a node keeps any dependency
        // list already stored for it.
        if (((ArrayMap<Object, ArrayList<Object>>) dependencies).indexOfKey(node) < 0) {
            ((ArrayMap<Object, ArrayList<Object>>) dependencies).put(node, null);
        }
    }

    // Depth-first visit: appends a node after its dependencies and throws on a cycle.
    public void visit(Object node, ArrayList<Object> result, HashSet<Object> path) {
        // Nodes already emitted are skipped, so a dependency shared by several nodes appears once
        // in the result.
        if (result.contains(node)) return;
        // A node still on the current path was reached again before it finished, which means the
        // walk found a cycle.
        if (path.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        path.add(node);
        // A null list, or a node missing from the map, means the node has no dependencies.
        ArrayList<Object> children = ((ArrayMap<Object, ArrayList<Object>>) dependencies).getOrDefault(node, null);
        if (children != null) {
            int size = children.size();
            for (int i = 0; i < size; i++) {
                visit(children.get(i), result, path);
            }
        }
        // Leaving the path before appending marks the node finished. For example, if a depends on
        // b, visiting a appends b and then a.
        path.remove(node);
        result.add(node);
    }
}
