/*
 * Static helpers for radio-setting values: an integer to upper-case hex text, hex-pair strings to
 * printable ASCII, lenient parsing of decimal strings, and splitting a signal code into five 0/1
 * flags.
 */
package com.dorreren.kdhRadioRT.util;

import com.dorreren.kdhRadioRT.libinterphone.InterphoneUtil;

public class KDHMath {
	
	
	
	/**
	 * Recurses on n/16 and appends the last digit without padding: 255 gives FF, 16 gives 10 and 0
	 * gives 0.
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
	    // Two hex digits make one character, and a trailing odd digit is ignored. Non-hex input
	    // throws NumberFormatException, and codes outside 0x20 to 0x7E are dropped; for example,
	    // 48650A gives He.
	    int count = value.length() / 2;
	    
	    for (int i = 0; i < count; i++) {  
	        int code = Integer.parseInt(value.substring(i * 2, i*2 + 2), 16);  
            if (code >= 0x20 && code <= 0x7e) {  
                sbu.append((char) code);  
            }     
	    }
	    return sbu.toString();
	}         
	
	
	/**
	 * 逗号替换为小数点，不是数字或开头是ff时返回零，其余返回Double型数字
	 */
 	public static Double DoubleValue(String str){
		Double num = 0.0;
		// All commas become dots, so 1,5 parses as 1.5. Input that fails the check, or that starts
		// with ff, stays 0.0.
		str = str.contains(",")?str.replace(",", "."):str;
		boolean result = InterphoneUtil.isDoubleOrFloat(str);
		if(result){
			if(str.startsWith("ff")){
				
			}else{
				num = Double.valueOf(str);
			}
		}
		return num;
	}
	
	
	/**
	 * 按位拆分信令码，第1至第5位写入signalCodePar[1]至signalCodePar[5]，返回空数组
	 */
	public static int[] signalCodeSet(int signalCode,int[] signalCodePar){
		
		// The returned array is always empty; the results come only through signalCodePar.
		int[] signalCodeIntegers = new int[0];
		
		// The array needs a length of at least 6, and index 0 is untouched. For codes 0 to 31 the
		// flags are the binary digits; for example, 21 (10101) sets [5]=1, [4]=0, [3]=1, [2]=0 and
		// [1]=1.
		if(signalCodePar != null){

			//16，5
			if(signalCode >= 16){
				signalCode -= 16;
				signalCodePar[5] = 1;
			}else{
				signalCodePar[5] = 0;
			}
			
			//8，4
			if(signalCode >= 8){
				signalCode -= 8;
				signalCodePar[4] = 1;
			}else{
				signalCodePar[4] = 0;
			}
			
			//4，3
			if(signalCode >= 4){
				signalCode -= 4;
				signalCodePar[3] = 1;
			}else{
				signalCodePar[3] = 0;
			}
			
			//2，2
			if(signalCode >= 2){
				signalCode -= 2;
				signalCodePar[2] = 1;
			}else{
				signalCodePar[2] = 0;
			}
			
			//1，1
			if(signalCode >= 1){
				signalCodePar[1] = 1;
			}else{
				signalCodePar[1] = 0;
			}
		}
		
		return signalCodeIntegers;
	}
}
