/*
 * Converts objects to and from Java serialization bytes in memory; any failure is printed and the
 * method returns null instead of throwing.
 */
package com.weltario.play.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象 序列化
 */
public class ObjectSerializer {

	public static byte[] serialize(Object object) {
		byte[] bytes = null;
		// A null object gives null. An object that cannot be serialized throws inside the try,
		// which is caught, so it also gives null.
		if (object != null) {
			ByteArrayOutputStream baos = null;
			ObjectOutputStream oos = null;
			try {
				baos = new ByteArrayOutputStream();
				oos = new ObjectOutputStream(baos);
				oos.writeObject(object);
				// Closing before toByteArray flushes buffered data into baos; nulling the stream
				// stops the finally block from closing it a second time.
				oos.close();
				// 已关闭, 无需再次关闭
				oos = null;
				bytes = baos.toByteArray();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (oos != null) {
					try {
						oos.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return bytes;
	}

	public static Object deserialize(byte[] raw) {
		Object object = null;
		// A null or empty array returns null without reading anything.
		if (raw != null && raw.length != 0) {
			ObjectInputStream ois = null;
			try {
				ois = new ObjectInputStream(new ByteArrayInputStream(raw));
				object = ois.readObject();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (ois != null) {
					try {
						ois.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return object;
	}
}
