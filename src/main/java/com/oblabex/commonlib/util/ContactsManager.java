/*
 * Singleton that adds one contact to the system address book. Call init to store a context, load
 * to store the contact, then operate. Both stay stored between calls, so a later operate reuses
 * the last loaded contact. operate checks the number against existing entries, then inserts a raw
 * contact plus its name, phone and optional note rows in one batch.
 */
package com.oblabex.commonlib.util;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.oblabex.commonlib.data.ContactsInfo;

import java.util.ArrayList;

/**
 * Writes a contact into the phone's address book: init with a context, load the contact, then
 * operate. A number already in the address book is not added again.
 */
public class ContactsManager {
    /**
     * Created on first use and kept for the life of the process.
     */
    private static ContactsManager instance;
    private Context context;
    private ContactsInfo info;

    public static ContactsManager getInstance() {
        if (instance == null) {
            instance = new ContactsManager();
        }
        return instance;
    }

    public ContactsManager init(Context context) {
        // Stores the application context when there is one, so the singleton does not hold on to
        // an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return this;
    }

    public ContactsManager load(ContactsInfo info) {
        this.info = info;
        return this;
    }

    public void operate() {
        // Returns silently when init or load was skipped, when the phone is empty, or when the
        // number is already in the address book.
        if (context == null || info == null || TextUtils.isEmpty(info.phone) || exists(info.phone)) {
            return;
        }
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // The new raw contact has a null account type and name, so it belongs to no sync account.
        // It must stay first in the batch, because the later rows refer back to it.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, info.name)
                .build());
        // The number is stored with the mobile phone type.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, info.phone)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                .build());
        // A note row is added only when the note is non-empty.
        if (!TextUtils.isEmpty(info.note)) {
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Note.NOTE, info.note)
                    .build());
        }
        try {
            // Any failure, including a missing contacts permission, is only logged. The caller
            // learns nothing of it.
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (Exception e) {
            L.e("ContactsManager", "operate: " + e.getMessage());
        }
    }

    private boolean exists(String phone) {
        ContentResolver resolver = context.getContentResolver();
        // Looks the number up through PhoneLookup, URL-encoded into the path, so characters such
        // as '+' or '#' survive.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
        // The cursor is closed by try-with-resources. Any row returned means the number is already
        // present.
        try (Cursor cursor = resolver.query(uri, new String[]{ContactsContract.PhoneLookup._ID}, null, null, null)) {
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            // A failed lookup counts as not present, so operate goes on to insert.
            return false;
        }
    }
}
