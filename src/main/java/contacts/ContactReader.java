/*
 * Reads the phone numbers of the address book (one item per number) and sorts them by section key,
 * "#" last, then by name, so that each section's contacts stand together.
 */
package contacts;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ContactReader {

    public static ArrayList<ContactItem> readContacts(Context context) {
        ArrayList<ContactItem> items = new ArrayList<>();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    items.add(new ContactItem(cursor.getString(0), cursor.getString(1)));
                }
            } finally {
                cursor.close();
            }
        }
        Collections.sort(items, new Comparator<ContactItem>() {
            @Override
            public int compare(ContactItem a, ContactItem b) {
                boolean aOther = "#".equals(a.getSectionKey());
                boolean bOther = "#".equals(b.getSectionKey());
                if (aOther != bOther) {
                    return aOther ? 1 : -1;
                }
                int c = a.getSectionKey().compareTo(b.getSectionKey());
                return c != 0 ? c : a.getDisplayName().compareTo(b.getDisplayName());
            }
        });
        return items;
    }
}
