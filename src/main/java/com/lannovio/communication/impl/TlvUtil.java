/*
 * Low-level helpers for the TLV format: big-endian conversions between numbers and bytes, builders
 * that prefix a boxed value or string with its tag and length, hex formatting and parsing, and
 * value, which reads one entry back given its expected type. A tag whose high bit (LENGTH_INT16)
 * is set is followed by a two-byte length, and LENGTH_INT16_MASK strips that bit to recover the
 * tag. Numbers use fixed widths with a one-byte length. Strings switch to the two-byte form above
 * 255 bytes, and value accepts either form for strings and raw bytes.
 */
package com.lannovio.communication.impl;

import java.io.UnsupportedEncodingException;

public class TlvUtil {
	public static final byte LENGTH_INT16_MASK = 0X7F;
	public static final byte LENGTH_INT16 = (byte)0X80;
	
	/**
	 * Reads four big-endian bytes as IEEE 754 bits through bytes2int, reversing float2byte.
	 */
	public static float bytes2float(byte[]bs,int index){
		if(index + 4 > bs.length){
			throw new RuntimeException("byte array to float should be 4 bytes, now is "+bs.length+" bytes");
		}
		return Float.intBitsToFloat(bytes2int(bs,index));
	}

	/**
	 * Shifts in one unsigned byte at a time, most significant first, so 00 00 01 02 gives 258.
	 */
	public static int bytes2int(byte[]bs,int index){
		if(index + 4 > bs.length){
			throw new RuntimeException("byte array to int should be 4 bytes, now is "+bs.length+" bytes");
		}
		int rtn = 0;
		for(int i =0 ; i < 4; i++){
			rtn = (rtn << 8) | (0xff & bs[index + i]);
		}
		return rtn;
	}
	/**
	 * Same scheme over eight bytes, with bounds checked against index+8.
	 */
	public static long bytes2long(byte[]bs,int index){
		if(index + 8 > bs.length){
			throw new RuntimeException("byte array to int should be 8 bytes, now is "+bs.length+" bytes");
		}
		long rtn = 0;
		for(int i =0 ; i < 8; i++){
			rtn = (rtn << 8) | (0xff & (long)bs[index + i]);
		}
		return rtn;
	}
	public static short bytes2short(byte[]bs,int index){
		if(index + 2 > bs.length){
			throw new RuntimeException("byte array to int should be 2 bytes, now is "+bs.length+" bytes");
		}
		short rtn = 0;
		// The short cast drops the sign extension of the first byte; callers mask with 0xFFFF to
		// read lengths up to 65535 as unsigned, so 01 2C gives 300.
		rtn = (short)((bs[index] << 8)  | (0xff & bs[index + 1]));
		return rtn;
	}
	public static byte[] float2byte(float f){
		return  int2byte(Float.floatToIntBits(f));
	}
	/**
	 * Writes the most significant byte first, so int2byte and bytes2int are inverses.
	 */
	public static byte[] int2byte(int i){
		byte[] bs = new byte[4];
		bs[0] = (byte)((i >>> 24) & 0xFF);			
		bs[1] = (byte)((i >>> 16) & 0xFF);
		bs[2] = (byte)((i >>> 8)  & 0xFF); 	
		bs[3] = (byte)(i & 0XFF);	
		return bs;
	}
	
	public static byte[] long2byte(long l){
		byte[] bs = new byte[8];
		bs[0] = (byte)((l >>> 56) & 0XFF);			
		bs[1] = (byte)((l >>> 48) & 0XFF);
		bs[2] = (byte)((l >>> 40) & 0XFF); 	
		bs[3] = (byte)((l >>> 32) & 0XFF);	
		bs[4] = (byte)((l >>> 24) & 0XFF);			
		bs[5] = (byte)((l >>> 16) & 0XFF);
		bs[6] = (byte)((l >>> 8) & 0XFF); 	
		bs[7] = (byte)(l  & 0XFF);	
		return bs;
	}
	/**
	 * Round-trips a float through the byte helpers and prints the result.
	 */
	public static void main(String[]args){
		System.out.println(bytes2float(float2byte(2.61f),0));
	}
	
	public static byte[] short2byte(short s){
		byte[]bs = new byte[2];
		bs[0] = (byte)((s >>> 8) & 0XFF);
		bs[1] = (byte)(s & 0XFF);
		return bs;
	}
	/**
	 * Numeric builders use a constant length byte equal to the value's width and never set the
	 * tag's high bit; a null value yields null so the field is omitted.
	 */
	public static byte[] tlv(byte tag,Float f){
		byte[]rtnBytes = null;
		if(f == null){
			rtnBytes = null;
		} else {
			rtnBytes = new byte[2+4];
			rtnBytes[0] = (byte)tag;
			rtnBytes[1] = (byte)4;
			byte[] bs = float2byte(f);
			System.arraycopy(bs, 0, rtnBytes, 2, bs.length);
		}
		return rtnBytes;
		
	}
	public static byte[] tlv(byte tag,Boolean b){
		byte[]rtnBytes = null;
		if(b == null){
			rtnBytes = null;
		} else {
			// Booleans take a single byte, 1 for true and 0 for false.
			rtnBytes = new byte[]{(byte)tag,(byte)1,(byte)(b ? 1 : 0)};
		}
		return rtnBytes;
		
	}
	public static byte[] tlv(byte tag,Byte b){
		byte[]rtnBytes = null;
		if(b == null){
			rtnBytes = null;
		} else {
			rtnBytes = new byte[]{(byte)tag,(byte)1,b.byteValue()};
		}
		return rtnBytes;
		
	}
	public static byte[] tlv(byte tag,Short s){
		byte[]rtnBytes = null;
		if(s == null){
			rtnBytes = null;
		} else {
			rtnBytes = new byte[2+2];
			rtnBytes[0] = (byte)tag;
			rtnBytes[1] = (byte)2;
			byte[] bs = TlvUtil.short2byte(s);
			System.arraycopy(bs, 0, rtnBytes, 2, bs.length);
		}
		return rtnBytes;
		
	}
	public static byte[] tlv(byte tag,Integer i){
		byte[]rtnBytes = null;
		if(i == null){
			rtnBytes = null;
		} else {
			rtnBytes = new byte[2+4];
			rtnBytes[0] = (byte)tag;
			rtnBytes[1] = (byte)4;
			byte[] bs = TlvUtil.int2byte(i);
			System.arraycopy(bs, 0, rtnBytes, 2, bs.length);
		}
		return rtnBytes;
		
	}
	public static byte[] tlv(byte tag,Long l){
		byte[]rtnBytes = null;
		if(l == null){
			rtnBytes = null;
		} else {
			rtnBytes = new byte[2+8];
			rtnBytes[0] = (byte)tag;
			rtnBytes[1] = (byte)8;
			byte[] bs = TlvUtil.long2byte(l);
			System.arraycopy(bs, 0, rtnBytes, 2, bs.length);
		}
		return rtnBytes;	
	}
	/**
	 * Encodes the text as UTF-8. Above 255 bytes the length takes two bytes and the high bit is
	 * set on the tag, so 300 bytes give tag|0x80, 01 2C. Java requires UTF-8 support, so the catch
	 * is not reached.
	 */
	public static byte[] tlv(byte tag,String s){
		byte[]rtnBytes = null;
		if(s == null){
			rtnBytes = null;
		} else {
			byte[]bs = new byte[0];
			try {
				bs = s.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			byte[]lb;
			if(bs.length <= 255){//短长度
				lb = new byte[]{(byte)((byte)bs.length & 0XFF)};
			}else{
				lb= TlvUtil.short2byte((short)bs.length);
				tag = (byte)(LENGTH_INT16 | tag);							
			}			
			rtnBytes = new byte[bs.length + lb.length + 1];
			rtnBytes[0] = (byte)tag;
			System.arraycopy(lb, 0, rtnBytes, 1, lb.length);
			System.arraycopy(bs, 0, rtnBytes, 1+lb.length, bs.length);
		}
		return rtnBytes;
		
	}
	//'7d a0 00 01 01 7e'->new byte[]{0X7d , 0Xa0 , 0x00 , 0x01 , 0x01 , 0x7e}
	public static byte[] toBytes(String s){
		// Tokens must be separated by single spaces; each is parsed in base 16 and truncated to a
		// byte, so "a0" becomes -96.
		String[]ss = s.trim().split(" ");
		byte[] bs = new byte[ss.length];
		for(int i =0 ; i < ss.length ; i++){
			bs[i] = (byte) Integer.parseInt(ss[i], 16);
		}
		return bs;
	}
	
	//转换字节至两位十六进制字符 00~FF
	public static String toHex(byte b){
		// Splits the byte into low and high nibbles; 0-9 add 0x30 ('0') and 10-15 add 0x37 to land
		// on 'A'-'F', giving uppercase output such as "7E".
		int i1 = b & 0x0F;
		int i2 = b >>> 4 & 0x0F;
		return  "" + (char)(i2 + (( i2 < 10 ) ? 0X30 : 0X37)) + (char)(i1 + (( i1 < 10 ) ? 0X30 : 0X37));
	}
	
	/**
	 * 转换Byte数组至Hex字符串,用空格隔开
	 */
	public static String toHex(byte[]bs){
		// Pairs are separated by spaces and trim drops the trailing one; an empty array gives an
		// empty string.
		StringBuilder sb = new StringBuilder();
		for(byte b : bs){
			sb.append(toHex(b)).append(" ");
		}
		return sb.toString().trim();
	}
	
	/**
	 * Always prints four pairs, so 258 gives "00 00 01 02".
	 */
	public static String toHex(int i){
		return toHex(int2byte(i));
	}
	public static String toHex(short s){
		return toHex(short2byte(s));
	}
	
	/**
	 * Compares valueLen with the bytes remaining instead of adding start and length, so a very
	 * large valueLen cannot overflow int and pass the check.
	 */
	private static void checkLength(byte[]data,int valueStartIdx,int valueLen){
		if(valueLen < 0 || valueStartIdx < 0 || valueStartIdx > data.length || valueLen > data.length - valueStartIdx){
			throw new RuntimeException("TLV length "+valueLen+" exceeds available data of "+data.length+" bytes");
		}
	}
	
	/**
	 * startIdx points at the tag byte. Raw bytes and strings read their length from either header
	 * form and are bounds-checked. Numeric types skip a two-byte header and read their fixed
	 * width, ignoring the length byte.
	 */
	public static Object value(byte[]data,int startIdx,Class clazz){
		Object rtn = null;
		if( byte[].class.equals(clazz)){
			int valueStartIdx = 0,valueLen = 0;
			if( (data[startIdx] & LENGTH_INT16) != 0){//长度高一位为1的场合
				valueLen = 0XFFFF & bytes2short(data,startIdx + 1);
				valueStartIdx = startIdx + 3;
			}else{
				valueLen = 0XFF & data[startIdx + 1];
				valueStartIdx = startIdx + 2;
			}				
			checkLength(data, valueStartIdx, valueLen);
			byte[] ch= new byte[valueLen];
			System.arraycopy(data, valueStartIdx, ch, 0, valueLen);		
			rtn = ch;
		}else if(Float.class.equals(clazz)){
			rtn = new Float(bytes2float(data,startIdx+2));
		}else if(Byte.class.equals(clazz)){
			rtn = new Byte(data[startIdx+2]);
		}else if(Boolean.class.equals(clazz)){
			// Any nonzero byte decodes as true.
			rtn = new Boolean(data[startIdx+2] != 0);
		}else if(Short.class.equals(clazz)){
			rtn = new Short(bytes2short(data,startIdx+2));
		}else if(Integer.class.equals(clazz)){
			rtn = new Integer(bytes2int(data,startIdx+2));
		}else if(Long.class.equals(clazz)){
			rtn = new Long( bytes2long(data,startIdx+2));
		}else if(String.class.equals(clazz)){
			int valueStartIdx = 0,valueLen = 0;
			if( (data[startIdx] & LENGTH_INT16) != 0){//长度高一位为1的场合
				valueLen = 0XFFFF & bytes2short(data,startIdx + 1);
				valueStartIdx = startIdx + 3;
			}else{
				valueLen= 0XFF & data[startIdx + 1];
				valueStartIdx = startIdx + 2;
			}
			checkLength(data, valueStartIdx, valueLen);
			try {
				rtn = new String(data,valueStartIdx,valueLen,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			};
		} else
		{
			// Any other class, composite types included, is rejected; fillObject passes only
			// byte[] or leaf types here.
			throw new RuntimeException("Unsupported Type: "+clazz);
		}
		return rtn;
	}
}
