/*
 * Reads phone entries from the contacts provider, sorted by primary sort key in localized order.
 * Each entry whose cleaned number is 11 characters and accepted by CheckUtil.isMobile becomes a
 * ContactInfo with a null first argument, the display name and the number. A contact with several
 * qualifying numbers appears once per number.
 */
package com.quadatro.lease.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.quadatro.lease.entity.ContactInfo;

import java.util.ArrayList;

public class ContactUtils {

    public static ArrayList<ContactInfo> getPhoneContacts(Context mContext) {
        ArrayList<ContactInfo> dataBeen = new ArrayList<>();
        //得到ContentResolver对象
        ContentResolver cResolver = mContext.getApplicationContext().getContentResolver();
        String[] PHONES_PROJECTION = new String[] {
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
                "phonebook_label",
                ContactsContract.CommonDataKinds.Phone.PHOTO_ID};
        //取得电话本中开始一项的光标
        Cursor cursor;
        try {
            cursor = cResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    PHONES_PROJECTION, null, null,
                    ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY + " COLLATE LOCALIZED ASC");
        } catch (SecurityException e) {
            cursor = null;
        }
        // Both cases close any cursor, show the same toast and return the empty list, so the
        // caller cannot tell them apart.
        if (cursor == null || cursor.getCount() == 0){
            if (cursor != null)
                cursor.close();
            ToastUtils.showToast("未获得读取联系人权限 或 未获得联系人数据");
            return dataBeen;
        }else {
            int PHONES_NUMBER_INDEX = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int PHONES_DISPLAY_NAME_INDEX = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            int PHONES_SORT_KEY_INDEX = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);
            int PHONES_PHONEBOOK_LABEL_INDEX = cursor.getColumnIndex("phonebook_label");
            int PHONES_PHOTO_ID_INDEX = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_ID);

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String phoneNumber = cursor.getString(PHONES_NUMBER_INDEX);
                    // Rows with an empty number are skipped before other columns are read.
                    if (TextUtils.isEmpty(phoneNumber)) continue;
                    long photoId = cursor.getLong(PHONES_PHOTO_ID_INDEX);
                    String title =  cursor.getString(PHONES_DISPLAY_NAME_INDEX);
                    String sortKey =  cursor.getString(PHONES_SORT_KEY_INDEX);
                    String phoneLabelIndex =  cursor.getString(PHONES_PHONEBOOK_LABEL_INDEX);
                    String mobile =  cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    if(mobile.contains("+")){
                        // A number containing '+' anywhere loses its first three characters: "+12
                        // 3456" becomes " 3456", then "3456" after the cleanup below.
                        mobile = mobile.substring(3) ;
                    }
                    // replaceAll takes a regex, but these patterns hold no special characters and
                    // match literally.
                    mobile = mobile.replaceAll("-","").replaceAll("——","").replaceAll(" ","");
                    if (mobile.length() == 11 && CheckUtil.isMobile(mobile)){
                        dataBeen.add(new ContactInfo(null,title,mobile));
                    }
                }
            }
            cursor.close();
            return dataBeen;
        }
    }


}
