/*
 * Stand-in for the Firebase Realtime Database client, which no registry here serves: one tree kept
 * in memory for this process, empty at start, with no server behind it. Children are kept in key
 * order, as the real client delivers them.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    final Map<String, Object> root = new TreeMap<>();
    final Map<String, List<ChildEventListener>> listeners = new HashMap<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** The children of the node at path, or null when there is none. */
    @SuppressWarnings("unchecked")
    Map<String, Object> node(String path, boolean create) {
        Map<String, Object> node = root;
        for (String key : path.split("/")) {
            Object child = node.get(key);
            if (!(child instanceof Map)) {
                if (!create) {
                    return null;
                }
                child = new TreeMap<String, Object>();
                node.put(key, child);
            }
            node = (Map<String, Object>) child;
        }
        return node;
    }

    List<ChildEventListener> listenersOf(String path) {
        List<ChildEventListener> list = listeners.get(path);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(path, list);
        }
        return list;
    }
}
