/*
 * Plain value holder whose three public fields are set in the constructor and can be changed
 * afterwards by any caller.
 */
package com.oblabex.commonlib.data;

/**
 * A contact to write into the phone's address book: the name shown, a note and the number.
 */
public class ContactsInfo {
    public String name;
    public String note;
    public String phone;

    public ContactsInfo(String name, String note, String phone) {
        this.name = name;
        this.note = note;
        this.phone = phone;
    }
}
