/*
 * Robolectric tests for several small helpers: title wrapping in CustomCheckboxPreference, the
 * color filter of TintableImageView, how AudioServiceReceiver handles the static resumePending
 * flag, slot handling in ObjectPool, and BitFlags.isFlagSet. Each test builds its subject
 * directly, or hosts it in a started gallery when it needs an activity, and checks only observable
 * results.
 */
package com.garvalio.chinesenewyearwallpaper.lunarnewyear.happy.hd.pictures.background.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceScreen;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * A minimal settings fragment holding one CustomCheckboxPreference whose title is long enough
     * to need wrapping. The class is public and static so that the fragment manager can
     * instantiate it.
     */
    public static class Settings extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getActivity());
            CustomCheckboxPreference preference = new CustomCheckboxPreference(getActivity());
            preference.setTitle("Show the photo captions under each picture in the viewer");
            screen.addPreference(preference);
            setPreferenceScreen(screen);
        }
    }

    @Test
    public void checkboxPreferenceTitleWraps() {
        Gallery114773 host = GalleryTest.startGallery();
        Settings settings = new Settings();
        // commitNow adds the fragment synchronously, and idling lets its list lay out before the
        // first row is read.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = settings.getListView().getChildAt(0).findViewById(android.R.id.title);
        assertTrue(title.getMaxLines() > 1);
    }

    @Test
    public void imageViewTintFollowsItsAttributeAndDrawableState() {
        // The theme wrapper lets the view resolve the app's attributes. A tint attribute of
        // "#ff0000" alone gives a red SRC_IN filter at construction.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        TintableImageView view = new TintableImageView(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.tint, "#ff0000").build());
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN), view.getColorFilter());

        // A ColorStateList picks the first entry whose states match. The empty set matches
        // anything, so it must come last: unpressed gives green and pressed gives blue.
        int[][] states = {{android.R.attr.state_pressed}, {}};
        view.setTint(new ColorStateList(states, new int[] {Color.BLUE, Color.GREEN}), PorterDuff.Mode.MULTIPLY);
        assertEquals(new PorterDuffColorFilter(Color.GREEN, PorterDuff.Mode.MULTIPLY), view.getColorFilter());
        view.setPressed(true);
        assertEquals(new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY), view.getColorFilter());
        // A null tint removes the color filter entirely.
        view.setTint(null, PorterDuff.Mode.SRC_IN);
        assertNull(view.getColorFilter());
    }

    @Test
    public void audioReceiverTakesAPausedStateOnce() {
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        // resumePending is static and shared across tests, so it is set to true first. A "Playing"
        // state leaves it true, and only "Paused" clears it.
        InterstitialHelperBase.resumePending = true;
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Playing"));
        assertTrue(InterstitialHelperBase.resumePending);
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Paused"));
        assertFalse(InterstitialHelperBase.resumePending);
    }

    /** Pool of lists that records what it releases. */
    static final class ListPool extends ObjectPool<List<String>> {
        /**
         * Records each element the pool passes to releaseElement, in order.
         */
        final List<List<String>> released = new ArrayList<>();

        ListPool() {
            super(4, 8);
        }

        @Override
        protected List<String> createElement() {
            return new ArrayList<>();
        }

        @SuppressWarnings("unchecked")
        @Override
        protected List<String>[] createArray(int length) {
            // Java cannot create a generic array, so a raw List array is created and cast
            // unchecked.
            return new List[length];
        }

        @Override
        protected void releaseElement(List<String> element) {
            released.add(element);
        }
    }

    @Test
    public void poolHandsOutDirectAndSharedSlotsAndGrows() {
        ListPool direct = new ListPool();
        // With capacity 5, the same key returns the same element every time. Growing the capacity
        // keeps that element, and the new keys 7 and 8 return non-null elements.
        direct.ensureCapacity(0, 5);
        List<String> third = direct.obtain(3);
        assertSame(third, direct.obtain(3));
        assertNotEquals(third, null);
        direct.ensureCapacity(6, 5);
        assertSame(third, direct.obtain(3));
        direct.obtain(7);
        assertNotNull(direct.obtain(8));

        ListPool shared = new ListPool();
        // With capacity 20, keys 5 and 9 get the same instance, and exactly one release is
        // recorded. Growing the capacity again releases nothing more.
        shared.ensureCapacity(0, 20);
        List<String> slot = shared.obtain(5);
        assertSame(slot, shared.obtain(9));
        assertEquals(1, shared.released.size());
        shared.ensureCapacity(6, 20);
        assertSame(slot, shared.obtain(9));
        assertEquals(1, shared.released.size());
    }

    @Test
    public void bitFlagsTestBitEight() {
        // 12 is binary 1100, which has the 8 bit set; 4 is binary 0100, which does not.
        assertTrue(BitFlags.isFlagSet(12));
        assertFalse(BitFlags.isFlagSet(4));
    }
}
