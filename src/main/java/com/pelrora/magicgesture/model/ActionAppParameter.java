/*
 * Stores which app a gesture launches: a persisted record with a package name and a display label,
 * keyed by an id that ActionParameterFactory derives from edge position, tag, gesture and the APP
 * action type. Both create overloads compute that id, fill the fields and save straight away. The
 * find overloads recompute the same id from the same arguments and query for it, returning null
 * when nothing is stored. Parcelling carries only the package name and label, not the id.
 */
package com.pelrora.magicgesture.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.entity.ActionAppParameterTable;
import app.entity.ActionParameterFactory;

import com.pelrora.magicgesture.application.App;

import io.objectbox.annotation.Entity;
import io.objectbox.query.QueryBuilder;

@Entity
public class ActionAppParameter implements Parcelable {
	/**
	 * The lookup key. create sets it from the computed key before saving, so find can reach a
	 * record only through the position, tag and gesture it was created with.
	 */
	public long id;

	public String label;

	public String packageName;

	public static ActionAppParameter create(EdgePosition pos, String tag, EdgeGesture gesture, String pkg, String label) {
		ActionAppParameter p = new ActionAppParameter();
		p.id = ActionParameterFactory.computeId(pos, tag, gesture, ActionType.APP);
		p.packageName = pkg;
		p.label = label;
		// The id is fixed before the put so the record is stored under the key that find will
		// recompute, and callers get back an object that is already stored.
		p.save();
		return p;
	}

	public static ActionAppParameter create(int pos, int gesture, String tag, String pkg, String label) {
		ActionAppParameter p = new ActionAppParameter();
		p.id = ActionParameterFactory.computeIdByIds(pos, gesture, tag, ActionType.APP);
		p.packageName = pkg;
		p.label = label;
		p.save();
		return p;
	}

	public static ActionAppParameter find(EdgePosition pos, String tag, EdgeGesture gesture) {
		long id = ActionParameterFactory.computeId(pos, tag, gesture, ActionType.APP);
		QueryBuilder<ActionAppParameter> builder = App.getBoxStore().boxFor(ActionAppParameter.class).query();
		// Matches on the id property, and findFirst returns null when no record has this id.
		builder.equal(ActionAppParameterTable.id, id);
		return builder.build().findFirst();
	}

	public static ActionAppParameter find(int pos, int gesture, String tag) {
		long id = ActionParameterFactory.computeIdByIds(pos, gesture, tag, ActionType.APP);
		QueryBuilder<ActionAppParameter> builder = App.getBoxStore().boxFor(ActionAppParameter.class).query();
		builder.equal(ActionAppParameterTable.id, id);
		return builder.build().findFirst();
	}

	public void save() {
		App.getBoxStore().boxFor(ActionAppParameter.class).put(this);
	}

	public void delete() {
		App.getBoxStore().boxFor(ActionAppParameter.class).remove(this);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order must mirror createFromParcel: package name first, then label.
		dest.writeString(packageName);
		dest.writeString(label);
	}

	public static final Creator<ActionAppParameter> CREATOR = new Creator<ActionAppParameter>() {
		@Override
		public ActionAppParameter createFromParcel(Parcel source) {
			ActionAppParameter p = new ActionAppParameter();
			p.packageName = source.readString();
			p.label = source.readString();
			return p;
		}

		@Override
		public ActionAppParameter[] newArray(int size) {
			return new ActionAppParameter[size];
		}
	};
}
