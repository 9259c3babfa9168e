package com.smart.expense;

import android.content.Context;
import android.telephony.TelephonyManager;

public class CheckLicense {
	private TelephonyManager mTeleMgr;
	private String IMEI;
	public static final int USER_KEY_NULL = 3;
	public static final int LICENSE_OK = 0;
	public static final int LICENSE_FAIL = 2;
	public static final int IMEI_FAIL = 1; 
	
	//constructor must be called for generating key
	/**
	 * @param context - context of application 
	 * 
	 */
	public CheckLicense(Context context){
		this.mTeleMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		this.IMEI = mTeleMgr.getDeviceId();		
	}
	
	/**
	 * @param UserKey
	 * This method checks the license to make sure if this IMEI was registered as a pay customer
	 * 
	 */
	public int checkKey(String UserKey) {
		if(IMEI == null)
			return IMEI_FAIL;
		if (UserKey == null) 
			return USER_KEY_NULL;
		if (this.genKey(this.IMEI).equals(UserKey)) {
			return LICENSE_OK;
		}
		return LICENSE_FAIL;
	}

	public String genKey(String IMEI) {
		char[] buff = new char[15 - 8];
		int ll = IMEI.length();
		if (ll < 15) {
			// pad to 15 characters with 1, 2, 3, ...
			int n = 1;
			for (int i = ll; i < 15; i++) {
				IMEI = IMEI + n++;
			}
		}
		int p = -1;
		int num = 15 - 8;
		for (int i = 0, j = 7; i < num; i++) {
			buff[i] = (char) ((IMEI.charAt(i) + IMEI.charAt(i + 8) + IMEI
					.charAt(j) + p)
					% 26 + 'a');
			p = p == -1 ? 3 : -1;
		}
		String result = "";
		for (char x : buff) {
			result += (char) (x - 32);
		}
		return result;
	}
}
