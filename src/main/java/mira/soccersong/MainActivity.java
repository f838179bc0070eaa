/*
 * Runs a four-level football-club song quiz on one portrait screen. Level 1 asks whether a shown
 * logo matches the playing song, level 2 asks for the club name, level 3 for the club logo, and
 * level 4 has the player spell the name by dragging letter keys into a grid. onClick sends the
 * play and arrow buttons to a startN method, which resets the screen through start_level, and to a
 * click_playN method, which picks a song, plays it and fills the options. Game state lives in
 * fields and in view tags: the play button's tag is "stop" while a round runs, and each grid
 * cell's tag is "cell" or "letter_x". Scores are kept per level in the "Score" preferences, and a
 * running round is saved to the "Level" preferences by the lifecycle methods and restored by
 * get_data in onResume.
 */
package mira.soccersong;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Listens to its own views: clicks come from buttons, touches start letter drags, and drag events
 * arrive on the root view, where drops are handled.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener, View.OnDragListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The no-title request comes before super.onCreate and setContentView, since window
        // features must be requested before content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Listeners are set first, then the lookup tables: fill_lists builds the club and letter
        // lists, and text builds the message table that change_text reads on the next lines.
        set_listener();

        fill_lists();

        text();
        // Level 0 is the title screen; the first play press goes to start1.
        level = 0;
        change_text("head", "message", 1);
        change_draw("play", "play", 1);

        ((ImageView) findViewById(R.id.arrowleft)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.arrowright)).setVisibility(View.INVISIBLE);

        //SharedPreferences to store score
        editor = getSharedPreferences("Score", MODE_PRIVATE).edit();

        // editor and pref use the same "Score" file. pref must be set before start_level, because
        // its show_score reads it.
        pref = getSharedPreferences("Score",MODE_PRIVATE);

        // Resets every panel without a level title. Its change_text("blank") finds no such key in
        // the message table, so the head message set above stays.
        start_level(0);
    }



    /**
     * Handles every click in one place. The switch covers play, rubout, the arrows, yes/no and the
     * menus and then returns; any other view falls through to the name buttons at level 2 or the
     * logo buttons at level 3, matched by id name.
     */
    @Override
    //invoked when you click on a button
    public void onClick(View v) {
        ((ImageView) findViewById(R.id.music)).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.logoname)).setVisibility(View.INVISIBLE);

        switch( v.getId() ) {

            case R.id.play:
                // A restored round keeps its filled cells.
                if (exists==0) empty_spell_cell();
                show_name_logo(1);
                // V and X stay off here; click_play1 turns them on for a level 1 round.
                set_click_img("yes",0);
                set_click_img("no",0);
                // The play button's tag, set by change_draw, is "play" when idle and "stop" while
                // a round runs, so one button both starts and stops a round.
                String play = get_tag("play");

                if (play.equals("play")) {
                    // From the title screen, start1 sets level 1 and, while levelB4 is 0, starts
                    // the first round itself, so only the button image is switched here.
                    if (level==0) {
                        start1();
                        change_draw("stop", "play", 1);
                        return;
                    }

                    change_draw("stop", "play", 1);

                    // exists is 1 only after get_data has restored a round; the level's click_play
                    // method then reuses the saved song and board.
                    if (exists==1&&level>0) {
                        if (level==1)  { click_play1(); return; }
                        if (level==2)  { click_play2(); return; }
                        if (level==3)  { click_play3(); return; }
                        if (level==4)  { click_play4(); return; }
                    }


                    if (level==0) { start1(); level=1;}

                    if (level==1) { click_play1(); return; }

                    if (level==2) { click_play2(); return; }

                    if (level==3) { click_play3(); return; }

                    if (level==4) { click_play4(); return; }
                }

                // Stopping a round ends the song. Unless the board came from a restore, it also
                // clears the spelling grid, hides the names and logos, and blanks the yes/no
                // images and the big logo.
                if (play.equals("stop")) {
                    change_draw("play", "play", 1);
                    releaseSound();
                    if (exists==0) {
                        empty_spell_cell();
                        show_name_logo(0);
                        change_draw("blank", "yes", 1);
                        change_draw("blank", "no", 1);
                        change_draw("blank", "showlogo", 0);
                    }
                    return;
                }
                break;

            case R.id.rubout:
                click_rubout();
                return;

            // levelB4 keeps the level being left. Because it is non-zero, start1 and start2 do not
            // play at once, so the next level waits for play. The level is capped at 4, so
            // pressing the arrow at level 4 runs start4 again.
            case R.id.arrowright:
                levelB4 = level;
                start_level(level);
                if (level<4) level=level+1;
                if (level==1)  { start1();
                } else if (level==2)  { start2();
                } else if (level==3)  { start3();
                } else if (level==4)  { start4(); }
                return;

            // No level 4 branch is needed, since level is at most 3 after the decrement. From
            // level 1 it would reach 0 and start nothing, but start1 leaves the left arrow hidden.
            case R.id.arrowleft:
                start_level(level);
                levelB4 = level;
                level=level-1;
                if (level==1)  { start1();
                } else if (level==2)  { start2();
                } else if (level==3)  { start3(); }
                return;

            case R.id.yes:
                click_yesNo("yes");
                return;

            case R.id.no:
                click_yesNo("no");
                return;

            // The three menu buttons share one toggle: inMenu flips between 0 and 1 and picks the
            // background of menulayout.
            case R.id.menu:
            case R.id.menu2:
            case R.id.menu3:
                change_draw("blank", "menu", 0);
                LinearLayout menulayout = (LinearLayout)findViewById( R.id.menulayout);
                if (inMenu==0) {
                    menulayout.setBackgroundResource(R.drawable.inmenu4);
                    inMenu = 1;
                } else {
                    menulayout.setBackgroundResource(R.drawable.menu);
                    inMenu = 0;
                }
                return;
        }

        // Name buttons are matched by looking up the ids name1 to name4, and the position found is
        // passed to click_play2_name.
        if (level==2) {
            for (int i = 1; i <= 4; i++) {
                int name_id = getResources().getIdentifier("name" + i, "id", getPackageName());
                if (name_id==v.getId()) {
                    click_play2_name(name_id, i);
                    return;
                }
            }
        }

        if (level==3) {
            for (int i = 1; i <= 4; i++) {
                int logo_id = getResources().getIdentifier("logo" + i, "id", getPackageName());
                if (logo_id==v.getId()) {
                    click_play3_logo(i);
                    return;
                }
            }
        }
    }

    /**
     * getXY measures the grid and keyboard on the first touch, when the views have been laid out
     * and report real sizes. letterId is the entry name of the touched view, such as letter_q, and
     * onDrag reads it to know which key is being dragged.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (firstClick==1) {
            getXY();
            firstClick = 0; }

        letterId = v.getResources().getResourceEntryName(v.getId());

        switch( event.getAction() ) {
            // Pressing a key starts a drag with the key as both shadow and local state. The drop
            // is handled by onDrag on the root view, and a release without a drag counts as a
            // click.
            case MotionEvent.ACTION_DOWN:
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                v.startDrag(null, shadowBuilder, v, 0);
                return true;

            case MotionEvent.ACTION_UP:
                v.performClick();
                return true;
        }
        return false;
    }

    /**
     * Only a drop changes anything. Returning true for the other drag events, while the dragged
     * key is known, keeps the root view receiving them; Android needs that before it delivers the
     * drop.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

        // letterId names the key being dragged; its view and tag are looked up again on every drag
        // event.
        int view_id = getResources().getIdentifier(letterId, "id", getPackageName());

        String image = get_tag(letterId);

        ImageView letter = (ImageView) findViewById(view_id);

        if (image!=null) {


            // The key's tag is used as the bare letter, such as "q"; the cell is drawn with
            // "letter_" in front of it.
            String myLetter = (String) letter.getTag();

            if (event.getAction() == DragEvent.ACTION_DROP) {


                int X = (int) event.getX();
                int Y = (int) event.getY();
                int found = 0;
                int c = 0;
                int r = 0;

                // i becomes one past the letter's keyboard position, so clickX[i-1] is the left
                // edge of its own key and clickX[i] that of the next key. For "w", at index 1, the
                // drop must fall between clickX[1] and clickX[2]. For "p", last in the first row,
                // clickX[10] belongs to "a" at the start of the next row and is smaller, so the
                // second test applies and only the left edge counts. For "m", clickX[26] is never
                // set and stays 0.
                int i = abcK.indexOf(myLetter);
                i = i + 1;
                // a drop on the letter's own key puts it into the first empty cell
                if (Y>clickY&&
                        ((X>clickX[i-1]&&X<clickX[i])
                            ||(X>clickX[i-1]&&clickX[i-1]>clickX[i])))
                {
                    // Looks for the first shown cell still tagged "cell", top row first; the
                    // labelled break leaves both loops once one is found.
                    out:
                    for (int ro = 1; ro < 4; ro++) {
                        for (int co = 1; co <= 11; co++) {
                            ImageView line = (ImageView) findViewById(getResources().getIdentifier("line_" + ro + "_" + co, "id", getPackageName()));

                            if (line.isShown()) {
                                if (get_tag("line_" + ro + "_" + co).equals("cell")) {
                                    c = co;
                                    r = ro;
                                    found = 1;
                                    break out;
                                }
                            }
                        }
                        if (found==1)break;
                    }
                }

                // Otherwise the drop point picks the cell: the row is the one whose Y1 to Y2 band
                // holds Y, and the column is the one whose X1 to X2 band holds X. The column is
                // taken only if that cell is in lineCol, the cells of the current name. A drop
                // outside all bands leaves r or c at 0, and nothing is drawn.
                if (found==0) {
                    for (i = 1; i <= 3; i++) {
                        if (Y>Y1[i]&&Y<Y2[i]) {
                            r = i;
                            break;
                        }
                    }

                    for (i=1;i<=11; i++) {
                        if (X>X1[i]&&X<X2[i]&&lineCol.indexOf("line_" + r + "_" + i)>-1) {
                            c = i;
                            break;
                        }
                    }
                }

                if (c>0&&r>0) {
                    // A new letter replaces whatever the cell held. Its dot shows only when the
                    // letter is the one lineLetters expects in that cell.
                    change_draw("letter_"+myLetter,"line_"+r+"_"+c,0);

                    if (myLetter.equals(lineLetters[r][c])) {
                        ((ImageView) findViewById(getResources().getIdentifier("dot_"+r+"_"+c, "id", getPackageName()))).setVisibility(View.VISIBLE);
                    } else {
                        ((ImageView) findViewById(getResources().getIdentifier("dot_"+r+"_"+c, "id", getPackageName()))).setVisibility(View.INVISIBLE);
                    }

                    // The name is complete when no shown cell lacks a shown dot. Only then, and
                    // only while the round runs, are 10 points added, the play button reset and
                    // the song stopped.
                    int other = 0;

                    out:
                    for (i = 1; i <= 3; i++) {
                        for (int e=1; e<=11; e++) {
                            if ((((ImageView) findViewById(getResources().getIdentifier("line_"+i+"_"+e, "id", getPackageName()))).isShown())
                            &&(!((ImageView) findViewById(getResources().getIdentifier("dot_"+i+"_"+e, "id", getPackageName()))).isShown()))  {
                                other=1;
                                break out;
                            }
                        }
                    }


                    if (other==0&&get_tag("play").equals("stop")) {
                        put_score(10);
                        change_draw("play", "play", 1);
                        releaseSound();
                    }

                    return true;
                }
            }
            return true;
        }
        return false;
    }

    public long startTime;

    private MediaPlayer player;

    private Boolean musicPlaying = false;

    //page color text change
    ArrayList<String> messageName    = new ArrayList<>();
    /**
     * message1Text and message2Text hold the two lines, and messageColor the hex colour, for the
     * key at the same index in messageName. text() adds to all four together, so their indexes
     * stay aligned.
     */
    ArrayList<String> message1Text   = new ArrayList<>();
    ArrayList<String> message2Text   = new ArrayList<>();
    ArrayList<String> messageColor   = new ArrayList<>();

    //Logo images and names
    String logo1;
    String logo2;
    String logo3;
    String logo4;
    /**
     * logoYes is the drawable name, "logo_" plus a club, shown in a level 1 round. It belongs to
     * song only when match is 1.
     */
    String logoYes;
    /**
     * The asset file of the current round, a club name plus ".mp3"; levels 2 to 4 check answers
     * against it.
     */
    String song;

    /**
     * A shuffled copy of the club names, used to draw wrong options. Shuffling this copy leaves
     * logos in order, and logos must stay aligned with logosNames.
     */
    ArrayList<String> logosTemp = new ArrayList<>();
    /**
     * Club names in file form. Entry i matches entry i of logosNames, and each entry is the base
     * of an asset "name.mp3" and a drawable "logo_name".
     */
    ArrayList<String> logos = new ArrayList<>();
    ArrayList<String> logosNames = new ArrayList<>();
    /**
     * The pool for choose_song and click_play4; choose_song shuffles it in place on every pick.
     */
    ArrayList<String> songsList = new ArrayList<>();
    /**
     * Every letter, used only in start4 to find the "letter_x" keys and attach listeners.
     */
    ArrayList<String> abc = new ArrayList<>();
    /**
     * Keys in keyboard order, in rows of 10, 9 and 7. getXY stores key edges in clickX by this
     * index, and onDrag looks the dragged letter up here. The final empty entry matches no letter.
     */
    ArrayList<String> abcK = new ArrayList<>();
    /**
     * Ids of the cells shown for the current name, rebuilt by click_play4. A drop aimed by
     * position must land in one of them.
     */
    ArrayList<String> lineCol = new ArrayList<>();
    ArrayList<String> colorsName   = new ArrayList<>();
    /**
     * Holds the hex colour for the name at the same index in colorsName.
     */
    ArrayList<String> colorsCode   = new ArrayList<>();
    /**
     * The most recent picks of choose_song, oldest first, at most five.
     */
    ArrayList<String> last5 = new ArrayList<>();
    /**
     * The four club names offered in a level 2 round, the right one among them.
     */
    ArrayList<String> temp4  =new ArrayList<>();
    List<String>[] logosTempArr = new List[10];
    /**
     * Drawable names of the four level 3 options at indexes 1 to 4. Index 0 is unused, and the
     * entries stay null until the first level 3 round.
     */
    String[] logoDisp = new String[10];

    SharedPreferences pref;
    /**
     * Writes to the same "Score" file that pref reads, one key per level: "level" plus its number.
     */
    SharedPreferences.Editor editor;

    int score = 0;
    int inMenu = 0;
    /**
     * 0 on the title screen, 1 to 4 during play.
     */
    int level = 0;
    /**
     * 1 when logoYes belongs to the song, 0 when it is a decoy.
     */
    int match=0;
    /**
     * The level left by the last arrow press. It is 0 until an arrow is used, and start1 and
     * start2 begin a round by themselves only while it is 0.
     */
    int levelB4 = 0;
    /**
     * 1 while a round restored by get_data waits for play. The click_play methods then keep the
     * saved song and board and set it back to 0.
     */
    int exists = 0;

    //line_x_y coordinates
    int[] X1 = new int[15];
    /**
     * Screen bands of the grid, filled by getXY with indexes from 1. X1 to X2 covers each column
     * and is measured on row 1 only, so all three rows share it; Y1 to Y2 covers each row.
     */
    int[] X2 = new int[15];
    int[] Y1 = new int[15];
    int[] Y2 = new int[15];
    /**
     * The left edge of each key, by abcK index. clickY lies half a cell height above the first key
     * row.
     */
    int[] clickX = new int[30];
    int clickY;
    /**
     * The size of cell line_1_1, used for every cell.
     */
    int Width=0;
    int Height=0;
    /**
     * The entry name of the last touched key, set by onTouch.
     */
    String letterId;
    /**
     * The expected letter for each [row][column], with rows 1 to 3 and columns 1 to 11, or "cell"
     * where no letter is expected.
     */
    String[][] lineLetters = new String[5][12];

    /**
     * 1 until the first key touch, when getXY runs once.
     */
    int firstClick = 1;

    int first=1;

    String clickStart = "Click Play to Start";
    String clickNext = "Click Play for next";

    /**
     * Opens level 1. It resets the screen, refreshes the arrow and score, and shows the V/X help
     * with both buttons disabled until a round starts. Only while levelB4 is 0, from the title or
     * a restore, does it start the first round itself.
     */
    public void start1() {
        level = 1;

        start_level(1);

        show_right_arrow();

        if (exists==0) releaseSound();
        show_score();
        change_text("helpmatch", "message",1);
        set_click_img("yes",0);
        set_click_img("no",0);

        if (levelB4==0) {
            level=1;
            click_play1();
        }
    }

    /**
     * Plays one level 1 round: the song plays once without looping, and one logo is shown that is
     * as likely to be the song's club as another.
     */
    public void click_play1() {
        level = 1;
        ((LinearLayout) findViewById(R.id.logos)).setVisibility(View.INVISIBLE);
        change_text("helpmatch", "message",1);
        change_draw("yes", "yes", 1);
        change_draw("no", "no", 1);
        set_click_img("yes",1);
        set_click_img("no",1);

        // Plays match/mismatch
        Random yn = new Random();
        // nextInt(2) gives 0 or 1, so matchOption is 1 or 2 and a match comes up half the time.
        int matchOption = yn.nextInt(2) + 1;

        match = 0;
        if (matchOption==1) match=1;

        Collections.shuffle(songsList);

        // A restored round keeps the saved song; otherwise choose_song picks one that is not among
        // the last five picked.
        if (exists==0) {
            song = choose_song() + ".mp3";
        } else {
            exists = 0;
        }

        logoYes = "";
        if (match == 1) {
            logoYes = "logo_"+song.replace(".mp3", "");
        } else {
            // The decoy is the first shuffled club unless that is the song's club, in which case
            // it is the second. The two entries differ, so the decoy never matches the song.
            Collections.shuffle(logosTemp);
            if (!song.replace(".mp3", "").equals(logosTemp.get(0))) {
                logoYes = "logo_"+logosTemp.get(0);
            } else logoYes = "logo_"+logosTemp.get(1);
        }

        playSound(song, 0);

        change_draw(logoYes,"showlogo",0);
        exists=0;
    }


    /**
     * Opens level 2 and shows the left arrow and the name help.
     */
    public void start2() {

        if (exists==0) releaseSound();
        level = 2;
        start_level(2);

        show_right_arrow();

        ((ImageView) findViewById(R.id.arrowleft)).setVisibility(View.VISIBLE);

        change_text("helpname","message",1);

        // A round starts at once only when level 2 is reached without the arrows; after an arrow
        // press it waits for play.
        if (levelB4==0) {
            click_play2();
        }
    }

    /**
     * Plays a looping song and shows four club names in random order, the song's club and three
     * others, with all four name buttons enabled.
     */
    public void click_play2() {
        startTime = System.currentTimeMillis();

        ((LinearLayout) findViewById(R.id.names)).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.arrowleft)).setVisibility(View.VISIBLE);

        set_click_butt("name1",1);
        set_click_butt("name2",1);
        set_click_butt("name3",1);
        set_click_butt("name4",1);

        Collections.shuffle(logosTemp);

        String name = choose_song();

        temp4 = new ArrayList<>();
        temp4.add(name);
        song = name + ".mp3";

        // At most four shuffled names are looked at, and the song's own name is skipped. If it is
        // among them, the other three are taken, otherwise the first three, so temp4 always ends
        // with four distinct names.
        for (int i=0; i<4; i++) {
            if (!logosTemp.get(i).equals(name))
            {
                temp4.add(logosTemp.get(i));
                if (temp4.size()==4)
                    break;
            }
        }

        Collections.shuffle(temp4);

        // Each file name becomes its display name through the shared index of logos and
        // logosNames; for example, "realmadrid" becomes "Real Madrid".
        for (int i=0; i<4; i++) change_name(logosNames.get(logos.indexOf(temp4.get(i))),"name"+(i+1), "green");
        playSound(song, 1);
        change_text("helpname", "message", 0);
        exists=0;
    }

    /**
     * Judges a level 2 answer. All four buttons are disabled, the song stops, and the clicked text
     * is mapped back to a file name through logosNames and logos. A right name turns blue and
     * scores 10; a wrong one turns red and shows the wrong-answer message.
     */
    public void click_play2_name(int view_id, int i) {

        set_click_butt("name1", 0);
        set_click_butt("name2", 0);
        set_click_butt("name3", 0);
        set_click_butt("name4", 0);
        change_draw("play","play",1);

        TextView name = (TextView)findViewById(view_id);

        releaseSound();

        String myName = "" + name.getText();
        String myFile = logos.get(logosNames.indexOf(myName));

        if (song.replace(".mp3","").toUpperCase().equals(myFile.toUpperCase())) {
            found_song();
            change_name(myName, "name"+i,"blue");
        } else {
            change_text("red", "message", 0);
            change_name(myName, "name"+i,"red");
        }
    }


    /**
     * Opens level 3 without starting a round. The logo panel shows, and the big logo and the
     * yes/no images are blanked until play is pressed.
     */
    public void start3() {
        if (exists==0) releaseSound();
        level = 3;

        start_level(3);

        show_right_arrow();

        ((LinearLayout) findViewById(R.id.logos)).setVisibility(View.VISIBLE);

        show_right_arrow();
        ((ImageView) findViewById(R.id.arrowleft)).setVisibility(View.VISIBLE);

        show_score();
        change_text("helplogo","message", 1);

        change_draw("blank", "showlogo", 0);

        change_draw("blank", "yes", 1);
        change_draw("blank", "no", 1);
        show_score();
    }

    /**
     * Picks the song and three decoys the same way as click_play2, but the options are logos.
     * logoDisp keeps their drawable names so click_play3_logo can tell which was pressed. temp4
     * here is a local list, not the field.
     */
    public void click_play3() {
        startTime = System.currentTimeMillis();

        ((LinearLayout) findViewById(R.id.logos)).setVisibility(View.VISIBLE);

        show_right_arrow();

        set_click_img("logo1",1);
        set_click_img("logo2",1);
        set_click_img("logo3",1);
        set_click_img("logo4",1);

        Collections.shuffle(logosTemp);

        String name = choose_song();

        song = name+".mp3";

        ArrayList<String> temp4 = new ArrayList<String>();
        temp4.add(name);
        for (int i=0; i<4; i++) {
            if (!logosTemp.get(i).equals(name))
            {
                temp4.add(logosTemp.get(i));
                if (temp4.size()==4)
                    break;
            }
        }

        Collections.shuffle(temp4);

        logoDisp[1] = "logo_"+temp4.get(0);
        logoDisp[2] = "logo_"+temp4.get(1);
        logoDisp[3] = "logo_"+temp4.get(2);
        logoDisp[4] = "logo_"+temp4.get(3);

        playSound(song, 1);

        change_text("helplogo","message", 1);

        change_draw("blank","showlogo",1);

        change_draw(logoDisp[1],"logo1",1);
        change_draw(logoDisp[2],"logo2",1);
        change_draw(logoDisp[3],"logo3",1);
        change_draw(logoDisp[4],"logo4",1);

        exists = 0;

    }

    /**
     * logoDisp[i] is null before any level 3 round, so a press then does nothing. Otherwise the
     * pressed logo is shown large with its club name, the song stops, and the names without
     * "logo_" and ".mp3" are compared. For example, "logo_lazio" against "lazio.mp3" gives lazio
     * on both sides and scores 10.
     */
    public void click_play3_logo(int i) {
        String logo1 = logoDisp[i];

        if (logo1==null) return;

        if (!logo1.equals("")&&song!=null) {
            show_clicked_logo(logo1);
            releaseSound();
            String name = song.replace(".mp3", "");
            String logo = logo1.replace("logo_", "");
            if (name.equals(logo)) {
                found_song();
            } else {
                show_score();
                change_text("red", "message", 1);
            }
        }
    }


    /**
     * Opens level 4. It resets the screen through start_level, clears the grid again unless a
     * restore is pending, and wires each letter key for touch and the root view for drops. Level 4
     * is the last, so the right arrow is hidden.
     */
    public void start4() {
        level = 4;
        start_level(4);

        if (exists==0) {
            releaseSound();
            empty_spell_cell();
        }

        for (int i=0; i<abc.size(); i++) {
            ImageView letter = (ImageView) findViewById(getResources().getIdentifier("letter_"+abc.get(i), "id", getPackageName()));

            if (letter!=null) {
                letter.setOnTouchListener(this);
                // Every key sets the same listener on the same root view, so drops anywhere on the
                // screen reach onDrag.
                letter.getRootView().setOnDragListener(this);
            }
        }

        ((ImageView) findViewById(R.id.arrowright)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.arrowleft)).setVisibility(View.VISIBLE);

        change_text("helpspell", "message", 1);
    }

    /**
     * Starts a spelling round. It shows the keyboard and grid, picks a song at random from the
     * whole list without consulting last5, and lays the club's lower-case name out over up to
     * three rows, one word per row.
     */
    public void click_play4() {
        ((LinearLayout) findViewById(R.id.letters1)).setVisibility(View.VISIBLE);
        ((LinearLayout) findViewById(R.id.letters2)).setVisibility(View.VISIBLE);
        ((LinearLayout) findViewById(R.id.letters3)).setVisibility(View.VISIBLE);

        ((LinearLayout) findViewById(R.id.spell)).setVisibility(View.VISIBLE);

        empty_logo_cells();
        change_text("helpspell", "message", 1);

        ArrayList<String> temp = new ArrayList<String>();

        // Shuffling a copy leaves songsList itself in the order it had.
        for (int i=0; i<songsList.size(); i++) temp.add(songsList.get(i));
        Collections.shuffle(temp);
        String myFile = temp.get(0);

        if (exists==0) {
            empty_spell_cell();
            song = myFile +".mp3";
        } else {
            exists=0;
        }

        String name = song.replace(".mp3", "");
        playSound(song,0);

        // The display name supplies the letters; for example, "atleticomadrid" gives "atletico
        // madrid".
        String fullName = logosNames.get(logos.indexOf(name)).toLowerCase();

        // The name is split at its first two spaces: "deportivo la coruna" gives name1
        // "deportivo", name2 "la" and name3 "coruna". A one-word name fills only name1.
        int space1 = fullName.indexOf(" ");
        String name1 = "";
        String name2 = "";
        String name3 = "";


        if (space1>-1) {
            name1 = fullName.substring(0, space1);
            name2 = fullName.substring(space1+1);
            int space2 = name2.indexOf(" ");

            if (space2>-1) {
                name3 = name2.substring(space2+1);
                name2 = name2.substring(0, space2);
            }
        } else name1 = fullName;

        // Initialise line letters
        for (int co = 1; co <= 10; co++) {
            // Each column starts as "cell"; the loops below overwrite the columns that hold a
            // letter.
            lineLetters[1][co]="cell";
            lineLetters[2][co]="cell";
            lineLetters[3][co]="cell";
        }

        // 3rd Line name
        int n = name3.length();
        lineCol = new ArrayList<String>();

        if (n>0) {
            // Each word is centred in the 11 cells: for "madrid", n = 6 and offset = 2, so it fills
            // columns 3 to 8. Cell ids missing from the layout are skipped.
            int offset = (11 - n)/2;
            int t = 0;
            for (int i=offset+1; i<=offset+n; i++) {
                ImageView cell = (ImageView) findViewById(getResources().getIdentifier("line_3_" + i, "id", getPackageName()));
                if (cell!=null) {
                    cell.setVisibility(View.VISIBLE);
                    lineCol.add("line_3_" + i);
                    lineLetters[3][i] = name3.substring(t, t+1);
                    t = t+1;
                }
            }
        }

        //2nd Line name
        n = name2.length();
        // Row 2 is centred the same way as row 3: "la" gives offset 4, so it fills columns 5 and
        // 6.
        if (n>0) {
            int offset = (11 - n)/2;
            int t = 0;

            for (int i=offset+1; i<=offset+n; i++) {
                ImageView cell = (ImageView) findViewById(getResources().getIdentifier("line_2_" + i, "id", getPackageName()));
                if (cell!=null) {
                    cell.setVisibility(View.VISIBLE);
                    lineCol.add("line_2_" + i);
                    lineLetters[2][i] = name2.substring(t, t+1);
                    t = t+1;
                }
            }
        }

        //1st Line name
        n = name1.length();
        // For "deportivo", n = 9 and offset 1, so the word fills columns 2 to 10.
        if (n>0) {
            int offset = (11 - n)/2;
            int t = 0;
            for (int i=offset+1; i<=offset+n; i++) {
                ImageView cell = (ImageView) findViewById(getResources().getIdentifier("line_1_" + i, "id", getPackageName()));
                if (cell!=null) {
                    cell.setVisibility(View.VISIBLE);
                    lineCol.add("line_1_" + i);
                    lineLetters[1][i] = name1.substring(t, t+1);
                    t = t+1;
                }
            }
        }

        // A restored letter that is right shows its dot again.
        for (int r = 1; r <= 3; r++)
            for (int c = 1; c <= 11; c++)
                if (get_tag("line_"+r+"_"+c).equals("letter_"+lineLetters[r][c])) set_vis_img("dot_"+r+"_"+c, 1);

        show_score();

        // Clearing exists here makes the next play press start a fresh round.
        exists = 0;
    }

    //Get
    public String get_tag (String id) {
        int view_id = getResources().getIdentifier(id, "id", getPackageName());

        if (view_id==0) return "";
        ImageView button_id = (ImageView) findViewById(view_id);
        if (button_id==null) return "";
        return (String)(button_id.getTag());
    }

    //Empty
    public void empty_spell_cell() {
        for (int i=1; i<=3; i++)
            for (int e=1; e<=11; e++) {
                if (findViewById(getResources().getIdentifier("line_"+i+"_"+e, "id", getPackageName()))!=null){
                    change_draw("cell","line_"+i+"_"+e,0);
                    ((ImageView)findViewById(getResources().getIdentifier("line_"+i+"_"+e, "id", getPackageName()))).setVisibility(View.INVISIBLE);
                    ((ImageView) findViewById(getResources().getIdentifier("dot_"+i+"_"+e, "id", getPackageName()))).setVisibility(View.INVISIBLE);
                }
            }
    }

    /**
     * 1 shows the button and any other value hides it; click sounds are turned off as well.
     */
    public void set_vis_butt (String name, int what) {
        Button button_id = (Button) findViewById(getResources().getIdentifier(name, "id", getPackageName()));
        button_id.setSoundEffectsEnabled(false);
        if (button_id!=null) {
            if (what==1) button_id.setVisibility(View.VISIBLE);
            else button_id.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 1 shows, and any other value hides, the four name buttons and the four logo images together.
     */
    public void show_name_logo(int what) {
        set_vis_butt("name1", what);
        set_vis_butt("name2", what);
        set_vis_butt("name3", what);
        set_vis_butt("name4", what);

        set_vis_img("logo1", what);
        set_vis_img("logo2", what);
        set_vis_img("logo3", what);
        set_vis_img("logo4", what);
    }

    /**
     * 1 shows the image and any other value hides it; a name with no view does nothing.
     */
    public void set_vis_img (String name, int what) {
        ImageView button_id = (ImageView) findViewById(getResources().getIdentifier(name, "id", getPackageName()));
        if (button_id!=null) {
            button_id.setSoundEffectsEnabled(false);
            if (what==1) button_id.setVisibility(View.VISIBLE);
            else button_id.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The common reset before each level: the title is set when level is above 0, the play image
     * is restored, every game panel and both arrows are hidden, the sound stops, and the grid and
     * logos are cleared. The level parameter only sets the title and leaves the field alone;
     * callers show the arrows afterwards through show_right_arrow.
     */
    public void start_level(int level) {
        if (level>0)
            ((TextView) findViewById(getResources().getIdentifier("txtlevel","id",getPackageName()))).setText("LEVEL "+level);

        change_draw("play", "play",1);
        ((LinearLayout) findViewById(R.id.letters1)).setVisibility(View.INVISIBLE);
        ((LinearLayout) findViewById(R.id.letters2)).setVisibility(View.INVISIBLE);
        ((LinearLayout) findViewById(R.id.letters3)).setVisibility(View.INVISIBLE);

        ((LinearLayout) findViewById(R.id.spell)).setVisibility(View.INVISIBLE);
        ((LinearLayout) findViewById(R.id.logos)).setVisibility(View.INVISIBLE);
        ((LinearLayout) findViewById(R.id.names)).setVisibility(View.INVISIBLE);

        ((ImageView) findViewById(R.id.arrowleft)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.arrowright)).setVisibility(View.INVISIBLE);

        show_score();
        change_text("blank", "message", 1);
        change_draw("blank","showlogo",0);
        change_draw("blank", "yes", 1);
        change_draw("blank", "no", 1);
        releaseSound();

        empty_spell_cell();
        empty_logo_cells();
    }

    // clears the last filled cell before the first empty one
    public void click_rubout() {
        // Only shown cells are read, top row first and left to right. With "real madrid", row 1
        // uses columns 4 to 7: after "r", "e" and "a", the first empty cell is line_1_7, so
        // line_1_6 is cleared and its dot hidden.
        int r,c;
        int get = 0;
        r = 0;
        c = 0;
        out:
       for (int i=1;i<=3;i++) {
            for (int e=1; e<=11; e++) {
                ImageView button_id = (ImageView)findViewById(getResources().getIdentifier("line_"+i+"_"+e, "id", getPackageName()));
                if (button_id.isShown()) {
                    if (!((String)button_id.getTag()).equals("cell")) {
                        r=i; c=e;
                    } else {
                        change_draw("cell", "line_"+r+"_"+c, 1);
                        ImageView dot_id = (ImageView) findViewById(getResources().getIdentifier("dot_"+r+"_"+c, "id", getPackageName()));
                        if (dot_id!=null) dot_id.setVisibility(View.INVISIBLE);
                        get = i;
                        break;
                    }
                }
            }
            if (get>0) break;
        }

       // No empty cell means every shown cell is filled, and r and c hold the last one. It is
       // cleared when the next cell in its row is hidden or when it sits in column 11; for
       // example, line_2_8 for "madrid" is cleared because line_2_9 is not shown.
       if (get==0) {
           ImageView button_id = (ImageView)findViewById(getResources().getIdentifier("line_"+r+"_"+(c+1), "id", getPackageName()));
           if (c==11) button_id = (ImageView)findViewById(getResources().getIdentifier("line_"+r+"_"+c, "id", getPackageName()));
           if (button_id!=null){
              if (c==11||!button_id.isShown()) {
                  change_draw("cell", "line_"+r+"_"+c, 1);
                  set_vis_img("dot_"+r+"_"+c, 0);
              }
          }
       }
    }


    /**
     * Judges a level 1 answer. The song stops and the shown logo gets its club name; V is right
     * when match is 1 and X is right when match is 0, each worth 10 points. Drawing "blank" on
     * both buttons leaves them unclickable until the next round.
     */
    public void click_yesNo(String yn)
    {
        releaseSound();
        if (songsList.size()==0)
            return;
        show_clicked_logo(logoYes);

        if (match==1&&yn.equals("yes")||match==0&&yn.equals("no")) {
            put_score(10);
            change_text("points10", "message",1);
        } else {
            change_text("red", "message",1);
            show_clicked_logo(logoYes);
        }

        change_draw("blank", "yes", 0);
        change_draw("blank", "no", 0);
    }

    /**
     * Handles a right answer for levels 2 and 3: the song stops, then 10 points are added.
     */
    public void found_song() {
        releaseSound();

        put_score(10);
    }

    //Show/change
    public void show_clicked_logo(String logoStr) {
        empty_logo_cells();

        TextView nameTxt = (TextView) findViewById(R.id.logoname);
        nameTxt.setVisibility(View.VISIBLE);

        String club = "";

        if (logoStr!=null)
            club = logoStr.replace("logo_","");

        int i = logos.indexOf(club);
        if (i>-1) {
            nameTxt.setText(logosNames.get(i));

            change_draw(logoStr, "showlogo", 0);
            change_draw("play", "play", 1);
            ((ImageButton) findViewById(R.id.play)).setClickable(true);
            ((ImageView) findViewById(R.id.showlogo)).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds 10 to the stored total of the current level, read from pref rather than the score
     * field, then writes it back and displays it. Each level keeps its own total under "level"
     * plus its number, and show_right_arrow then checks whether the new total unlocks the next
     * level.
     */
    public void put_score(int points_in) {
        change_text("points10", "message",0);
        score = pref.getInt("level"+level,0)+10;

        final TextView scoreTxt = (TextView) findViewById(R.id.score);

        scoreTxt.setText("   SCORE " + score);
        editor.putInt("level"+level, score);
        editor.apply();
        editor.commit();
        show_right_arrow();
    }

    /**
     * Displays the stored total for "level" plus the current level, or 0 when that key is missing.
     */
    public void show_score() {
        final TextView scoreTxt = (TextView) findViewById(R.id.score);
        score = pref.getInt("level"+level,0);
        scoreTxt.setText("   SCORE " + score);
    }

    public void show_right_arrow() {
        // Level 1 needs 100 points, ten right answers, to unlock the next level; other levels need
        // 60. At level 4, the last, the hint is never shown and the arrow stays hidden.
        int scoreLimit = 100;
        if (level!=1) {
            scoreLimit = 60;
        }

        score = pref.getInt("level"+level,0);

        // For example, at level 2 with 50 points, 50 is below 60, so the arrow hides and the hint
        // reads "get 60 points"; at 60 points the arrow shows.
        if (score<scoreLimit&&level!=4) {
            set_vis_img("arrowright", 0);

            ((LinearLayout) findViewById(R.id.nextlevelhd)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.nextlevel)).setText(Html.fromHtml("<b>&#160;&#160;&#160;&#160;</b>get "+scoreLimit+" points"));
        } else {
            if (level!=4) set_vis_img("arrowright", 1);

            ((LinearLayout) findViewById(R.id.nextlevelhd)).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Blanks the four options and the big logo, which change_draw also makes unclickable, disables
     * the four option buttons and hides the logo panel.
     */
    public void empty_logo_cells () {
        change_draw("blank","logo1",0);change_draw("blank","logo2",0);
        change_draw("blank","logo3",0);change_draw("blank","logo4",0);
        change_draw("blank","showlogo",0);

        set_click_img("logo1",0);
        set_click_img("logo2",0);
        set_click_img("logo3",0);
        set_click_img("logo4",0);

        ((LinearLayout) findViewById(R.id.logos)).setVisibility(View.INVISIBLE);
    }

    /**
     * Writes both lines of the message keyed mName into message1 and message2, in the entry's
     * colour. The text is parsed as HTML, so <b>, &#160; spacing and <font> colours take effect. A
     * key missing from the table, such as "blank", leaves the message as it was.
     */
    public void change_text(String mName, String name, int enabled) {
        TextView nameText;
        // Find the message
        int i = messageName.indexOf(mName);
        if (i==-1) return;
        String Message1text  = message1Text.get(i);
        String Message2text  = message2Text.get(i);

        String sRGB = messageColor.get(i);
        // The six hex digits give 0xRRGGBB, and subtracting 16777216, which is 0x1000000, wraps to
        // a negative int with alpha 0xFF. For "ffffff", 16777215 - 16777216 = -1, which is
        // 0xFFFFFFFF, opaque white.
        int iRGB  = Integer.parseInt(sRGB, 16)-16777216;

        nameText = (TextView)findViewById(getResources().getIdentifier("message1", "id", getPackageName()));
        nameText.setTextColor(iRGB);
        nameText.setText(Html.fromHtml(Message1text));

        nameText = (TextView)findViewById(getResources().getIdentifier("message2", "id", getPackageName()));
        nameText.setTextColor(iRGB);
        nameText.setText(Html.fromHtml(Message2text));
    }

    /**
     * Puts the drawable drawName into the view whose id name is viewName and records drawName as
     * its tag, which get_tag and the game logic read back. Nothing changes when the view or the
     * drawable is missing. A drawn view is made visible, and it is clickable unless the drawable
     * is "blank".
     */
    public void change_draw(String drawName, String viewName, int on) {
        ImageView imageView;

        int view_id = getResources().getIdentifier(viewName, "id", getPackageName());
        if (view_id==0) return;

        imageView = (ImageView) findViewById(view_id);
        if (imageView!=null) {
            int imageResource = getResources().getIdentifier("drawable/" + drawName, null, getPackageName());
            if (imageResource > 0) {
                imageView.setImageResource(imageResource);
                imageView.setTag(drawName);
                imageView.setVisibility(View.VISIBLE);
                if (drawName.equals("blank")) imageView.setClickable(false);
                else imageView.setClickable(true);
            }
        }

    }

    /**
     * Shows a name button with the given text, coloured red, blue or green from colorsCode;
     * "green", for example, gives "33cc33", converted to an int the same way as in change_text.
     */
    public void change_name(String name, String buttonName, String color) {

        Button button = (Button) findViewById(getResources().getIdentifier(buttonName, "id", getPackageName()));
        int indexOf = colorsName.indexOf(color);
        String sRGB = colorsCode.get(indexOf);
        int iRGB  = Integer.parseInt(sRGB, 16)-16777216;

        button.setVisibility(View.VISIBLE);
        button.setText(name);
        button.setTextColor(iRGB);
    }

    /**
     * Plays the asset fileName on a new MediaPlayer after releaseSound has ended any previous one,
     * so one field holds the only player. A looping value of 1 repeats the song. A failure to open
     * or prepare the asset is printed, and the method returns without playing.
     */
    public void playSound(String fileName, int looping) {
        AssetFileDescriptor descriptor = null;
        try {
            descriptor = getAssets().openFd(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }

        releaseSound();

        player = new MediaPlayer();

        try {
            if (descriptor != null) {
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                descriptor.close();
            }
            player.prepare();
            player.setLooping(looping==1);
            player.start();
            player.setVolume(3, 3);

        } catch (IllegalArgumentException | IllegalStateException | IOException e) {
            e.printStackTrace();
        }

    }

    public void releaseSound() {
        // Can be called any number of times: after the first call player is null and later
        // calls do nothing.
        if (player != null) {
            player.stop();
            player.reset();
            player.release();
            player = null;

            musicPlaying = false;

        }
    }

    //Set Listeners
    public void set_listener() {

        // Sends clicks from the play, arrow, rubout, logo, yes/no, menu and name buttons to
        // onClick, with click sounds off. A view missing from the layout is skipped. Letter keys
        // are wired later, in start4.
        final ImageButton button = (ImageButton) findViewById(R.id.play);
        if (button != null) { button.setOnClickListener(this);
            button.setSoundEffectsEnabled(false); }

        final ImageButton button1 = (ImageButton) findViewById(R.id.arrowright);
        if (button1 != null) { button1.setOnClickListener(this);
            button1.setSoundEffectsEnabled(false); }

        final ImageButton arrowleft = (ImageButton) findViewById(R.id.arrowleft);
        if (arrowleft != null) { arrowleft.setOnClickListener(this);
            arrowleft.setSoundEffectsEnabled(false); }

        final ImageButton rubout = (ImageButton) findViewById(R.id.rubout);
        if (rubout != null) { rubout.setOnClickListener(this);
            rubout.setSoundEffectsEnabled(false); }

        final ImageButton logo1 = (ImageButton) findViewById(R.id.logo1);
        if (logo1 != null) { logo1.setOnClickListener(this);
            logo1.setSoundEffectsEnabled(false); }

        final ImageButton logo2 = (ImageButton) findViewById(R.id.logo2);
        if (logo2 != null) { logo2.setOnClickListener(this);
            logo2.setSoundEffectsEnabled(false); }

        final ImageButton logo3 = (ImageButton) findViewById(R.id.logo3);
        if (logo3 != null) { logo3.setOnClickListener(this);
            logo3.setSoundEffectsEnabled(false); }

        final ImageButton logo4 = (ImageButton) findViewById(R.id.logo4);
        if (logo4 != null) { logo4.setOnClickListener(this);
            logo4.setSoundEffectsEnabled(false); }

        final ImageButton yes = (ImageButton) findViewById(R.id.yes);
        if (yes != null) { yes.setOnClickListener(this);
            yes.setSoundEffectsEnabled(false); }

        final ImageButton no = (ImageButton) findViewById(R.id.no);
        if (no != null) { no.setOnClickListener(this);
            no.setSoundEffectsEnabled(false); }

        final ImageButton menu = (ImageButton) findViewById(R.id.menu);
        if (menu != null) { menu.setOnClickListener(this);
            menu.setSoundEffectsEnabled(false); }

        final ImageButton menu2 = (ImageButton) findViewById(R.id.menu2);
        if (menu2 != null) { menu2.setOnClickListener(this);
            menu2.setSoundEffectsEnabled(false); }

        final ImageButton menu3 = (ImageButton) findViewById(R.id.menu3);
        if (menu3 != null) { menu3.setOnClickListener(this);
            menu3.setSoundEffectsEnabled(false); }

        Button name1 = (Button) findViewById(R.id.name1);
        if (name1 != null) { name1.setOnClickListener(this);
            name1.setSoundEffectsEnabled(false); }

        Button name2 = (Button) findViewById(R.id.name2);
        if (name2 != null) { name2.setOnClickListener(this);
            name2.setSoundEffectsEnabled(false); }

        Button name3 = (Button) findViewById(R.id.name3);
        if (name3 != null) { name3.setOnClickListener(this);
            name3.setSoundEffectsEnabled(false); }

        Button name4 = (Button) findViewById(R.id.name4);
        if (name4 != null) { name4.setOnClickListener(this);
            name4.setSoundEffectsEnabled(false); }
    }

    /**
     * 1 enables the image button and makes it clickable; any other value disables it and makes it
     * unclickable.
     */
    public void set_click_img(String id, int on) {
        ImageButton buttonId = (ImageButton) findViewById(getResources().getIdentifier(id, "id", getPackageName()));
        buttonId.setSoundEffectsEnabled(false);
        if (buttonId!=null) {
            if (on==1) {
                buttonId.setEnabled(true);
                buttonId.setClickable(true);
            } else {
                buttonId.setEnabled(false);
                buttonId.setClickable(false);
            }
        }
    }

    /**
     * Works the same way as set_click_img, but for the text buttons name1 to name4.
     */
    public void set_click_butt(String id, int on) {
        Button buttonId = (Button) findViewById(getResources().getIdentifier(id, "id", getPackageName()));
        buttonId.setSoundEffectsEnabled(false);
        if (buttonId!=null) {
            if (on==1) {
                buttonId.setClickable(true);
                buttonId.setEnabled(true);
            } else {
                buttonId.setClickable(false);
                buttonId.setEnabled(false);
            }
        }
    }

    //Text
    public void text() {

        // Each entry adds one item to all four message lists in the same order, which keeps them
        // aligned for change_text. Runs of &#160; inside <b> add spaces that indent a line.
        messageName.add("head");
        message1Text.add("GUESS THE FOOTBALL CLUB");message2Text.add("SONG");
        messageColor.add("ffff4d");

        messageName.add("helpname");
        message1Text.add("<b>&#160;</b>CLICK THE FOOTBALL CLUB");message2Text.add("THAT BELONGS TO THE SONG");
        messageColor.add("ffffff");

        messageName.add("helplogo");
        message1Text.add("<b>&#160;</b>CLICK THE FOOTBALL CLUB");message2Text.add("THAT BELONGS TO THE SONG");
        messageColor.add("ffffff");

        messageName.add("helpspell");
        message1Text.add("<b>&#160;&#160;&#160;</b>SPELL THE FOOTBALL CLUB NAME");message2Text.add("THAT BELONGS TO THE SONG");
        messageColor.add("ffffff");

        messageName.add("helpmatch");
        message1Text.add("CLICK <font color='#22ae4c'>V</font> FOR A MATCH ");message2Text.add("<b>&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;</b>OR <font color='#ee0000'>X</font> FOR A MISMATCH ");
        messageColor.add("ffffff");

        messageName.add("points10");
        message1Text.add(" CONGRATULATION");message2Text.add("YOU WIN 10 POINTS");
        messageColor.add("ccf5ff");

        messageName.add("points9");
        message1Text.add(" CONGRATULATION");
        messageColor.add("ccf5ff");message2Text.add("YOU WIN 9 POINTS");

        messageName.add("points8");
        message1Text.add(" CONGRATULATION");message2Text.add("YOU WIN 8 POINTS");
        messageColor.add("ccf5ff");

        messageName.add("points7");
        message1Text.add(" CONGRATULATION");message2Text.add("YOU WIN 7 POINTS");
        messageColor.add("ccf5ff");

        messageName.add("red");
        message1Text.add("WRONG ANSWER");message2Text.add("");
        messageColor.add("ffb3b3");

        messageName.add("level1");
        message1Text.add("LEVEL 1");message2Text.add("");
        messageColor.add("ffffbe");

        messageName.add("level2");
        message1Text.add("LEVEL 2");message2Text.add("");
        messageColor.add("ffffbe");

        messageName.add("level3");
        message1Text.add("LEVEL 3");message2Text.add("");
        messageColor.add("ffffbe");

        // colorsName and colorsCode are parallel lists read by change_name.
        colorsName.add("red");
        colorsName.add("blue");
        colorsName.add("green");

        colorsCode.add("ff8080");
        colorsCode.add("33ccff");
        colorsCode.add("33cc33");
    }

    /**
     * Builds the club tables and letter lists, called from onCreate. logos and logosNames must
     * keep the same length and order, 35 entries each, because lookups go from one list to the
     * other by index.
     */
    public void fill_lists() {

        logosTempArr = new List[10];

        logosTemp = new ArrayList<String>();

        logosNames = new ArrayList<String>();

        logos = new ArrayList<String>();

        logos.add("southampton");
        logos.add("celtic");
        logos.add("hudersfield");
        logos.add("westham");

        logos.add("cardiff");
        logos.add("norich");
        logos.add("everton");
        logos.add("watford");

        logos.add("newcastle");
        logos.add("arsenal");
        logos.add("fulham");
        logos.add("chelsea");

        logos.add("burnley");
        logos.add("bournemouth");
        logos.add("brighton");
        logos.add("leistercity");

        logos.add("valencia");
        logos.add("deportivolacoruna");
        logos.add("getafe");
        logos.add("espanyol");

        logos.add("barcelona");
        logos.add("realmadrid");
        logos.add("atleticomadrid");
        logos.add("lisbon");

        logos.add("lazio");
        logos.add("intermilan");
        logos.add("acmilan");
        logos.add("juventus");

        logos.add("roma");
        logos.add("napoly");
        logos.add("nimes");
        logos.add("monaco");

        logos.add("olympiquelyonnais");
        logos.add("parissaintgermain");
        logos.add("vittese");

        logosNames.add("South Hampton");
        logosNames.add("Celtic");
        logosNames.add("Hudersfield");
        logosNames.add("Westham");

        logosNames.add("Cardiff");
        logosNames.add("Norich");
        logosNames.add("Everton");
        logosNames.add("Watford");

        logosNames.add("New Castle");
        logosNames.add("Arsenal");
        logosNames.add("Fulham");
        logosNames.add("Chelsea");

        logosNames.add("Burnley");
        logosNames.add("Bournemouth");
        logosNames.add("Brighton");
        logosNames.add("Leister City");

        logosNames.add("Valencia");
        logosNames.add("Deportivo La Coruna");
        logosNames.add("Getafe");
        logosNames.add("Espanyol");

        logosNames.add("Barcelona");
        logosNames.add("Real Madrid");
        logosNames.add("Atletico Madrid");
        logosNames.add("Sporting Lisbon");

        logosNames.add("Lazio");
        logosNames.add("Inter Milan");
        logosNames.add("Ac Milan");
        logosNames.add("Juventus");

        logosNames.add("Roma");
        logosNames.add("Napoli");
        logosNames.add("Nimes");
        logosNames.add("Monaco");

        logosNames.add("Olympique Lyonnais");
        logosNames.add("Paris Saint Germain");
        logosNames.add("Vittese");

        // songsList is appended, not rebuilt, so calling fill_lists() again would list every song
        // twice.
        for (int i=0; i<logos.size(); i++) {
            songsList.add(logos.get(i));
            logosTemp.add(logos.get(i));
        }

        // abc lists all 26 letters; its order does not matter, because it is only used to find the
        // "letter_x" keys.
        abc.add("a");
        abc.add("b");
        abc.add("c");
        abc.add("d");

        abc.add("e");
        abc.add("f");
        abc.add("g");
        abc.add("h");

        abc.add("i");
        abc.add("j");
        abc.add("k");
        abc.add("l");

        abc.add("m");
        abc.add("n");
        abc.add("o");
        abc.add("p");

        abc.add("q");
        abc.add("u");
        abc.add("r");
        abc.add("s");

        abc.add("t");
        abc.add("v");
        abc.add("w");
        abc.add("x");

        abc.add("y");
        abc.add("z");

        // Keyboard order; getXY relies on rows of 10, 9 and 7 keys here, read in this order.
        abcK.add("q");
        abcK.add("w");
        abcK.add("e");
        abcK.add("r");
        abcK.add("t");
        abcK.add("y");
        abcK.add("u");
        abcK.add("i");
        abcK.add("o");
        abcK.add("p");
        abcK.add("a");
        abcK.add("s");
        abcK.add("d");
        abcK.add("f");
        abcK.add("g");
        abcK.add("h");
        abcK.add("j");
        abcK.add("k");
        abcK.add("l");
        abcK.add("z");
        abcK.add("x");
        abcK.add("c");
        abcK.add("v");
        abcK.add("b");
        abcK.add("n");
        abcK.add("m");
        abcK.add("");


    }

    /**
     * Records, in screen coordinates, where drops can land. Each row band starts a sixth of the
     * cell height below the row's top: with a cell height of 60, Y1 is top + 10 and Y2 is Y1 + 54.
     * Each column band covers nine tenths of the cell width, from left to left + 54 for a width of
     * 60.
     */
    public void getXY() {
        int[] pos = new int[2];
        int[] pos4 = new int[2];

        ImageView line1 = (ImageView)findViewById(R.id.line_1_1);
        Height = line1.getHeight();
        Width  = line1.getWidth();
        line1.getLocationOnScreen(pos);
        Y1[1] = pos[1]+Height/6;

        int line2 = getResources().getIdentifier("line_2_1", "id", getPackageName());
        pos = new int[2];
        ((ImageView)findViewById(line2)).getLocationOnScreen(pos);
        Y1[2] = pos[1]+Height/6;

        pos4 = new int[2];
        int line3 = getResources().getIdentifier("line_3_1", "id", getPackageName());
        ((ImageView)findViewById(line3)).getLocationOnScreen(pos4);
        Y1[3] = pos4[1]+Height/6;

        Y2[1]=Y1[1]+(Height-Height/10);
        Y2[2]=Y1[2]+(Height-Height/10);

        Y2[3]=Y1[3]+(Height-Height/10);

        for (int y=1;y<=11;y++) {
            ImageView lineY1 = (ImageView) findViewById(getResources().getIdentifier("line_1_" + y, "id", getPackageName()));

            if (lineY1!=null) {
                int[] posY1 = new int[2];
                lineY1.getLocationOnScreen(posY1);
                X1[y] = posY1[0];
                X2[y] = posY1[0] + (Width - Width / 10);
            }
        }

        // keyboard rows of 10, 9 and 7 letters in abcK order
        int myAbc = 0;
        for (int y=1;y<=10;y++) {
            ImageView letterN = (ImageView) findViewById(getResources().getIdentifier("letter_" + abcK.get(myAbc), "id", getPackageName()));

            if (letterN != null) {
                int[] posY1 = new int[2];
                letterN.getLocationOnScreen(posY1);
                clickX[myAbc] = posY1[0];
                clickY = posY1[1]-Height/2;
            }
            // myAbc advances even when a key is missing, so clickX stays indexed by abcK position.
            myAbc = myAbc + 1;
        }

        for (int y=1;y<=9;y++) {
            ImageView letterN = (ImageView) findViewById(getResources().getIdentifier("letter_" + abcK.get(myAbc), "id", getPackageName()));

            if (letterN != null) {
                int[] posY1 = new int[2];
                letterN.getLocationOnScreen(posY1);
                clickX[myAbc] = posY1[0];
            }
            myAbc = myAbc + 1;
        }

        for (int y=1;y<=7;y++) {
            ImageView letterN = (ImageView) findViewById(getResources().getIdentifier("letter_" + abcK.get(myAbc), "id", getPackageName()));

            if (letterN != null) {
                int[] posY1 = new int[2];
                letterN.getLocationOnScreen(posY1);
                clickX[myAbc] = posY1[0];
            }
            myAbc = myAbc + 1;
        }
    }

    /**
     * Stores the running round in the "Level" preferences. The file is cleared first. Only when
     * the play button shows "stop" are exists 1, the level and the song written, plus the tag of
     * every grid cell at level 4. When no round runs, the early return leaves the file cleared,
     * and get_data reads that as exists 0.
     */
    public void save_data() {

        SharedPreferences sp = getApplicationContext().getSharedPreferences("Level", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = sp.edit();

        sp.edit().clear().commit();

        if (get_tag("play").equals("play")) {
            editor2.putInt("exists", 0);
            return;
        }

        editor2.putInt("exists", 1);
        editor2.putInt("level", level);
        editor2.putString("song", song);

        if (level==4) {
            ImageView line;
            for (int r = 1; r <= 3; r++) {
                for (int c = 1; c <= 11; c++) {
                    line = (ImageView) findViewById(getResources().getIdentifier("line_"+r+"_"+c, "id", getPackageName()));

                    String temp = (String)(line.getTag());
                    editor2.putString("line_"+r+"_"+c, temp);
                }
            }
        }

        editor2.commit();
        editor2.apply();
    }

    /**
     * Restores a saved round. With exists set, it reopens the saved level through its start
     * method. Levels 1 to 3 bring back only the level; level 4 also brings back the song and the
     * tag of each grid cell.
     */
    public void get_data() {

        SharedPreferences sp = getApplicationContext().getSharedPreferences("Level", Context.MODE_PRIVATE);
        ((ImageView) findViewById(R.id.music)).setVisibility(View.INVISIBLE);

        int iExists = sp.getInt("exists",0);

        if (iExists<=0) return;

        // exists stays 0 for levels 1 to 3, so their start methods stop the sound and begin fresh.
        exists = 0;
        level = sp.getInt("level", 1);

        change_draw("play","play",1);

        if (level==1)  {
            ((LinearLayout) findViewById(R.id.names)).setVisibility(View.INVISIBLE);
            start1();
        } else if (level==2)  {
            start2();
        }else if (level==3)  {
            start3();
        } else if (level==4)  {
            // exists = 1 makes the next play press keep the restored board and click_play4 reuse
            // the saved song.
            exists = 1;
            song = sp.getString("song", "");

            start4();

            for (int r = 1; r <= 3; r++) {
                for (int c = 1; c <= 11; c++) {
                    String temp = sp.getString("line_"+r+"_"+c, "");
                    // Hidden again until click_play4 shows the name's cells.
                    change_draw(temp, "line_"+r+"_"+c,0);
                    set_vis_img("line_"+r+"_"+c, 0);

                }
            }
        }
    }

    // picks a song that is not among the last five played
    public String choose_song() {
        Collections.shuffle(songsList);

        int i;
        String candidate;
        // Only the first five entries of the freshly shuffled list are checked. last5 holds at
        // most five names, so if all five are recent the loop ends with i = 5 and the sixth entry
        // is taken without a check.
        for (i=0; i<5; i++) {
            candidate = songsList.get(i);
            if (last5.indexOf(candidate)==-1) {
                break;
            }
        }

        String chosen = songsList.get(i);

        last5.add(chosen);

        // Keeps last5 at five entries by dropping the oldest.
        if (last5.size()>5)
            last5.remove(0);

        return  chosen;
    }

    /**
     * Stops any sound left playing and restores a saved round. The keep-screen-on flag is cleared
     * here and in each of the other lifecycle methods.
     */
    @Override
    public void onResume() {
        super.onResume();
        releaseSound();
        get_data();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    /**
     * The round is saved before the sound is released. save_data also runs in onStop, onDestroy
     * and onBackPressed, and each call clears the file and writes it again, so the last call
     * decides what is stored.
     */
    @Override
    public void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        save_data();
        releaseSound();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        save_data();
        releaseSound();
    }

    @Override
    public void onBackPressed() {

        // The default back handling runs first; the round is then saved and the sound stopped, as
        // in the other lifecycle methods.
        super.onBackPressed();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        save_data();
        releaseSound();
    }

    @Override
    public void onStop() {
        super.onStop();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        save_data();
        releaseSound();
    }
}
