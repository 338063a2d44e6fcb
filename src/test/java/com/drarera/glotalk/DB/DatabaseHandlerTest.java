/*
 * Checks the local record store through DatabaseHandler on a Robolectric application context. add
 * builds a record whose text, path, author and name all come from one name. names flattens
 * getAllResults into "id name: text" strings, so a single list comparison covers order, ids and
 * texts together. Ids are expected to start at 1 in each test.
 */
package com.drarera.glotalk.DB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drarera.glotalk.Model.DataSavingModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {
    private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    private void add(String name, String timestamp) {
        // For name "two" this gives text "two text", path "/two.3gp", author "author two" and name
        // "two".
        db.addResult(new DataSavingModel(name + " text", "/" + name + ".3gp", "author " + name, timestamp, name));
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (DataSavingModel model : db.getAllResults()) {
            names.add(model.getId() + " " + model.getNameofrecording() + ": " + model.getTextSaved());
        }
        return names;
    }

    @Test
    public void addedRecordsComeBackWholeNewestFirst() {
        add("one", "20260101_100000");
        add("two", "20260101_110000");

        List<DataSavingModel> all = db.getAllResults();
        assertEquals(2, all.size());
        DataSavingModel newest = all.get(0);
        assertEquals(2, newest.getId());
        assertEquals("two text", newest.getTextSaved());
        assertEquals("/two.3gp", newest.getPathOfRecording());
        assertEquals("author two", newest.getAuthor());
        assertEquals("20260101_110000", newest.getTimestamp());
        assertEquals("two", newest.getNameofrecording());
        assertEquals(1, all.get(1).getId());
    }

    @Test
    public void updatesCountsAndDeletesTouchOnlyTheirRows() {
        add("one", "20260101_100000");
        add("two", "20260101_110000");
        add("three", "20260101_120000");
        add("four", "20260101_130000");

        // UpdateText takes the new text and then the id. Here it must change only row 2 and leave
        // the row count at 4.
        db.UpdateText("new words", 2);
        assertEquals(4, db.lengthOfDb());
        assertEquals(Arrays.asList("4 four: four text", "3 three: three text", "2 two: new words",
                "1 one: one text"), names());

        // deleteLastrow is expected to drop id 4, the newest row, which is listed first.
        // deleteRecord takes the id as a string. Rows 3 and 2 remain, still newest first.
        db.deleteLastrow();
        db.deleteRecord("1");
        assertEquals(Arrays.asList("3 three: three text", "2 two: new words"), names());

        // Must report true and leave zero rows.
        assertTrue(db.isDeleteWholeTableWorking());
        assertEquals(0, db.lengthOfDb());
    }
}
