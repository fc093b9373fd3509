/*
 * Reads every phone entry from the device's contacts provider into a list of PhoneDto name and
 * number pairs. getPhone queries only the number and display-name columns, walks the cursor once
 * and closes it before returning.
 */
package com.oa8000.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

public class PhoneUtil {
	//系统提供查询系统通栏联系人的URI
	private Uri phoneUri=ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
	private Context context;
	public static final String NUM = ContactsContract.CommonDataKinds.Phone.NUMBER;
    public static final String NAME = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME;
    
	public PhoneUtil(Context context){
		this.context=context;
	}
	
	public List<PhoneDto> getPhone(){
		List<PhoneDto> phoneDtos=new ArrayList<PhoneDto>();
		
		ContentResolver resolver=context.getContentResolver();
		// With no selection or sort order, every phone row comes back in the provider's default
		// order. A contact with several numbers gives one entry per number.
		Cursor phonecursor=resolver.query(phoneUri, new String[] { NUM, NAME }, null, null, null);
		
		PhoneDto phoneDto;
		while(phonecursor.moveToNext()){
			String phoneName=phonecursor.getString(phonecursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			String phoneNumber=phonecursor.getString(phonecursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			phoneDto=new PhoneDto(phoneName,phoneNumber);
			phoneDtos.add(phoneDto);
		}
		phonecursor.close();
		return phoneDtos;
	}
}
