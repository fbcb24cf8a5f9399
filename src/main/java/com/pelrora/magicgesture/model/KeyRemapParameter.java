/*
 * ObjectBox entity that pairs a key name with a key code. Its static helpers load, create, find
 * and delete records through the box from App.getBoxStore(). Static helpers lock on the class
 * while save() locks on the instance, so save() does not exclude the static helpers. create()
 * stores the new record at once through save(). The nested ClickType gives single, double and long
 * presses the codes 0, 1 and 2.
 */
package com.pelrora.magicgesture.model;

import app.entity.KeyRemapParameterInfo;

import com.pelrora.magicgesture.application.App;

import io.objectbox.annotation.Entity;
import io.objectbox.query.QueryBuilder;

import java.util.List;

@Entity
public class KeyRemapParameter {

    /**
     * Filled in by KeyRemapParameterCursor.put when the object is saved.
     */
    public long id;

    /**
     * 按键名称
     */
    public String name;
    /**
     * 按键值
     */
    public int keyCode;

    /**
     * 单击。双击和长按的值
     */
    public enum ClickType {
        SINGLE("单击", 0),
        DOUBLE("双击", 1),
        LONG("长按", 2);

        public int value;

        /**
         * The label argument is accepted but only value is stored on the constant.
         */
        ClickType(String clickType, int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }

    /**
     * Runs an unfiltered query, so it returns every stored KeyRemapParameter.
     */
    public static synchronized List<KeyRemapParameter> loadAll() {
        return App.getBoxStore()
                .boxFor(KeyRemapParameter.class)
                .query()
                .build()
                .find();
    }

    public int getKeyCode() {
        return keyCode;
    }

    public String getName() {
        return name;
    }

    /**
     * Puts this object into its box. The cursor writes the assigned id back into id.
     */
    public synchronized void save() {
        App.getBoxStore().boxFor(KeyRemapParameter.class).put(this);
    }

    /**
     * The record is stored before it is returned, so the returned object already carries its id.
     */
    public static synchronized KeyRemapParameter create(String name, int keyCode) {
        KeyRemapParameter keyRemapParameter = new KeyRemapParameter();
        keyRemapParameter.keyCode = keyCode;
        keyRemapParameter.name = name;
        keyRemapParameter.save();
        return keyRemapParameter;
    }

    /**
     * Filters on the keyCode column. If several records share a code, only the first match is
     * returned, and the result is null when none match.
     */
    public static synchronized KeyRemapParameter findByKeyCode(int keyCode) {
        QueryBuilder<KeyRemapParameter> builder = App.getBoxStore().boxFor(KeyRemapParameter.class).query();
        builder.equal(KeyRemapParameterInfo.keyCodeProperty, keyCode);
        return builder.build().findFirst();
    }

    /**
     * Matches name exactly, with the same first-match and null-when-absent behaviour as
     * findByKeyCode.
     */
    public static synchronized KeyRemapParameter findByName(String name) {
        QueryBuilder<KeyRemapParameter> builder = App.getBoxStore().boxFor(KeyRemapParameter.class).query();
        builder.equal(KeyRemapParameterInfo.nameProperty, name);
        return builder.build().findFirst();
    }

    public static synchronized void delete(KeyRemapParameter keyRemapParameter) {
        App.getBoxStore().boxFor(KeyRemapParameter.class).remove(keyRemapParameter);
    }
}
