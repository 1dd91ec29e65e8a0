/*
 * Unit tests for two small helpers of the data layer: Doc's parcel round trip, clone and
 * phone-based equality, and PhoneValidator's rule that only mobile numbers pass. Every Doc comes
 * from one factory, so the cases differ only in the fields under test.
 */
package com.rallenor.indinfo;

import android.os.Parcel;

import com.rallenor.indinfo.data.Doc;
import com.rallenor.indinfo.helper.PhoneValidator;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

public class LibraryTest extends AppTestCase {

    /**
     * Fixes the address and source, so two docs built here differ only in name and phone.
     */
    private static Doc doc(String name, String phone) {
        Doc doc = new Doc();
        doc.setName(name);
        doc.setPhone(phone);
        doc.setAddress("广州市");
        doc.setSource(Doc.SOURCE_GAODE);
        return doc;
    }

    @Test
    public void docParcelsClonesAndEqualsByPhone() throws Exception {
        Doc doc = doc("陶陶居", "13800138001");
        Parcel parcel = Parcel.obtain();
        doc.writeToParcel(parcel, 0);
        // Rewinds the parcel to its start; without this the read would begin past the written
        // data.
        parcel.setDataPosition(0);
        Doc copy = Doc.CREATOR.createFromParcel(parcel);
        assertEquals("陶陶居", copy.getName());
        assertEquals("广州市", copy.getAddress());
        assertEquals(Doc.SOURCE_GAODE, copy.getSource());
        Doc clone = doc.clone();
        assertNotSame(doc, clone);
        assertEquals("13800138001", clone.getPhone());
        // Equality rests on the phone alone: a differing name still matches, and below, a null
        // phone matches nothing, even against the same name.
        assertEquals(doc, doc("另一家", "13800138001"));
        assertNotEquals(doc, doc("陶陶居", "13800138002"));
        assertNotEquals(doc("陶陶居", null), doc("陶陶居", null));
    }

    @Test
    public void phoneValidatorTakesMobileNumbersOnly() {
        assertTrue(PhoneValidator.isValidPhone("13800138001"));
        // Spaces anywhere are ignored, and a leading 86 or +86 is accepted before the eleven
        // digits.
        assertTrue(PhoneValidator.isValidPhone(" 138 0013 8001 "));
        assertTrue(PhoneValidator.isValidPhone("+8613800138001"));
        assertTrue(PhoneValidator.isValidPhone("8613800138001"));
        assertFalse(PhoneValidator.isValidPhone(null));
        assertFalse(PhoneValidator.isValidPhone("  "));
        assertFalse(PhoneValidator.isValidPhone("(020)81230000"));
        assertFalse(PhoneValidator.isValidPhone("（020）81230000"));
        assertFalse(PhoneValidator.isValidPhone("020-81234567"));
        // Rejected for a first digit other than 1, and the next one for having only ten digits.
        assertFalse(PhoneValidator.isValidPhone("23800138001"));
        assertFalse(PhoneValidator.isValidPhone("1380013800"));
    }
}
