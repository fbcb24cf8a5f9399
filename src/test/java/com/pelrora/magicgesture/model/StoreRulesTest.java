/*
 * Pins the store rules that the data-layer tests rest on: ids written back on insert, bindings by
 * ids that carry negative ids, bindings kept apart by app name, the label of every INVAILD
 * constant, and parcelling of model types. Every test goes only through the static model helpers.
 */
package com.pelrora.magicgesture.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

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
        // create writes the new id back into the object, so it is positive and differs from row to
        // row.
        assertTrue(first.id > 0);
        assertNotEquals(first.id, second.id);
        first.keyCode = 83;
        // Saving an object that has an id updates its row instead of adding a third one.
        first.save();
        assertEquals(2, KeyRemapParameter.loadAll().size());
        assertEquals(83, KeyRemapParameter.findByName("Menu").keyCode);
    }

    @Test
    public void negativeSlotIdIsStoredReplacedByAnotherKindAndRemoved() {
        int longPress = KeyRemapParameter.ClickType.LONG.getValue();
        ActionAppParameter app = ActionParameterFactory.createAppParameterByIds(24, longPress, "", "com.reader", "Reader");
        // createAppParameterByIds gives a negative id here, and the store must still save the row,
        // find it and replace it.
        assertTrue(app.id < 0);
        assertEquals("Reader", ActionAppParameter.find(24, longPress, "").label);
        ActionParameterFactory.createKeyParameterByIds(24, longPress, "", ActionKey.VOLUME_DOWN);
        assertNull(ActionAppParameter.find(24, longPress, ""));
        // listParameters(24) returns every binding for key code 24. After the key binding replaced
        // the app binding, one remains.
        assertEquals(1, ActionParameterFactory.listParameters(24).size());
        ActionParameterFactory.releaseParameter(ActionParameterFactory.findParameterByIds(24, longPress));
        assertTrue(ActionParameterFactory.listParameters(24).isEmpty());
    }

    @Test
    public void twoAppsBindingsStayApart() {
        ActionParameterFactory.createSysParameter(EdgePosition.LEFT_BOTTOM, "org.example.app1",
                EdgeGesture.LONG_CLICK, ActionSystem.HOME);
        ActionParameterFactory.createKeyParameter(EdgePosition.LEFT_BOTTOM, "org.example.app2",
                EdgeGesture.CLICK, ActionKey.ENTER);
        Object app1 = ActionParameterFactory.findParameterWithName(EdgePosition.LEFT_BOTTOM,
                "org.example.app1", EdgeGesture.LONG_CLICK);
        // Each app name keeps its own binding, here on different gestures, and below on different
        // key codes.
        assertEquals(ActionSystem.HOME, ((ActionSysParameter) app1).action);
        assertNotNull(ActionKeyParameter.find(EdgePosition.LEFT_BOTTOM, "org.example.app2", EdgeGesture.CLICK));

        ActionParameterFactory.createKeyParameterByIds(88, 0, "org.example.app1", ActionKey.ENTER);
        ActionParameterFactory.createKeyParameterByIds(87, 0, "org.example.app2", ActionKey.SPACE);
        assertNotNull(ActionKeyParameter.find(88, 0, "org.example.app1"));
        assertNotNull(ActionKeyParameter.find(87, 0, "org.example.app2"));
    }

    @Test
    public void invalidConstantsShowALabel() {
        for (Object invalid : new Object[]{ActionKey.INVAILD, AppListType.INVAILD, EdgePosition.INVAILD,
                KeyRemapValue.INVAILD, EdgeGesture.INVAILD, ActionSystem.INVAILD}) {
            // Every INVAILD constant prints this same label through toString.
            assertEquals("错误", invalid.toString());
        }
        // ActionKey.INVAILD maps to key code 0.
        assertEquals(0, ActionKey.INVAILD.getKeyCode());
    }

    @Test
    public void parcelledTypeAndMotionComeBackAsTheSameValueAndRow() {
        ActionMotionParameter motion = ActionParameterFactory.createMotionParameter(EdgePosition.LEFT_TOP, "",
                EdgeGesture.CLICK, ActionMotion.CLICK, 10, 20, 0, 0, 150);
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(ActionType.SYSTEM, 0);
        parcel.writeParcelable(motion, 0);
        // Both values are written into one parcel and read back in order. setDataPosition(0)
        // rewinds first; otherwise the reads would start after the data.
        parcel.setDataPosition(0);
        assertEquals(ActionType.SYSTEM, parcel.readParcelable(ActionType.class.getClassLoader()));
        // The motion row comes back with the same id, so it still matches its stored row.
        assertEquals(motion.id, ((ActionMotionParameter) parcel.readParcelable(ActionMotionParameter.class.getClassLoader())).id);
    }
}
