/*
 * Converts annotated objects and lists to and from nested TLV bytes, where each entry is a tag
 * byte, a length byte (or two length bytes when the tag's high bit is set) and the value. A static
 * block walks the listed classes once and builds two lookups keyed by a tag path, which is the hex
 * of each tag from the root downward: tagMap gives the class to build and tagPathMap gives the
 * field to set. serialize recurses through tlv, writing each annotated field inside its class's
 * header. deserialize reads the root tag, then fillObject splits the value with findTags and
 * resolves each child's path against both lookups, recursing into nested values.
 */
package com.lannovio.communication.impl;

import com.lannovio.communication.Serialization;
import com.lannovio.communication.annotation.TlvField;
import com.lannovio.communication.annotation.TlvSerializable;
import com.lannovio.communication.object.Book;
import com.lannovio.communication.object.Category;
import com.lannovio.communication.object.Review;
import com.lannovio.communication.object.Sample;
import com.lannovio.communication.object.NestedSample;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * TLV 序列化实现
 */
public class TLVSerialization implements Serialization{
	/**
	 * Only these classes, and annotated types reachable through their fields, can be decoded; a
	 * root tag outside them is rejected by deserialize.
	 */
	static Class[] annotated = new Class[]{Book.class,Category.class,Sample.class,NestedSample.class,Review.class};
	/**
	 * Maps a tag path to the class to instantiate; the "00" entry lets a top-level list decode
	 * into an ArrayList.
	 */
	static Map tagMap = new HashMap();
	/**
	 * Maps a tag path to the field that receives the decoded value; root class paths have no entry
	 * because they have no parent field.
	 */
	static Map tagPathMap = new HashMap();
	
	static{
		tagMap.put("00", ArrayList.class);
		for(Class clazz : annotated){
			// Roots start from an empty path, so a class tagged 0x05 registers as "05".
			fillMap( clazz, null, "");
		}
	}
	
	/**
	 * Registers clazz under parentPath plus its own tag, then registers each annotated field under
	 * that path plus the field tag. Leaf fields map to their boxed type; fields of an annotated
	 * type map to clazz and recurse, so the nested class lands one tag deeper. Fields of other
	 * types are skipped.
	 */
	static void fillMap(Class clazz, Field parentField,String parentPath){
		TlvSerializable ts = (TlvSerializable)clazz.getAnnotation(TlvSerializable.class);
		byte tag = ts.tag();
		String path = "";
		// Paths use only the low seven bits of a tag, because the high bit only flags a two-byte
		// length; 0x85 and 0x05 both give "05".
		if( (tag & TlvUtil.LENGTH_INT16) != 0){//高一位为1的场合
			tag = (byte)( tag & TlvUtil.LENGTH_INT16_MASK);
		} 
		path = parentPath + TlvUtil.toHex(tag);	
		tagMap.put(path, clazz);
		if(parentField != null) tagPathMap.put(path, parentField);
		Field[]fields = clazz.getDeclaredFields();
		for(Field field : fields){
			TlvField tf = field.getAnnotation(TlvField.class);
			if( tf != null){
				if( field.getGenericType().equals(Boolean.class) || field.getGenericType().equals(Byte.class) || field.getGenericType().equals(Short.class) 
				 || field.getGenericType().equals(Float.class) || field.getGenericType().equals(Long.class) || field.getGenericType().equals(Integer.class)
				 || field.getGenericType().equals(String.class)){//基本类型检测
					tag = tf.tag();
					if( (tag & TlvUtil.LENGTH_INT16) != 0){//高一位为1的场合
						tag = (byte)( tag & TlvUtil.LENGTH_INT16_MASK);
					} 
					tagMap.put(path + TlvUtil.toHex(tag), (Class)field.getGenericType());					
					tagPathMap.put(path + TlvUtil.toHex(tag), field);	
				}else{
					ts = (TlvSerializable)field.getType().getAnnotation(TlvSerializable.class);;
					// Stops descending once the path passes 1000 characters (500 tags), which ends
					// recursion through self-referencing types; the remaining fields of this class
					// are then left unregistered.
					if(path.length() > 1000) return;
					if(ts != null){
						tag = tf.tag();
						if( (tag & TlvUtil.LENGTH_INT16) != 0){//高一位为1的场合
							tag = (byte)( tag & TlvUtil.LENGTH_INT16_MASK);
						} 
						// The wrapper path maps to the enclosing class, not the field type, so
						// decoding builds an enclosing instance to hold the nested value and
						// fillObject copies the field back out of it.
						tagMap.put(path + TlvUtil.toHex(tag), clazz);	
						tagPathMap.put(path + TlvUtil.toHex(tag), field);					
						fillMap(field.getType(), field, path + TlvUtil.toHex(tag));
					}				
				}
			}
		}	
	}

	@Override
	public String code() {	
		return "TLV";
	}
	/**
	 * Leaf types are exactly those TlvUtil.value decodes directly; this list must match the type
	 * checks in fillMap and tlv.
	 */
	private boolean isPrimitive(Class clazz){
		return clazz.equals(Boolean.class) || clazz.equals(Byte.class) 
		|| clazz.equals(Short.class) || clazz.equals(Float.class) 
		|| clazz.equals(Integer.class) || clazz.equals(Long.class)
		|| clazz.equals(String.class);
	}
	/**
	 * Demonstration: prints the registered classes, encodes a Review with only rate set, then
	 * prints the hex and the decoded object.
	 */
	public static void main(String[]args){
		for(Class clazz : annotated){
			System.out.println(clazz);
		}
		TLVSerialization ts = new TLVSerialization();		
		Review r = new Review();
		r.rate = 12.23f;
		byte[]data1 = ts.serialize(r);
		System.out.println(TlvUtil.toHex(data1));
		System.out.println(ts.deserialize(data1,0));
	}
	@Override
	public Object deserialize(byte[] data, int index) {

		byte tag = data[index];	
		if( (tag & TlvUtil.LENGTH_INT16) != 0){//高一位为1的场合
			tag = (byte)( tag & TlvUtil.LENGTH_INT16_MASK);
		} 
		// The lookup uses only the root tag, so a message must start with a registered root class
		// or a list (tag 00).
		Class clazz = (Class)tagMap.get(TlvUtil.toHex(tag));
		if(clazz == null) {
			throw new RuntimeException("Unknown Tag:"+TlvUtil.toHex(tag));
		}else{
			Object o = null;
			try {
				o = clazz.newInstance();
				fillObject(data,index,clazz,TlvUtil.toHex(tag),o);
			} catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			} 
			return o;
		}
	}
	/**
	 * @param data 源数据
	 * @param index 开始index
	 * @param clazz 当前类型
	 * @param currTagPath 当前Tag路径
	 * @param o 结果对象
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 */
	protected Object fillObject(byte[] data, int index, Class clazz,String currTagPath,Object o) throws IllegalAccessException, InstantiationException{
		// Leaf types are decoded straight from the entry at index and returned. Any other type has
		// its value bytes split into child entries; each child is decoded under its extended path
		// and then appended (for lists) or assigned to the field registered for that path.
		if( !isPrimitive(clazz) ){
			byte[]bs = (byte[])TlvUtil.value(data,index,byte[].class);
			for(TagInfo info : (List<TagInfo>)findTags(bs,0,bs.length)){
				Byte bb = info.getTag();
				if( (bb.byteValue() & TlvUtil.LENGTH_INT16) != 0){//高一位为1的场合
					bb = (byte)((int)bb & TlvUtil.LENGTH_INT16_MASK);
				} 
				Integer idx= info.getIndex();
				// Lists are tagged 00, so dropping each whole "00" tag makes list elements resolve
				// under their element type's path. Only tags are dropped: in "1001", tag 10 then
				// tag 01, nothing is.
				String pathStr = (currTagPath + TlvUtil.toHex(bb.byteValue())).replaceAll("\\G((?:..)*?)00","$1");
				Class clazz2 = (Class)tagMap.get(pathStr);
				// Leaf children get no instance because value builds them; composite children need
				// a fresh no-arg instance to fill.
				Object value = fillObject(bs,idx,clazz2,pathStr,isPrimitive(clazz2) ? null : clazz2.newInstance());
				if( clazz.equals(ArrayList.class)){
					((ArrayList)o).add(value);
				}else{
					Field field = (Field)tagPathMap.get(pathStr);
					// A type mismatch means the path was a wrapper mapped to the enclosing class,
					// so the decoded value is an enclosing instance holding only this field, and
					// the field is read back out of it. For example, field tag 02 in class 05
					// holding class 07 gives path 0502 -> class 05, and its child 050207 sets that
					// field.
					if(field.getType().equals(value.getClass())){
						field.set(o, value);
					} else{
						field.set(o, field.get(value));
					}
				}
			}
		}else{
			return TlvUtil.value(data,index,clazz);
		}
		return o;
		
	}
	/**
	 * Walks consecutive entries from index up to index+length and records each raw tag byte (high
	 * bit kept) with its start offset. The step is 2+len for a short header and 3+len for a long
	 * one, so 01 04 followed by four bytes advances 6.
	 */
	protected List findTags(byte[] data,int index, int length){
		List rtnList = new ArrayList();
		int i = index;
		while( (i < data.length) && (i < index+length) ){
			byte b = data[i];
			// Only the presence of the length byte is checked here; value bounds are checked later
			// by TlvUtil.value.
			if(i + 1 >= data.length){
				throw new RuntimeException("Truncated TLV data at index "+i);
			}
			int len = 0xFF & data[i + 1];
			int l = 1;
			if( (b & TlvUtil.LENGTH_INT16) != 0){//高一位为1的场合
				len = 0xFFFF & TlvUtil.bytes2short(data,i + 1);
				l = 2;
			}
			rtnList.add(new TagInfo(data[i],i));			
			i = i + ((l==2) ? 3 : 2) + len;
		}
		return rtnList;
	}
	
	@Override
	public byte[] serialize(Object o) {

		// Accepts a List or an instance of a TlvSerializable class; anything else is rejected
		// before any encoding.
		if(o instanceof List || o.getClass().getAnnotation(TlvSerializable.class) != null){
			try {
				return tlv(o);
			} catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}else{
			throw new RuntimeException("Not a TlvSerializable:"+o);
		}
	}
	/**
	 * Returns null for null, so callers can omit absent fields. Collections become a tag 00 entry
	 * holding each element's own encoding; objects become their class tag, a length, then their
	 * annotated fields in declared order.
	 */
	protected byte[] tlv(Object o) throws IllegalAccessException{
		byte[]rtnBytes = null;
		if(o == null){
			rtnBytes = null;
		} else {
			List<Byte> bytes = new ArrayList<Byte>();
			if(o instanceof Collection){
				for(Object _o : (Collection)o){
					byte[]bs = tlv(_o);//TLV
					if(bs != null){
						for(Byte b : bs){
							bytes.add(b);
						}
					}
				}
				// Up to 255 bytes use one length byte. Above that, two big-endian length bytes
				// follow and the high bit is set, so a 300-byte list gets the header 80 01 2C.
				byte lb = (bytes.size() <= 255) ? (byte)0X0 : TlvUtil.LENGTH_INT16; //最高位
				byte[]lb2;
				if(bytes.size() <= 255){//短长度
					lb2 = new byte[]{(byte)((byte)bytes.size() & 0XFF)};
				}else{
					lb2= TlvUtil.short2byte((short)bytes.size());
				}
				rtnBytes = new byte[1+lb2.length+bytes.size()];
				rtnBytes[0] = (byte)lb;
				System.arraycopy(lb2, 0, rtnBytes, 1, lb2.length);
				for(int i = 0 ; i < bytes.size() ; i++){
					rtnBytes[i+1+lb2.length] = (byte)bytes.get(i);
				}
			}else{
				TlvSerializable ts = (TlvSerializable)o.getClass().getAnnotation(TlvSerializable.class);
				Field[]fields = o.getClass().getDeclaredFields();
				for(Field field : fields){
					TlvField tf = field.getAnnotation(TlvField.class);
					if(tf != null){
						byte[] subBytes = null;
						if(field.getGenericType().equals(Boolean.class)){
							subBytes = TlvUtil.tlv(tf.tag(), (Boolean)field.get(o));
						} else 
						if(field.getGenericType().equals(Byte.class)){
							subBytes = TlvUtil.tlv(tf.tag(), (Byte)field.get(o));
						} else 
						if(field.getGenericType().equals(Short.class)){
							subBytes = TlvUtil.tlv(tf.tag(), (Short)field.get(o));
						} else 
						if(field.getGenericType().equals(Integer.class)){
							subBytes = TlvUtil.tlv(tf.tag(), (Integer)field.get(o));
						} else 
						if(field.getGenericType().equals(Long.class)){
							subBytes = TlvUtil.tlv(tf.tag(), (Long)field.get(o));						
						} else 
							if(field.getGenericType().equals(Float.class)){
								subBytes = TlvUtil.tlv(tf.tag(), (Float)field.get(o));						
						} else 
							if(field.getGenericType().equals(String.class)){
								subBytes = TlvUtil.tlv(tf.tag(), (String)field.get(o));						
						} else {
							// A nested annotated object already carries its own class header, so
							// it is wrapped again as field tag, length, then the nested encoding.
							// Collection-valued fields fall through and are not written.
							if( !(field.get(o) instanceof Collection) && ((TlvSerializable)field.getType().getAnnotation(TlvSerializable.class)) != null){//嵌套的非集合类型
								subBytes = tlv(field.get(o));
								if(subBytes != null){
									byte lb = tf.tag();
									byte[]lb2;
									if(subBytes.length <= 255){//短长度
										lb2 = new byte[]{(byte)((byte)subBytes.length & 0XFF)};
									}else{
										lb2= TlvUtil.short2byte((short)subBytes.length);
										lb = (byte)(TlvUtil.LENGTH_INT16 | lb);
									}
									bytes.add((byte)lb);
									int len = lb2.length;
									for(int i = 0 ; i < len ; i++){
										bytes.add((byte)lb2[i]);
									}
								}
							}
						}
						// Null fields leave subBytes null and are absent from the output, so on
						// decode that field keeps its constructor value.
						if(subBytes != null){
							int len = subBytes.length;
							for(int i = 0 ; i < len ; i++){
								bytes.add(subBytes[i]);
							}
						}
					}
				}
				byte lb = ts.tag(); //最高位
				byte[]lb2;
				if(bytes.size() <= 255){//短长度
					lb2 = new byte[]{(byte)((byte)bytes.size() & 0XFF)};
				}else{
					lb2= TlvUtil.short2byte((short)bytes.size());
					lb = (byte)(TlvUtil.LENGTH_INT16 | lb);
				}
				rtnBytes = new byte[1+lb2.length+bytes.size()];
				rtnBytes[0] = (byte)lb;
				System.arraycopy(lb2, 0, rtnBytes, 1, lb2.length);
				for(int i = 0 ; i < bytes.size() ; i++){
					rtnBytes[i+1+lb2.length] = (byte)bytes.get(i);
				}		
			}
		}
		return rtnBytes;	
	}
}
