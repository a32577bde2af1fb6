package com.lannovio.communication.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 使用该注解修饰的类，可以使用TLV格式序列化。
 *
 * @see com.lannovio.communication.annotation.TlvField
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TlvSerializable {
	/**
	 * tag用字节表示。
	 */
	byte tag();
}
