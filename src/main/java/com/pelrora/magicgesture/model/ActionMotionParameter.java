/*
 * Persists a recorded motion for one gesture slot: the motion kind, start and end coordinates, and
 * a time. The record is keyed by an id that ActionParameterFactory derives from position, tag,
 * gesture and the MOTION action type. Both create overloads compute the id, fill every field and
 * save at once. The find overloads recompute the id and query for it, returning null when nothing
 * is stored. Unlike the other parameter types, the parcel also carries the id, and unparcelling
 * saves the rebuilt record back into the store.
 */
package com.pelrora.magicgesture.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.entity.ActionMotionParameterTable;
import app.entity.ActionParameterFactory;

import com.pelrora.magicgesture.application.App;

import io.objectbox.Box;
import io.objectbox.annotation.Entity;
import io.objectbox.query.QueryBuilder;

@Entity
public class ActionMotionParameter implements Parcelable {
	public long id;

	public ActionMotion motion;

	/**
	 * Start point is (sx, sy); the cursor writes these to the table's startX and startY
	 * properties.
	 */
	public float sx;
	public float sy;
	/**
	 * End point is (ex, ey), written to endX and endY.
	 */
	public float ex;
	public float ey;
	/**
	 * Passed through unchanged by create, the cursor and the parcel.
	 */
	public long time;

	public static ActionMotionParameter create(EdgePosition pos, String tag, EdgeGesture gesture, ActionMotion motion, float sx, float sy, float ex, float ey, long time) {
		ActionMotionParameter p = new ActionMotionParameter();
		p.id = ActionParameterFactory.computeId(pos, tag, gesture, ActionType.MOTION);
		p.motion = motion;
		p.sx = sx;
		p.sy = sy;
		p.ex = ex;
		p.ey = ey;
		p.time = time;
		p.save();
		return p;
	}

	public static ActionMotionParameter create(int pos, int gesture, String tag, ActionMotion motion, float sx, float sy, float ex, float ey, long time) {
		ActionMotionParameter p = new ActionMotionParameter();
		p.id = ActionParameterFactory.computeIdByIds(pos, gesture, tag, ActionType.MOTION);
		p.motion = motion;
		p.sx = sx;
		p.sy = sy;
		p.ex = ex;
		p.ey = ey;
		p.time = time;
		p.save();
		return p;
	}

	public static ActionMotionParameter find(EdgePosition pos, String tag, EdgeGesture gesture) {
		long id = ActionParameterFactory.computeId(pos, tag, gesture, ActionType.MOTION);
		QueryBuilder<ActionMotionParameter> builder = getBox().query();
		// Matches the id property; findFirst gives null if no record has that id.
		builder.equal(ActionMotionParameterTable.id, id);
		return builder.build().findFirst();
	}

	public static ActionMotionParameter find(int pos, int gesture, String tag) {
		long id = ActionParameterFactory.computeIdByIds(pos, gesture, tag, ActionType.MOTION);
		QueryBuilder<ActionMotionParameter> builder = getBox().query();
		builder.equal(ActionMotionParameterTable.id, id);
		return builder.build().findFirst();
	}

	/**
	 * Looks up the box from the application's store on every call; save, delete and both find
	 * overloads go through it.
	 */
	public static Box<ActionMotionParameter> getBox() {
		return App.getBoxStore().boxFor(ActionMotionParameter.class);
	}

	public void save() {
		getBox().put(this);
	}

	public void delete() {
		getBox().remove(this);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match createFromParcel exactly: id, motion, sx, sy, ex, ey, time.
		dest.writeLong(id);
		// Nests the enum, which parcels only its code.
		dest.writeParcelable(motion, 1);
		dest.writeFloat(sx);
		dest.writeFloat(sy);
		dest.writeFloat(ex);
		dest.writeFloat(ey);
		dest.writeLong(time);
	}

	public static final Creator<ActionMotionParameter> CREATOR = new Creator<ActionMotionParameter>() {
		@Override
		public ActionMotionParameter createFromParcel(Parcel source) {
			ActionMotionParameter p = new ActionMotionParameter();
			// Reads the id first, in the same order writeToParcel wrote it, so every later field
			// stays aligned.
			p.id = source.readLong();
			p.motion = source.readParcelable(ActionMotion.class.getClassLoader());
			p.sx = source.readFloat();
			p.sy = source.readFloat();
			p.ex = source.readFloat();
			p.ey = source.readFloat();
			p.time = source.readLong();
			// Puts the rebuilt record into the store under the parcelled id, so reading a parcel
			// also writes the database.
			p.save();
			return p;
		}

		@Override
		public ActionMotionParameter[] newArray(int size) {
			return new ActionMotionParameter[size];
		}
	};
}
