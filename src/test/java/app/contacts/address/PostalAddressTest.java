/*
 * Checks that PostalAddress reads one row of a contacts postal cursor into its label and address
 * fields, and that typeIndex turns a label back into a type number. The rows are built in a
 * MatrixCursor with the StructuredPostal column names. One PostalAddress is made per row as the
 * loop moves the cursor, so each reads only the current row.
 */
package app.contacts.address;

import static org.junit.Assert.assertEquals;

import android.database.MatrixCursor;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PostalAddressTest {
    private static final String[] COLUMNS = {
            StructuredPostal.TYPE, StructuredPostal.LABEL, StructuredPostal.STREET, StructuredPostal.CITY,
            StructuredPostal.POSTCODE, StructuredPostal.REGION, StructuredPostal.COUNTRY};

    @Test
    public void readsEachStructuredPostalRowAndItsLabel() {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        cursor.addRow(new Object[]{StructuredPostal.TYPE_HOME, null, "1 Long St", "Hangzhou", "310000", "Zhejiang", "CN"});
        cursor.addRow(new Object[]{StructuredPostal.TYPE_WORK, null, "2 Short Rd", "Shanghai", "200000", null, "CN"});
        // Custom rows take their label from the LABEL column. When LABEL is null the label is the
        // empty string, as the next row shows.
        cursor.addRow(new Object[]{StructuredPostal.TYPE_CUSTOM, "Cottage", "3 Hill", null, null, null, null});
        cursor.addRow(new Object[]{StructuredPostal.TYPE_CUSTOM, null, "4 Lane", null, null, null, null});
        // An unknown type reads as other, even though the LABEL column holds text.
        cursor.addRow(new Object[]{99, "ignored", "5 Way", null, null, null, null});

        List<PostalAddress> addresses = new ArrayList<>();
        while (cursor.moveToNext()) {
            addresses.add(new PostalAddress(cursor));
        }

        assertEquals("home", addresses.get(0).label);
        assertEquals("1 Long St", addresses.get(0).street);
        assertEquals("Hangzhou", addresses.get(0).city);
        assertEquals("310000", addresses.get(0).postcode);
        assertEquals("Zhejiang", addresses.get(0).region);
        assertEquals("CN", addresses.get(0).country);
        assertEquals("work", addresses.get(1).label);
        assertEquals("Cottage", addresses.get(2).label);
        assertEquals("", addresses.get(3).label);
        assertEquals("other", addresses.get(4).label);
    }

    @Test
    public void typeIndexGroupsOtherAndCustomLabels() {
        assertEquals(1, PostalAddress.typeIndex("home"));
        assertEquals(2, PostalAddress.typeIndex("work"));
        assertEquals(3, PostalAddress.typeIndex("Cottage"));
        // Any label other than home and work maps to 3, and so does null.
        assertEquals(3, PostalAddress.typeIndex(null));
    }
}
