/*
 * Pluggable conversion between objects and bytes, with an identifying code.
 */
package com.lannovio.communication;

public interface Serialization {

    byte[] serialize(Object object);

    String code();

    Object deserialize(byte[] data, int start);

}
