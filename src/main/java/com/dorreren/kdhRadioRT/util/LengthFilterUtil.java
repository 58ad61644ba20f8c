/*
 * Provides an EditText length limit in which each CJK ideograph from U+4E00 to U+9FA5 counts as
 * two characters and every other character as one.
 */
package com.dorreren.kdhRadioRT.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LengthFilterUtil {

	public static void setChineseLimit(EditText edit,int limitLen) {
		InputFilter[] filters={new InputFilter()
	    {
	        @Override
	        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
	        	// The existing text and the insertion are weighed in full, and any total above
	        	// limitLen rejects the whole insertion rather than trimming it. For example, with
	        	// a limit of 12 and 10 units already present, a single CJK character (2 units)
	        	// still fits.
	        	Integer dLength = dest.toString().length() + 
        				getChineseCount(dest.toString());
	        	Integer sLength = source.toString().length() + 
        				getChineseCount(source.toString());
	        	
	            if ( dLength+sLength > limitLen)
	            {
	                return "";
	            }
	            return source;
	        }   
	   }};
	   // Replaces any filters already set on the field.
	   edit.setFilters(filters);
	}
	
	/** 
     * 获得输入中文字符数量 
     */  
    private static int getChineseCount(String s) {  
        int count = 0;  
        
        String regex = "[\\u4e00-\\u9fa5]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(s);
        // The pattern has no groups, so groupCount() is 0 and each match adds exactly one.
        while(m.find()) {  
            for(int i = 0; i <= m.groupCount(); i++) {  
                count = count + 1;  
            }  
        } 
        return count;
    }  
}
