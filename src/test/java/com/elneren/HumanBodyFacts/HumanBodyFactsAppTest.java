/*
 * Drives the fact-browsing activity under Robolectric and checks what it shows against the raw
 * fact files the app reads. Each test starts a fresh activity. Small helpers click views by id,
 * pick list rows, and read the fact text, header, flipper screen and icon resource id. The four
 * arrays are parallel, indexed by category position, so their order must match the order of the
 * list rows. Expected facts come from re-reading the same raw resources, not from copies held in
 * the test.
 */
package com.elneren.HumanBodyFacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HumanBodyFactsAppTest {

    private static final String[] NAMES = { "Blood", "Body", "Bones", "Brain", "Diseases", "Eye", "Hair", "Heart", "Pregnancy" };
    private static final int[] ICONS = { R.drawable.blood, R.drawable.body, R.drawable.bones, R.drawable.brain,
            R.drawable.diseases, R.drawable.eye, R.drawable.hair, R.drawable.heart, R.drawable.pregnancy };
    private static final int[] FILES = { R.raw.blood_facts, R.raw.body_facts, R.raw.bones_facts, R.raw.brain_facts,
            R.raw.diseases_facts, R.raw.eye_facts, R.raw.hair_facts, R.raw.heart_facts, R.raw.pregnancy_facts };
    /**
     * Number of lines in each raw file; the wrap-around test asserts each file's size against this
     * value, so adding or removing a fact means changing the matching number here.
     */
    private static final int[] COUNTS = { 12, 112, 15, 14, 56, 29, 25, 19, 10 };

    private HumanBodyFactsApp app;

    @Before
    public void start() {
        app = Robolectric.setupActivity(HumanBodyFactsApp.class);
    }

    private void click(int id) {
        assertTrue(app.findViewById(id).performClick());
    }

    private void pick(int row) {
        // Passes a null view and uses the row as both position and id, so the activity's
        // item-click handling sees the row index as the category position.
        app.getListView().performItemClick(null, row, row);
    }

    private String fact() {
        // The shown text is trimmed before comparison, while expected lines are compared as read
        // after their first three characters are cut.
        return ((TextView) app.findViewById(R.id.TextView02)).getText().toString().trim();
    }

    private String header() {
        return ((TextView) app.findViewById(R.id.TextView01)).getText().toString();
    }

    private int screen() {
        return ((ViewFlipper) app.findViewById(R.id.flipper)).getDisplayedChild();
    }

    private static int icon(ImageView view) {
        // Compares drawables by the resource id they were created from rather than by their
        // pixels, so equal images from different resources still differ.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The facts of a raw file, one to a line after its "F:" marker. */
    private List<String> lines(int category) throws Exception {
        List<String> facts = new ArrayList<String>();
        BufferedReader in = new BufferedReader(new InputStreamReader(app.getResources().openRawResource(FILES[category]), "UTF-8"));
        // substring(3) drops the first three characters of every line, so a line shorter than
        // three characters throws and fails the test.
        for (String s = in.readLine(); s != null; s = in.readLine()) facts.add(s.substring(3));
        in.close();
        return facts;
    }

    /** Flips to the category screen and checks that the fact and icon shown belong to the category its header names. */
    private void assertFactAndIconOfHeaderCategory() throws Exception {
        assertEquals(0, screen());
        ImageView icon = (ImageView) app.findViewById(R.id.ImageView01);
        // The fact is captured on screen 0, before the flip, and is checked only once the header
        // has named the category.
        String shown = fact();
        click(R.id.Button02);
        assertEquals(1, screen());
        // The prefix is removed character for character as the app writes it; if the remainder
        // matches no name, indexOf gives -1 and the next assertion fails with the header text.
        int category = Arrays.asList(NAMES).indexOf(header().replace("Current categrory: ", ""));
        assertTrue(header(), category >= 0);
        assertTrue(shown, lines(category).contains(shown));
        assertEquals(ICONS[category], icon(icon));
    }

    @Test
    public void startShowsAFactOfARandomCategoryWithItsIcon() throws Exception {
        assertFalse(fact().isEmpty());
        assertFactAndIconOfHeaderCategory();
    }

    @Test
    public void randomShowsAFactWithItsIcon() throws Exception {
        click(R.id.Button05);
        assertFalse(fact().isEmpty());
        assertFactAndIconOfHeaderCategory();
    }

    @Test
    public void categoryListHasTheNineRowsInOrderWithNamesAndIcons() {
        click(R.id.Button02);
        ListAdapter adapter = app.getListAdapter();
        assertEquals(9, adapter.getCount());
        for (int i = 0; i < 9; i++) {
            View row = adapter.getView(i, null, app.getListView());
            assertEquals(NAMES[i], ((TextView) row.findViewById(R.id.toptext)).getText().toString());
            assertEquals(NAMES[i], ICONS[i], icon((ImageView) row.findViewById(R.id.icon)));
        }
    }

    @Test
    public void pickingARowShowsItsFirstFactAndBackShowsItsIcon() throws Exception {
        click(R.id.Button02);
        // Row 2 is Bones, the third entry of NAMES, so the header and first fact must come from
        // that file.
        pick(2);
        String first = lines(2).get(0);
        assertEquals("Current categrory: Bones", header());
        assertEquals(first, fact());
        click(R.id.Button01);
        assertEquals(0, screen());
        assertEquals(R.drawable.bones, icon((ImageView) app.findViewById(R.id.ImageView01)));
        assertEquals(first, fact());
    }

    @Test
    public void nextAndPreviousStepThroughFactsAndPreviousStaysAtTheFirst() throws Exception {
        // The row is picked without first flipping to the list. Button03 on the first fact keeps
        // index 0. Two presses of Button04 reach index 2, and Button03 then returns to index 1.
        pick(5);
        List<String> eye = lines(5);
        click(R.id.Button03);
        assertEquals(eye.get(0), fact());
        click(R.id.Button04);
        click(R.id.Button04);
        assertEquals(eye.get(2), fact());
        click(R.id.Button03);
        assertEquals(eye.get(1), fact());
    }

    @Test
    public void shareOffersTheShownFactAsPlainText() {
        click(R.id.Button11);
        // The started activity is the chooser, and the ACTION_SEND intent sits inside it under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Human Body Facts!", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(fact(), send.getStringExtra(Intent.EXTRA_TEXT).trim());
    }

    @Test
    public void nextWalksEveryFactOfEachFileThenWrapsToTheFirst() throws Exception {
        for (int category = 0; category < 9; category++) {
            pick(category);
            List<String> file = lines(category);
            assertEquals(NAMES[category], COUNTS[category], file.size());
            Set<String> seen = new HashSet<String>();
            // Each press of Button04 must show the next line in file order, and the set rejects
            // any repeat. After COUNTS presses the fact wraps back: for Bones, 15 presses from
            // index 0 end on index 0 again.
            for (int n = 0; n < COUNTS[category]; n++) {
                assertEquals(NAMES[category] + " " + (n + 1), file.get(n), fact());
                assertFalse(fact().isEmpty());
                assertTrue(fact(), seen.add(fact()));
                click(R.id.Button04);
            }
            assertEquals(file.get(0), fact());
        }
    }
}
