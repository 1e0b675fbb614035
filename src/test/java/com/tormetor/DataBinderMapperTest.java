/*
 * Checks DataBinderMapper's lookup for a bound view against that view's tag. Without a tag it
 * throws a plain RuntimeException, and a tag naming another layout brings
 * IllegalArgumentException. The other two lookups, one with a single view and one with a view
 * array, return null.
 */
package com.tormetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.view.View;

import com.tormetor.fastvideomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperTest {

    @Test
    public void registeredLayoutsNeedTheirOwnTag() {
        DataBinderMapper mapper = new DataBinderMapper();
        View view = new View(RuntimeEnvironment.getApplication());
        // Comparing the class checks that the exception is exactly RuntimeException; assertThrows
        // alone would also accept a subclass.
        assertEquals(RuntimeException.class,
                assertThrows(RuntimeException.class, () -> mapper.getDataBinder(null, view, R.layout.item_ad)).getClass());
        view.setTag("layout/item_share_0");
        assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, view, R.layout.item_ad));
        assertNull(mapper.getDataBinder(null, view, R.layout.layout_select_video));
        assertNull(mapper.getDataBinder(null, new View[]{view}, R.layout.item_share));
    }
}
