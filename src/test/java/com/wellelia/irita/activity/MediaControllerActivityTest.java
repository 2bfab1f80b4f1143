/*
 * Plays a clip in MediaControllerActivity under Robolectric's shadow media player. It checks that
 * the title extra is shown, playback starts on its own, and tapping the video pauses it.
 */
package com.wellelia.irita.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.wellelia.irita.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import xyz.doikki.videoplayer.player.VideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaControllerActivityTest {

    @Test
    public void playsTheUrlAndATapPauses() {
        // the host's media player needs to be told the clip's length
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The URL is never fetched; the shadow player answers from the info provider set above, a
        // 60000 ms clip with no preparation delay.
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1/clip.mp4").putExtra("title", "Clip");
        MediaControllerActivity activity = Robolectric.buildActivity(MediaControllerActivity.class, intent).setup().get();
        // Idling the main looper runs the player's prepare and start callbacks before isPlaying is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Clip", ((TextView) activity.findViewById(R.id.topbar_title)).getText().toString());
        VideoView video = activity.findViewById(R.id.media_video);
        assertTrue(video.isPlaying());
        video.performClick();
        assertFalse(video.isPlaying());
    }
}
