/*
 * Starts MainActivity under Robolectric and checks that its pager holds four intro slides, and
 * that the second slide shows the expected title and description.
 */
package com.drarera.glotalk;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void pagerShowsTheFourIntroSlides() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());

        // false skips the scroll animation so the page is settled at once. The test reads child 1
        // as the second slide's view.
        pager.setCurrentItem(1, false);
        TextView title = pager.getChildAt(1).findViewById(R.id.textTitle);
        TextView description = pager.getChildAt(1).findViewById(R.id.txtDescription);
        assertEquals("Premium features", title.getText().toString());
        assertEquals("Share your audio recording with public.", description.getText().toString());
    }
}
