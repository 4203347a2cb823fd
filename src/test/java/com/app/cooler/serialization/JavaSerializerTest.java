/*
 * Round-trips a list through JavaSerializer's shared instance using in-memory streams and expects
 * an equal list back. It also expects writing a plain Object, which is not Serializable, to fail
 * with NotSerializableException.
 */
package com.app.cooler.serialization;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.NotSerializableException;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class JavaSerializerTest {

    @Test
    public void anObjectWrittenIsReadBackEqual() throws Exception {
        ArrayList<String> apps = new ArrayList<>(Arrays.asList("com.a", "com.b"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        JavaSerializer.getInstance().writeObject(out, apps);
        assertEquals(apps, JavaSerializer.getInstance().readObject(new ByteArrayInputStream(out.toByteArray())));
    }

    @Test(expected = NotSerializableException.class)
    public void anObjectThatCannotBeWrittenFailsTheWrite() throws Exception {
        // The exception has to come out of writeObject itself; if the failure were caught inside,
        // this test would fail.
        JavaSerializer.getInstance().writeObject(new ByteArrayOutputStream(), new Object());
    }
}
