package com.lannovio.communication.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * TLV 注解
 * 
 * @see com.lannovio.communication.annotation.TlvSerializable
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TlvField {
	/**
	 * tag用字节表示。
	 */
	byte tag();
}
