package com.alnevik.oofbutton;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppFlow {

    private String counterText() {
        return ((TextView) main.findViewById(R.id.text_counter)).getText().toString();
    }

    @Test
    public void startShowsTheStoredCounter() {
        startMain(41);
        assertEquals("41", counterText());
    }
}
