/*
 * Static helpers that render an int as upper-case hexadecimal without padding and turn a string of
 * hex digit pairs into its printable ASCII characters.
 */
package com.dorreren.kdhRadioRT.util;

public class Math {
	
	
	/**
	 * Divides by 16 recursively and appends each remainder digit, most significant first: 171
	 * gives AB, 10 gives A and 0 gives 0.
	 */
	public static String toHex(int n){  
	    StringBuilder sb = new StringBuilder();  
	    if(n/16 == 0){  
	        return toHexUtil(n);  
	    } else{  
	        String t = toHex(n/16);  
	        int nn = n%16;  
	        sb.append(t).append(toHexUtil(nn));  
	    }  
	    return sb.toString();  
	}  
	  
	private static String toHexUtil(int n){  
	    String rt = "";  
	    switch(n){  
	        case 10 : rt ="A";break;  
	        case 11 : rt ="B";break;  
	        case 12 : rt ="C";break;  
	        case 13 : rt ="D";break;  
	        case 14 : rt ="E";break;  
	        case 15 : rt ="F";break;  
	        default : rt =""+n;  
	    }  
	    return rt;  
	}  
	
	
	/** 
	* 转换成可打印ASCIl码 
	*/  
	public static String asciiToString(String value)   
	{  
	    StringBuffer sbu = new StringBuffer();  
	    // Each two-digit pair is one byte, and an odd final digit is skipped. Non-hex pairs throw
	    // NumberFormatException, and bytes outside 0x20 to 0x7E are omitted; for example, 41000A42
	    // gives AB.
	    int count = value.length() / 2;
	    
	    for (int i = 0; i < count; i++) {  
	        int code = Integer.parseInt(value.substring(i * 2, i*2 + 2), 16);  
            if (code >= 0x20 && code <= 0x7e) {  
                sbu.append((char) code);  
            }     
	    }
	    return sbu.toString();
	}         
}
