package com.app.cooler.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 序列化
 */
public interface Serializer {
  /**
   * Reads back one object written by writeObject.
   */
  Object readObject(InputStream in) throws IOException;

  /**
   * Writes one object to the given stream.
   */
  void writeObject(OutputStream os, Object object) throws IOException;
}
