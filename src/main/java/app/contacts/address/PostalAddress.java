/*
 * Converts one postal address between three forms: a row of the Android contacts StructuredPostal
 * table, a plain String-to-String map, and this object of six public string fields. The Cursor
 * constructor reads the current row and turns its numeric type into a text label through readType.
 * typeIndex maps such a label back to a type code. toMap and fromMap use the same six keys, so a
 * map passes through them unchanged.
 */
package app.contacts.address;

import android.annotation.TargetApi;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract;

import java.util.HashMap;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public class PostalAddress {

  public String label;
  public String street;
  public String city;
  public String postcode;
  public String region;
  public String country;

  public PostalAddress(String label, String street, String city, String postcode, String region, String country) {
    this.label = label;
    this.street = street;
    this.city = city;
    this.postcode = postcode;
    this.region = region;
    this.country = country;
  }

  /**
   * Every field goes in under its key even when null, since HashMap keeps null values.
   */
  HashMap<String, String> toMap() {
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("label", label);
    map.put("street", street);
    map.put("city", city);
    map.put("postcode", postcode);
    map.put("region", region);
    map.put("country", country);
    return map;
  };

  /**
   * Reads whichever row the cursor points at, so the caller must first move it onto a
   * StructuredPostal data row.
   */
  PostalAddress(Cursor cursor) {
    label = readType(cursor);
    street = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
    city = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
    postcode = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE));
    region = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION));
    country = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY));
  }

  /**
   * A key missing from the map leaves that field null.
   */
  public static PostalAddress fromMap(HashMap<String, String> map) {
    return new PostalAddress(map.get("label"), map.get("street"), map.get("city"), map.get("postcode"), map.get("region"), map.get("country"));
  };

  /**
   * Maps the stored type code to a label: TYPE_HOME gives "home", TYPE_WORK gives "work",
   * TYPE_CUSTOM gives the row's own LABEL text, and TYPE_OTHER or any unknown code gives "other".
   */
  private String readType(Cursor cursor) {
    final int type = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.TYPE));
    switch (type) {
      case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME:
        return "home";
      case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK:
        return "work";
      case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_CUSTOM:
        String label = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.LABEL));
        // the empty label
        return label != null ? label : "";
      case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER:
      default:
        return "other";
    }
  }

  /**
   * Reverses readType for the built-in labels only, and matches case-sensitively. null, "other",
   * "Home" and a custom label such as "Cottage" all give TYPE_OTHER, so custom text does not
   * survive a round trip.
   */
  public static int typeIndex(String type) {
    if (type == null) {
      return ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER;
    }
    switch (type) {
      case "home":
        return ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME;
      case "work":
        return ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK;
      default:
        // "other" and custom
        return ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER;
    }
  }

}
