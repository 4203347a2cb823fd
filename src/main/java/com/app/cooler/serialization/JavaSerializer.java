package com.app.cooler.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * 序列化
 */
public class JavaSerializer implements Serializer {
    private static JavaSerializer instance;

    /**
     * Created on first call. The private constructor leaves this as the only way to get an
     * instance.
     */
    public static JavaSerializer getInstance() {
        if (instance == null) {
            instance = new JavaSerializer();
        }
        return instance;
    }

    private JavaSerializer() {

    }

    @Override
    public Object readObject(InputStream in) throws IOException {
        // Closing this stream also closes the caller's stream. If reading the object throws, null
        // is returned.
        ObjectInputStream objectInputStream = new ObjectInputStream(in);
        Object object = null;
        try {
            object = objectInputStream.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            objectInputStream.close();
        }
        return object;
    }

    @Override
    public void writeObject(OutputStream os, Object object) throws IOException {
        // A failed write is thrown to the caller. Close still runs and also closes os.
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(os);
        try {
            objectOutputStream.writeObject(object);
        } finally {
            objectOutputStream.close();
        }
    }
}
