/*
 * Shows a guide built with GuideBuilder over a single TextView and checks the result in the
 * activity's decor view. The guide uses WifiTaskGuideFive as its component. The overlay's image
 * must carry the wifi_yindao_5 resource, and the listener must have recorded exactly one call. A
 * tap on the image's grandparent must remove the overlay and record "dismissed" as the second
 * call.
 */
package com.garrilix.wifi.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.binioter.guideview.GuideBuilder;
import com.garrilix.wifi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WifiTaskGuideTest {

    @Test
    public void guideShowsItsImageOverTheActivityAndATapDismissesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView tab = new TextView(activity);
        activity.setContentView(tab);
        // Records listener callbacks in the order they arrive, so the test can check both how many
        // there were and which came second.
        List<String> calls = new ArrayList<>();
        new GuideBuilder().pbmregw(tab)
                .pgnwg(new GuideBuilder.nwnwpb() {
                    @Override
                    public void pbnwr() {
                        calls.add("shown");
                    }

                    @Override
                    public void onDismiss() {
                        calls.add("dismissed");
                    }

                    @Override
                    public void gzsd() {
                    }

                    @Override
                    public void nwnwpb() {
                    }
                })
                .gzsd(new WifiTaskGuideFive())
                .nwnwpb()
                .nwbqjbw(activity);

        View decor = activity.getWindow().getDecorView();
        ImageView image = decor.findViewById(R.id.guideImage);
        assertNotNull(image);
        // The drawable's shadow tells which resource id it was created from.
        assertEquals(R.mipmap.wifi_yindao_5, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(1, calls.size());

        ((View) image.getParent().getParent()).performClick();
        assertNull(decor.findViewById(R.id.guideImage));
        assertEquals("dismissed", calls.get(1));
    }
}
