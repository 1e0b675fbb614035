package com.tormetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.tormetor.fastvideomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeScreenIsBoundThroughDataBinding() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The click listener reaches the button only through the binding's executeBindings.
        assertTrue(activity.findViewById(R.id.bt_select_video).hasOnClickListeners());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mcv).getVisibility());
    }
}
