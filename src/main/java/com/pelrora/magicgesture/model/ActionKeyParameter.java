/*
 * Persists the key action bound to one gesture slot: a record with an ActionKey, keyed by an id
 * that ActionParameterFactory derives from position, tag, gesture and the KEYCODE action type.
 * create computes the id, sets the key and saves at once. find recomputes the same id and queries
 * for it, giving null when nothing is stored. The key goes to the database through the cursor's
 * converter and to parcels as a nested Parcelable; the id is not parcelled.
 */
package com.pelrora.magicgesture.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.entity.ActionKeyParameterTable;
import app.entity.ActionParameterFactory;

import com.pelrora.magicgesture.application.App;

import io.objectbox.annotation.Entity;
import io.objectbox.query.QueryBuilder;

@Entity
public class ActionKeyParameter implements Parcelable {
	/**
	 * The lookup key, rebuilt by find from the same arguments rather than assigned freshly.
	 */
	public long id;

	public ActionKey actionKey;

	public static ActionKeyParameter create(EdgePosition pos, String tag, EdgeGesture gesture, ActionKey key) {
		ActionKeyParameter p = new ActionKeyParameter();
		p.id = ActionParameterFactory.computeId(pos, tag, gesture, ActionType.KEYCODE);
		p.actionKey = key;
		// Saving here means the returned object is already stored under its computed id.
		p.save();
		return p;
	}

	public static ActionKeyParameter create(int pos, int gesture, String tag, ActionKey key) {
		ActionKeyParameter p = new ActionKeyParameter();
		p.id = ActionParameterFactory.computeIdByIds(pos, gesture, tag, ActionType.KEYCODE);
		p.actionKey = key;
		p.save();
		return p;
	}

	public static ActionKeyParameter find(EdgePosition pos, String tag, EdgeGesture gesture) {
		long id = ActionParameterFactory.computeId(pos, tag, gesture, ActionType.KEYCODE);
		QueryBuilder<ActionKeyParameter> builder = App.getBoxStore().boxFor(ActionKeyParameter.class).query();
		// Queries on the id property; findFirst returns null when no record has it.
		builder.equal(ActionKeyParameterTable.id, id);
		return builder.build().findFirst();
	}

	public static ActionKeyParameter find(int pos, int gesture, String tag) {
		long id = ActionParameterFactory.computeIdByIds(pos, gesture, tag, ActionType.KEYCODE);
		QueryBuilder<ActionKeyParameter> builder = App.getBoxStore().boxFor(ActionKeyParameter.class).query();
		builder.equal(ActionKeyParameterTable.id, id);
		return builder.build().findFirst();
	}

	public void save() {
		App.getBoxStore().boxFor(ActionKeyParameter.class).put(this);
	}

	public void delete() {
		App.getBoxStore().boxFor(ActionKeyParameter.class).remove(this);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Nests the enum through its own writeToParcel, which writes only its code.
		dest.writeParcelable(actionKey, 1);
	}

	public static final Creator<ActionKeyParameter> CREATOR = new Creator<ActionKeyParameter>() {
		@Override
		public ActionKeyParameter createFromParcel(Parcel source) {
			ActionKeyParameter p = new ActionKeyParameter();
			// The class loader lets the nested ActionKey creator be found; a parcelled code
			// outside 0 to 11 comes back as null through fromCode.
			p.actionKey = source.readParcelable(ActionKey.class.getClassLoader());
			return p;
		}

		@Override
		public ActionKeyParameter[] newArray(int size) {
			return new ActionKeyParameter[size];
		}
	};
}
