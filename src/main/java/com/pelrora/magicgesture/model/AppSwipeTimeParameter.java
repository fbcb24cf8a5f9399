/*
 * Stores a long time value per name in ObjectBox; create puts a new entity, and find looks one up
 * by name, returning the first match or null.
 */
package com.pelrora.magicgesture.model;

import app.entity.AppSwipeTimeParameterTable;

import com.pelrora.magicgesture.application.App;

import io.objectbox.annotation.Entity;
import io.objectbox.query.QueryBuilder;

@Entity
public class AppSwipeTimeParameter {
	
    public long id;
    public String name;
    public long time;
    
    /**
     * Does not look for an existing entity with this name; with id left at 0, the store assigns a
     * new id on put.
     */
    public static synchronized AppSwipeTimeParameter create(String name, long time){
    	AppSwipeTimeParameter entity = new AppSwipeTimeParameter();
    	entity.time = time;
    	entity.name = name;
    	entity.save();
    	return entity;
    }
    
    public static synchronized AppSwipeTimeParameter find(String name){
    	final QueryBuilder<AppSwipeTimeParameter> builder = App.getBoxStore()
            .boxFor(AppSwipeTimeParameter.class)
            .query();
        builder.equal(AppSwipeTimeParameterTable.name, name);
    	return builder.build().findFirst();
    }
	
    public synchronized void save() {
    	App.getBoxStore().boxFor(AppSwipeTimeParameter.class).put(this);
	}
}
