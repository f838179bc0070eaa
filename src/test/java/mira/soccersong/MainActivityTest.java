package mira.soccersong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity a;

    @Before
    public void songsCanPlay() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /** Stores the given scores for levels 1, 2, ... and opens the app. */
    private void launch(int... scores) {
        SharedPreferences.Editor e = RuntimeEnvironment.getApplication()
                .getSharedPreferences("Score", Context.MODE_PRIVATE).edit();
        for (int i = 0; i < scores.length; i++) e.putInt("level" + (i + 1), scores[i]);
        e.commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        a = controller.get();
    }

    private Object tag(int id) {
        return a.findViewById(id).getTag();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString().trim();
    }

    private int visibility(int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void opensOnTheStartScreen() {
        launch();
        assertEquals("GUESS THE FOOTBALL CLUB", text(R.id.message1));
        assertEquals("SONG", text(R.id.message2));
        assertEquals("play", tag(R.id.play));
        assertEquals(View.INVISIBLE, visibility(R.id.arrowleft));
        assertEquals(View.INVISIBLE, visibility(R.id.arrowright));
        assertEquals("SCORE 0", text(R.id.score));
    }

}
