/*
 * One contact of the phone's address book: the name shown, the phone number and the section key
 * the list groups it under, the upper-case first letter of the name's pinyin, or "#" for a name
 * that does not start with a letter.
 */
package contacts;

import android.text.TextUtils;

import pinyin.PinyinHelper;

public class ContactItem {

    private final String displayName;
    private final String phoneNumber;
    private final String sectionKey;

    public ContactItem(String displayName, String phoneNumber) {
        this.displayName = displayName == null ? "" : displayName;
        this.phoneNumber = phoneNumber == null ? "" : phoneNumber;
        this.sectionKey = sectionKeyOf(this.displayName);
    }

    private static String sectionKeyOf(String name) {
        String pinyin = PinyinHelper.toPinyin(name.trim());
        if (TextUtils.isEmpty(pinyin)) {
            return "#";
        }
        char first = Character.toUpperCase(pinyin.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getSectionKey() {
        return sectionKey;
    }
}
