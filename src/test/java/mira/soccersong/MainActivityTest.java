/*
 * Robolectric tests that drive MainActivity only through its views and read back tags, texts,
 * visibility and player state. Each test first calls launch, which stores per-level scores in the
 * "Score" preferences and builds the activity. Tests that need a later level store enough points
 * for the earlier ones before calling goTo. Helpers read the activity's fields (logos, logosNames,
 * song, match, last5) and its private player field by reflection, so a test knows the right answer
 * for the current round.
 */
package mira.soccersong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        // Any data source the activity sets gets a default MediaInfo, so the shadow player can
        // prepare and start every song.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /** Stores the given scores for levels 1, 2, ... and opens the app. */
    private void launch(int... scores) {
        // scores[0] goes to "level1", scores[1] to "level2" and so on; launch(100, 60) stores
        // level1=100 and level2=60.
        SharedPreferences.Editor e = RuntimeEnvironment.getApplication()
                .getSharedPreferences("Score", Context.MODE_PRIVATE).edit();
        for (int i = 0; i < scores.length; i++) e.putInt("level" + (i + 1), scores[i]);
        // commit writes synchronously, so the values are stored before the activity is built and
        // reads them.
        e.commit();
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be clicked.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        a = controller.get();
    }

    /** Plays level 1 from the start screen, then takes the right arrow up to the level. */
    private void goTo(int level) {
        click(R.id.play);
        // Play is clicked first, then the right arrow once per level step: goTo(3) clicks play
        // once and the arrow twice. The arrow also ends the round that play started.
        for (int l = 1; l < level; l++) click(R.id.arrowright);
    }

    private int id(String name) {
        // Numbered view series such as name1..name4, logo1..logo4 and line_r_c are looked up by
        // their resource name.
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

    private void click(int id) {
        a.findViewById(id).performClick();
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

    private MediaPlayer player() {
        // The field is null between rounds, which several tests assert after an answer, an arrow
        // or a pause.
        return ReflectionHelpers.getField(a, "player");
    }

    private String clubName(String club) {
        // logos and logosNames are read as parallel lists: a club key's index in logos picks its
        // display name.
        return a.logosNames.get(a.logos.indexOf(club));
    }

    private String songClub() {
        // The song's file name without ".mp3" is taken as the club key that the logos list and the
        // "logo_" tags use.
        return a.song.replace(".mp3", "");
    }

    private void answer(boolean right) {
        // match == 1 means the shown logo belongs to the song. A right answer therefore clicks yes
        // on a match and no otherwise, and a wrong answer does the opposite.
        click(right == (a.match == 1) ? R.id.yes : R.id.no);
    }

    /** Ids of the shown spelling cells, row by row, left to right. */
    private List<Integer> cells() {
        List<Integer> cells = new ArrayList<>();
        // The grid is scanned as 3 rows of 11 cells, and only shown cells are kept, so the list
        // length equals the length of the name being spelled.
        for (int r = 1; r <= 3; r++)
            for (int c = 1; c <= 11; c++)
                if (a.findViewById(id("line_" + r + "_" + c)).isShown()) cells.add(id("line_" + r + "_" + c));
        return cells;
    }

    private View dotOf(int cell) {
        // Each dot shares its cell's resource name with the prefix swapped, so line_2_5 maps to
        // dot_2_5.
        return a.findViewById(id(a.getResources().getResourceEntryName(cell).replace("line_", "dot_")));
    }

    /** Touches the letter's key and drops the letter on the centre of the given view. */
    private void drag(String letter, int onto) {
        View key = a.findViewById(id("letter_" + letter));
        View target = a.findViewById(onto);
        // The key is pressed first so its touch handling runs before any drag event reaches the
        // views.
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        int[] xy = new int[2];
        target.getLocationOnScreen(xy);
        // The centre is in screen coordinates; a target at (40, 100) that is 20 by 30 gives (50,
        // 115).
        float x = xy[0] + target.getWidth() / 2f, y = xy[1] + target.getHeight() / 2f;
        // STARTED and then DROP are dispatched from the root view, so the views that listen for
        // drags see the drag begin and the drop at that point.
        for (int action : new int[] {DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP})
            key.getRootView().dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setX(x).setY(y).build());
    }

    private void spell(String letters) {
        // Each letter is dropped on its own key, not on a cell. The tests show the letters still
        // fill the shown cells in order.
        for (char l : letters.toCharArray()) drag("" + l, id("letter_" + l));
    }

    private String spelling() {
        // The expected spelling is the lowercased display name with spaces removed, so "Red Stars"
        // becomes "redstars".
        return clubName(songClub()).toLowerCase().replace(" ", "");
    }

    @Test
    public void opensOnTheStartScreen() {
        launch();
        assertEquals("GUESS THE FOOTBALL CLUB", text(R.id.message1));
        assertEquals("SONG", text(R.id.message2));
        assertEquals("play", tag(R.id.play));
        assertEquals(View.INVISIBLE, visibility(R.id.arrowleft));
        assertEquals(View.INVISIBLE, visibility(R.id.arrowright));
        // With no stored scores the level-1 score reads 0.
        assertEquals("SCORE 0", text(R.id.score));
    }

    @Test
    public void aRoundPlaysItsSongUntilAnswered() {
        launch();
        click(R.id.play);
        MediaPlayer song = player();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(song).getState());
        // The song is not looping, so it plays once instead of repeating until the answer.
        assertFalse(song.isLooping());
        assertTrue(a.logos.contains(songClub()));
        answer(true);
        // Answering releases the player: the field is cleared and the shadow player reaches END.
        assertNull(player());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(song).getState());
    }

    @Test
    public void aSongIsNotAmongTheLastFivePicked() {
        launch();
        List<String> picked = new ArrayList<>();
        // After 200 picks, no pick may appear among the up to five picks before it.
        for (int i = 0; i < 200; i++) {
            String song = a.choose_song();
            assertFalse(picked.subList(Math.max(0, picked.size() - 5), picked.size()).contains(song));
            picked.add(song);
        }
    }

    @Test
    public void levelOneScoresARightMatchAndNotAWrongOne() {
        launch();
        click(R.id.play);
        Object logo = tag(R.id.showlogo);
        answer(true);
        assertEquals("CONGRATULATION", text(R.id.message1));
        assertEquals("YOU WIN 10 POINTS", text(R.id.message2));
        assertEquals("SCORE 10", text(R.id.score));
        // After the answer the logo stays on screen, and logoname shows the club name taken from
        // the "logo_" tag.
        assertEquals(logo, tag(R.id.showlogo));
        assertEquals(clubName(((String) logo).replace("logo_", "")), text(R.id.logoname));
        assertEquals("blank", tag(R.id.yes));
        assertEquals("blank", tag(R.id.no));

        // The wrong answer is given in a second round; the score stays at 10 and the yes/no
        // buttons are blanked again.
        click(R.id.play);
        answer(false);
        assertEquals("WRONG ANSWER", text(R.id.message1));
        assertEquals("SCORE 10", text(R.id.score));
        assertEquals(View.VISIBLE, visibility(R.id.logoname));
        assertEquals("blank", tag(R.id.yes));
    }

    @Test
    public void levelOneShowsTheSongsLogoExactlyWhenItIsAMatch() {
        launch();
        for (int round = 0; round < 12; round++) {
            // Nearly every song counts as recent, so the pick is rarely the first of the list.
            a.last5 = new ArrayList<>(a.logos.subList(0, 34));
            click(R.id.play);
            // The shown logo is the song's logo exactly when match is 1, checked in both
            // directions over 12 rounds.
            assertEquals(a.match == 1, tag(R.id.showlogo).equals("logo_" + songClub()));
            answer(true);
        }
    }

    @Test
    public void levelTwoScoresTheSongsNameAndMarksAWrongOne() {
        launch(100);
        goTo(2);
        for (boolean right : new boolean[] {true, false}) {
            click(R.id.play);
            // The no button is disabled here; at level 2 the answer is given through the four name
            // buttons.
            assertFalse(a.findViewById(R.id.no).isEnabled());
            int chosen = 0;
            for (int i = 1; i <= 4; i++) {
                Button name = a.findViewById(id("name" + i));
                // For a right answer the button whose text is the song's club name is taken,
                // otherwise a button with any other name. The last such button wins.
                if (name.getText().toString().equals(clubName(songClub())) == right) chosen = name.getId();
            }
            click(chosen);
            // Both colours are ARGB: 0xFF33CCFF for a right pick, 0xFFFF8080 for a wrong one.
            // Level 2's score starts at 0 because only level1 was stored, so it reads 10 after the
            // right pick and stays 10 after the wrong one.
            assertEquals(right ? 0xFF33CCFF : 0xFFFF8080, ((Button) a.findViewById(chosen)).getCurrentTextColor());
            assertEquals("SCORE 10", text(R.id.score));
        }
        assertEquals("WRONG ANSWER", text(R.id.message1));
    }

    @Test
    public void levelThreeScoresTheSongsLogoAndRefusesAnother() {
        launch(100, 60);
        goTo(3);
        for (boolean right : new boolean[] {true, false}) {
            click(R.id.play);
            int chosen = 0;
            for (int i = 1; i <= 4; i++)
                if (tag(id("logo" + i)).equals("logo_" + songClub()) == right) chosen = id("logo" + i);
            Object logo = tag(chosen);
            click(chosen);
            assertEquals(logo, tag(R.id.showlogo));
            assertEquals(clubName(((String) logo).replace("logo_", "")), text(R.id.logoname));
            assertEquals("SCORE 10", text(R.id.score));
        }
        assertEquals("WRONG ANSWER", text(R.id.message1));
    }

    @Test
    public void levelFourSpellsTheNameForTenPoints() {
        launch(100, 60, 60);
        goTo(4);
        click(R.id.play);
        MediaPlayer song = player();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(song).getState());
        // One cell is shown per letter of the spelling.
        assertEquals(spelling().length(), cells().size());
        spell(spelling());
        for (int cell : cells()) assertTrue(dotOf(cell).isShown());
        assertEquals("SCORE 10", text(R.id.score));
        assertEquals("play", tag(R.id.play));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(song).getState());
        // When a spelled round ends, play returns to its "play" tag, the song ends and the right
        // arrow stays hidden.
        assertEquals(View.INVISIBLE, visibility(R.id.arrowright));
    }

    @Test
    public void aLetterDroppedOnACellFillsItAndRuboutClearsTheLastFilled() {
        launch(100, 60, 60);
        goTo(4);
        click(R.id.play);
        String name = spelling();
        int first = cells().get(0), second = cells().get(1);
        spell(name.substring(0, 1));
        assertEquals("letter_" + name.charAt(0), tag(first));
        assertTrue(dotOf(first).isShown());

        // The wrong letter is q unless the second letter is q, in which case it is z, so it never
        // matches.
        String wrong = name.charAt(1) == 'q' ? "z" : "q";
        drag(wrong, second);
        assertEquals("letter_" + wrong, tag(second));
        // The dropped letter fills the cell, but its dot is shown only for the correct letter.
        assertFalse(dotOf(second).isShown());

        click(R.id.rubout);
        // Rubout resets only the last filled cell to "cell" and leaves earlier letters and the
        // score as they were.
        assertEquals("cell", tag(second));
        assertEquals("letter_" + name.charAt(0), tag(first));
        assertEquals("SCORE 0", text(R.id.score));
    }

    @Test
    public void playDuringARoundStopsTheSongAndClearsTheBoard() {
        launch(100);
        goTo(2);
        click(R.id.play);
        MediaPlayer song = player();
        // A second click on play during a round stops it instead of starting another.
        click(R.id.play);
        assertEquals("play", tag(R.id.play));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(song).getState());
        for (int i = 1; i <= 4; i++) assertEquals(View.INVISIBLE, visibility(id("name" + i)));
        assertEquals("blank", tag(R.id.showlogo));
        assertEquals("blank", tag(R.id.yes));
        assertEquals("blank", tag(R.id.no));
    }

    @Test
    public void theArrowsUnlockAtTheLevelsScoreAndWaitForPlay() {
        // A level-1 score of 90 is below the 100 points shown in the next-level text, so one right
        // answer unlocks the right arrow.
        launch(90);
        click(R.id.play);
        assertEquals(View.INVISIBLE, visibility(R.id.arrowright));
        assertTrue(text(R.id.nextlevel).endsWith("get 100 points"));
        answer(true);
        assertEquals(View.VISIBLE, visibility(R.id.arrowright));
        assertEquals(View.INVISIBLE, visibility(R.id.nextlevelhd));

        click(R.id.play);
        MediaPlayer song = player();
        // Moving to another level during a round ends the song, clears the player and returns play
        // to its idle tag.
        click(R.id.arrowright);
        assertEquals("LEVEL 2", text(R.id.txtlevel));
        assertTrue(text(R.id.nextlevel).endsWith("get 60 points"));
        assertEquals("play", tag(R.id.play));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(song).getState());
        assertNull(player());

        click(R.id.arrowleft);
        assertEquals("LEVEL 1", text(R.id.txtlevel));
        assertEquals("play", tag(R.id.play));
        assertNull(player());
    }

    @Test
    public void scoresAreKeptPerLevelAcrossARestart() {
        launch();
        click(R.id.play);
        answer(true);
        // The activity is rebuilt, so the level-1 score of 10 must come from preferences, and
        // level 2 stays unset at 0.
        controller.pause().stop().destroy();
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(R.id.play);
        assertEquals("SCORE 10", text(R.id.score));
        assertEquals(0, a.getSharedPreferences("Score", Context.MODE_PRIVATE).getInt("level2", 0));
    }

    @Test
    public void aPausedRoundComesBackOnItsLevelAndASpellingRoundWithItsLetters() {
        launch(100, 60, 60);
        click(R.id.play);
        // Pausing and resuming during a round keeps the current level.
        controller.pause().resume();
        assertEquals("LEVEL 1", text(R.id.txtlevel));
        goTo(4);
        click(R.id.play);
        String song = a.song, name = spelling();
        spell(name.substring(0, 2));
        controller.pause();
        // Pausing releases the player. After resume, play replays the same song with the two
        // placed letters still in their cells.
        assertNull(player());
        controller.resume();
        click(R.id.play);
        assertEquals(song, a.song);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player()).getState());
        assertEquals(name.length(), cells().size());
        assertEquals("letter_" + name.charAt(1), tag(cells().get(1)));
        spell(name.substring(2));
        assertEquals("SCORE 10", text(R.id.score));
    }

    @Test
    public void theMenuButtonsFlipTheMenuPanel() {
        launch();
        click(R.id.menu);
        // The menu button switches the panel background to inmenu4, and menu2 switches it back to
        // menu.
        assertEquals(R.drawable.inmenu4, shadowOf(a.findViewById(R.id.menulayout).getBackground()).getCreatedFromResId());
        click(R.id.menu2);
        assertEquals(R.drawable.menu, shadowOf(a.findViewById(R.id.menulayout).getBackground()).getCreatedFromResId());
    }
}
