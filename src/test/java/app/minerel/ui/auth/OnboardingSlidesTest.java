/*
 * Under a TV configuration the sign-in screen shows a ViewPager2 of three slides. The test walks
 * four steps; each step checks the current item and its fragment's title, then advances the main
 * looper's clock past one auto-advance period. The fourth expected title repeats the first, so the
 * loop also checks the wrap from the last slide back to the first.
 */
package app.minerel.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.minerel.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Onboarding slides on a TV (a phone shows one page): the three slides show their titles and the
 * pager moves on by itself every 6 s, back to the first after the last.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingSlidesTest extends SignInRoute {

    @Test
    public void slidesShowAndAdvance() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // onTv is called before the activity is reached, so the activity is created under the TV
        // configuration.
        onTv();
        AuthActivity auth = reachSignIn();
        ViewPager2 pager = auth.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getItemCount());
        int[] titles = {R.string.tv_on_boarding_fragment_title1, R.string.tv_on_boarding_fragment_title2,
                R.string.tv_on_boarding_fragment_title3, R.string.tv_on_boarding_fragment_title1};
        for (int page = 0; page < titles.length; page++) {
            // page % 3 maps step 3 back to item 0, the wrap after the last slide.
            assertEquals(page % 3, pager.getCurrentItem());
            shadowOf(Looper.getMainLooper()).idle();
            // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id,
            // which by default is its position, so "f0" to "f2" find the three slides.
            TextView title = auth.getSupportFragmentManager().findFragmentByTag("f" + (page % 3))
                    .requireView().findViewById(R.id.title_text);
            assertEquals(app.getString(titles[page]), title.getText().toString());
            // 6100 ms is one 6 s period plus a margin, so each step sees exactly one advance; two
            // periods, 12000 ms, would skip a slide.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6100));
        }
    }
}
