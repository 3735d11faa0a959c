package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class InputFieldTest {
    @After
    public void backToTheDefaultProfile() {
        InputField.setProfile(2);
    }

    private static void keys(InputField field, String keys) {
        for (int i = 0; i < keys.length(); i++) {
            field.handleKey(keys.charAt(i));
        }
    }

    @Test
    public void digitKeysMultiTapOnAKeypadProfile() {
        InputField.setProfile(0);
        InputField field = new InputField("", 10, 0);
        keys(field, "222");
        assertEquals("c", field.getText());
        // Another key starts a new character, and a key past its letters comes round again
        keys(field, "33333");
        assertEquals("cd", field.getText());
        // After clear() the same key types a new character
        field.clear();
        keys(field, "3");
        assertEquals("cdd", field.getText());
        // Other printable keys go in as they come, and end the tap
        keys(field, "x3");
        assertEquals("cddxd", field.getText());
    }

    @Test
    public void otherProfilesTypeDigitsAndTheFieldKeepsItsLimit() {
        InputField field = new InputField("ab", 4, 0);
        keys(field, "123");
        assertEquals("ab12", field.getText());
        // The clear key deletes before the caret; navigation keys are left to the screen
        assertFalse(field.handleKey(19));
        assertEquals("ab1", field.getText());
        assertTrue(field.handleKey(13));
        assertTrue(field.handleKey(16));
        // Text put in keeps the caret, which PickSmileyAction then moves past it
        field.setText("ab1:D");
        field.caret += 2;
        keys(field, "!");
        assertEquals("ab1:D", field.getText());
        field.setText("");
        assertEquals(0, field.caret);
    }
}
