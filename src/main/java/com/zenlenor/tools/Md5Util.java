/*
 * Computes the MD5 digest of a string and returns it as 32 lowercase hex characters, or null on
 * any failure.
 */
package com.zenlenor.tools;

import java.security.MessageDigest;

//md5加密签名组件
public class Md5Util {
	
	public final static String toMd5(String s) { 
        try { 
            // getBytes() uses the platform default charset, so non-ASCII input can hash
            // differently where that default differs.
            byte[] btInput = s.getBytes(); 
            // 获得MD5摘要算法的 MessageDigest 对象 
            MessageDigest mdInst = MessageDigest.getInstance("MD5"); 
            // 使用指定的字节更新摘要 
            mdInst.update(btInput); 
            // 获得密文 
            byte[] md = mdInst.digest(); 
            // 把密文转换成十六进制的字符串形式 
            StringBuffer hexValue = new StringBuffer();  
            for( int i = 0; i < md.length; i++ ) {  
                // Masking with 0xff keeps negative bytes from sign-extending, so each value is
                // 0..255.
                int val = ((int)md[i]) & 0xff;  
                // Values below 16 get a leading zero, e.g. 0x0a becomes "0a" rather than "a", so
                // every byte gives exactly two digits.
                if(val < 16) hexValue.append("0");  
                hexValue.append(Integer.toHexString(val));  
            }  
            return hexValue.toString();  
        } catch(Exception e) { 
            // Any failure, including the NullPointerException from a null s, yields null instead
            // of throwing.
            return null; 
        }
    } 

}
