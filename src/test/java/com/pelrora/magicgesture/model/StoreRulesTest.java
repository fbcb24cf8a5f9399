package com.pelrora.magicgesture.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.entity.ActionParameterFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rules of the store the data layer's jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreRulesTest {

    @Test
    public void newRowGetsItsIdWrittenBackAndLaterSavesUpdateIt() {
        KeyRemapParameter first = KeyRemapParameter.create("Menu", 82);
        KeyRemapParameter second = KeyRemapParameter.create("Back", 4);
        assertTrue(first.id > 0);
        assertNotEquals(first.id, second.id);
        first.keyCode = 83;
        first.save();
        assertEquals(2, KeyRemapParameter.loadAll().size());
        assertEquals(83, KeyRemapParameter.findByName("Menu").keyCode);
    }

    @Test
    public void negativeSlotIdIsStoredReplacedByAnotherKindAndRemoved() {
        int longPress = KeyRemapParameter.ClickType.LONG.getValue();
        ActionAppParameter app = ActionParameterFactory.createAppParameterByIds(24, longPress, "", "com.reader", "Reader");
        assertTrue(app.id < 0);
        assertEquals("Reader", ActionAppParameter.find(24, longPress, "").label);
        ActionParameterFactory.createKeyParameterByIds(24, longPress, "", ActionKey.VOLUME_DOWN);
        assertNull(ActionAppParameter.find(24, longPress, ""));
        assertEquals(1, ActionParameterFactory.listParameters(24).size());
        ActionParameterFactory.releaseParameter(ActionParameterFactory.findParameterByIds(24, longPress));
        assertTrue(ActionParameterFactory.listParameters(24).isEmpty());
    }
}
