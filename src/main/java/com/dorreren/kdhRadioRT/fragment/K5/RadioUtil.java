/*
 * Lets callers read or write the sixteen string byte fields of a DataByteBean by position 0–15
 * instead of by getter name, and turns a stored hex byte string into an int. getByte and setByte
 * use the same bounds: a null bean or an index of 16 or more does nothing, and a negative index
 * matches no case, so getByte returns "" and setByte writes nothing.
 */
package com.dorreren.kdhRadioRT.fragment.K5;

import com.dorreren.kdhRadioRT.bean.DataByteBean;

public class RadioUtil {

	
	
	/**获取K5 Channel内存区域的byte*/
	public static String getByte(DataByteBean dataBean,int index) {
		if(dataBean == null || index >= 16) return "";
		String str = "";
		switch(index) {
		case 0:
			str = dataBean.getByte00();
			break;
		case 1:
			str = dataBean.getByte01();
			break;
		case 2:
			str = dataBean.getByte02();
			break;
		case 3:
			str = dataBean.getByte03();
			break;
		case 4:
			str = dataBean.getByte04();
			break;
		case 5:
			str = dataBean.getByte05();
			break;
		case 6:
			str = dataBean.getByte06();
			break;
		case 7:
			str = dataBean.getByte07();
			break;
		case 8:
			str = dataBean.getByte08();
			break;
		case 9:
			str = dataBean.getByte09();
			break;
		case 10:
			str = dataBean.getByte10();
			break;
		case 11:
			str = dataBean.getByte11();
			break;
		case 12:
			str = dataBean.getByte12();
			break;
		case 13:
			str = dataBean.getByte13();
			break;
		case 14:
			str = dataBean.getByte14();
			break;
		case 15:
			str = dataBean.getByte15();
			break;
		}
		
		// Returns "" for a null bean or an index outside 0–15.
		return str;
	}
	
	/**对K5 Channel内存进行解码*/
	public static int getByteParseInt(String hexData) {
		// Empty input, or input longer than two characters, leaves 0. Otherwise the string is read
		// as hex, so "1f" gives 31 and "ff" gives 255. Non-hex characters make Integer.parseInt
		// throw NumberFormatException.
		int decimalData = 0;
		if((!hexData.equals("")) && hexData.length() <= 2)
			decimalData = Integer.parseInt(hexData, 16);
		
		
		
		return decimalData;
		
	}
	
	/**设置 K5 Channel内存区域的byte*/
	public static void setByte(DataByteBean dataBean,int index,String value) {
		if(dataBean == null || index >= 16) return;
		// An empty value is stored as "ff", so getByteParseInt later reads that byte as 255, not
		// 0.
		if(value.equals("")) value = "ff";
		switch(index) {
		case 0:
			dataBean.setByte00(value);
			break;
		case 1:
			dataBean.setByte01(value);
			break;
		case 2:
			dataBean.setByte02(value);
			break;
		case 3:
			dataBean.setByte03(value);
			break;
		case 4:
			dataBean.setByte04(value);
			break;
		case 5:
			dataBean.setByte05(value);
			break;
		case 6:
			dataBean.setByte06(value);
			break;
		case 7:
			dataBean.setByte07(value);
			break;
		case 8:
			dataBean.setByte08(value);
			break;
		case 9:
			dataBean.setByte09(value);
			break;
		case 10:
			dataBean.setByte10(value);
			break;
		case 11:
			dataBean.setByte11(value);
			break;
		case 12:
			dataBean.setByte12(value);
			break;
		case 13:
			dataBean.setByte13(value);
			break;
		case 14:
			dataBean.setByte14(value);
			break;
		case 15:
			dataBean.setByte15(value);
			break;
		}
		
		
	}
	
	
	
	
	
	
}
