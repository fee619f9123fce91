/*
 * Stand-in for Firebase Realtime Database (firebase-database is not served here and its server
 * can't be reached): one in-process JSON tree stands in for the server and the device's synced
 * copy. It starts empty, or from the JSON file that the system property "database" names.
 */
package com.google.firebase.database;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final Application app = ActivityThread.currentApplication();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Object[]> listeners = new ArrayList<>();
    private Object root;

    /** One database for each running application. */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null || instance.app != ActivityThread.currentApplication()) {
            instance = new FirebaseDatabase();
            String file = System.getProperty("database");
            try {
                if (file != null && !file.isEmpty()) {
                    instance.root = read(new JSONObject(new String(Files.readAllBytes(Paths.get(file)), "UTF-8")));
                }
            } catch (Exception e) {
                throw new IllegalStateException("can't read database file " + file, e);
            }
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /** Children are sorted as Firebase orders keys: integers first by value, then the rest as text. */
    static Map<String, Object> newNode() {
        return new TreeMap<>((a, b) -> {
            Long x = integer(a), y = integer(b);
            if (x != null && y != null) return x.compareTo(y);
            if (x != null || y != null) return x != null ? -1 : 1;
            return a.compareTo(b);
        });
    }

    private static Long integer(String key) {
        try {
            return (long) Integer.parseInt(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** JSON objects and maps become nodes; null and empty nodes are absent, as in Firebase. */
    static Object read(Object json) {
        Map<String, Object> node = newNode();
        if (json instanceof JSONObject) {
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                put(node, key, read(((JSONObject) json).opt(key)));
            }
        } else if (json instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) json).entrySet()) {
                put(node, e.getKey().toString(), read(e.getValue()));
            }
        } else {
            // Numbers keep their Java type here, while Firebase gives whole numbers back as Long
            // and other numbers as Double.
            return json == JSONObject.NULL ? null : json;
        }
        return node.isEmpty() ? null : node;
    }

    private static void put(Map<String, Object> node, String key, Object value) {
        if (value != null) node.put(key, value);
    }

    @SuppressWarnings("unchecked")
    synchronized Object get(String path) {
        Object node = root;
        for (String key : split(path)) {
            node = node instanceof Map ? ((Map<String, Object>) node).get(key) : null;
        }
        return node;
    }

    /** Writes a value (null removes it), then tells each listener at, above or below the path. */
    @SuppressWarnings("unchecked")
    synchronized void set(String path, Object value) {
        String[] keys = split(path);
        if (keys.length == 0) {
            root = read(value);
        } else {
            if (!(root instanceof Map)) root = newNode();
            List<Map<String, Object>> parents = new ArrayList<>();
            Map<String, Object> node = (Map<String, Object>) root;
            for (int i = 0; i < keys.length - 1; i++) {
                parents.add(node);
                if (!(node.get(keys[i]) instanceof Map)) node.put(keys[i], newNode());
                node = (Map<String, Object>) node.get(keys[i]);
            }
            Object v = read(value);
            if (v == null) node.remove(keys[keys.length - 1]);
            else node.put(keys[keys.length - 1], v);
            for (int i = keys.length - 2; i >= 0 && node.isEmpty(); i--) {
                parents.get(i).remove(keys[i]);
                node = parents.get(i);
            }
            if (node.isEmpty() && node == root) root = null;
        }
        for (Object[] l : listeners) {
            String at = (String) l[0];
            if (at.isEmpty() || path.isEmpty() || at.equals(path) || path.startsWith(at + "/") || at.startsWith(path + "/")) {
                post(at, (ValueEventListener) l[1]);
            }
        }
    }

    /** Like the real client, a listener hears the current data later on the main thread. */
    synchronized void listen(String path, ValueEventListener listener) {
        listeners.add(new Object[]{path, listener});
        post(path, listener);
    }

    synchronized void unlisten(String path, ValueEventListener listener) {
        listeners.removeIf(l -> l[0].equals(path) && l[1] == listener);
    }

    void post(String path, ValueEventListener listener) {
        main.post(() -> {
            Object data;
            synchronized (this) {
                data = read(get(path));
            }
            listener.onDataChange(new DataSnapshot(new DatabaseReference(this, path), data));
        });
    }

    private static String[] split(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }
}
