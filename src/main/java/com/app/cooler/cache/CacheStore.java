package com.app.cooler.cache;

import com.app.cooler.serialization.Serializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps one file per key in a folder, written and read through a Serializer.
 */
public class CacheStore {
    private final File folder;

    CacheStore(File folder) {
        this.folder = folder;
    }

    /**
     * Null when nothing was saved under the key or it can't be read.
     */
    public synchronized Object load(String key, Serializer serializer) {
        File file = new File(folder, key);
        if (!file.exists()) {
            return null;
        }
        try {
            return serializer.readObject(new FileInputStream(file));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes a temporary file first, so a failed write leaves the previous value in place.
     */
    public synchronized void save(String key, Object value, Serializer serializer) {
        File temporary = new File(folder, key + ".tmp");
        try {
            serializer.writeObject(new FileOutputStream(temporary), value);
            temporary.renameTo(new File(folder, key));
        } catch (IOException e) {
            e.printStackTrace();
            temporary.delete();
        }
    }
}
