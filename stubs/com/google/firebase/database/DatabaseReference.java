/*
 * Stand-in for the Firebase Realtime Database client's reference to a node of the in-memory tree
 * of FirebaseDatabase. Child events reach listeners on the main thread, as with the real client.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String key) {
        return new DatabaseReference(database, path + "/" + key);
    }

    /**
     * Writes value, a map of field names to values, here; null removes the node. Listeners on the
     * parent node hear of an added or changed child.
     */
    public void setValue(Map<String, ?> value) {
        int slash = path.lastIndexOf('/');
        String parentPath = slash < 0 ? "" : path.substring(0, slash);
        String key = path.substring(slash + 1);
        Map<String, Object> parent = slash < 0 ? database.root : database.node(parentPath, true);
        boolean existed = parent.containsKey(key);
        if (value == null) {
            parent.remove(key);
            return;
        }
        HashMap<String, Object> copy = new HashMap<>(value);
        parent.put(key, copy);
        DataSnapshot snapshot = new DataSnapshot(copy);
        for (ChildEventListener listener : new ArrayList<>(database.listenersOf(parentPath))) {
            post(listener, snapshot, existed);
        }
    }

    /** Tells listener of each child already here, then of each child written later. */
    public void addChildEventListener(ChildEventListener listener) {
        database.listenersOf(path).add(listener);
        Map<String, Object> node = database.node(path, false);
        if (node != null) {
            for (Object child : node.values()) {
                post(listener, new DataSnapshot((Map<?, ?>) child), false);
            }
        }
    }

    public void removeEventListener(ChildEventListener listener) {
        database.listenersOf(path).remove(listener);
    }

    private static void post(final ChildEventListener listener, final DataSnapshot snapshot, final boolean changed) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (changed) {
                    listener.onChildChanged(snapshot, null);
                } else {
                    listener.onChildAdded(snapshot, null);
                }
            }
        });
    }
}
