/*
 * Persists the system action bound to one gesture slot: a record with an ActionSystem, keyed by an
 * id that ActionParameterFactory derives from position, tag, gesture and the SYSTEM action type.
 * create computes the id, sets the action and saves at once. find recomputes that id from the same
 * arguments and queries for it, returning null if nothing is stored. The action goes to the
 * database through the cursor's converter and to parcels as a nested Parcelable, without the id.
 */
package com.pelrora.magicgesture.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.entity.ActionParameterFactory;
import app.entity.ActionSysParameterTable;

import com.pelrora.magicgesture.application.App;

import io.objectbox.annotation.Entity;
import io.objectbox.query.QueryBuilder;

@Entity
public class ActionSysParameter implements Parcelable {
	/**
	 * The lookup key rather than a freshly assigned id: find can reach a record only through the
	 * position, tag and gesture used when it was created.
	 */
	public long id;

	public ActionSystem action;

	public static ActionSysParameter create(EdgePosition pos, String tag, EdgeGesture gesture, ActionSystem action) {
		ActionSysParameter p = new ActionSysParameter();
		p.id = ActionParameterFactory.computeId(pos, tag, gesture, ActionType.SYSTEM);
		p.action = action;
		// Saving at once means the returned object is already stored under its computed id.
		p.save();
		return p;
	}

	public static ActionSysParameter create(int pos, int gesture, String tag, ActionSystem action) {
		ActionSysParameter p = new ActionSysParameter();
		p.id = ActionParameterFactory.computeIdByIds(pos, gesture, tag, ActionType.SYSTEM);
		p.action = action;
		p.save();
		return p;
	}

	public static ActionSysParameter find(EdgePosition pos, String tag, EdgeGesture gesture) {
		long id = ActionParameterFactory.computeId(pos, tag, gesture, ActionType.SYSTEM);
		QueryBuilder<ActionSysParameter> builder = App.getBoxStore().boxFor(ActionSysParameter.class).query();
		// findFirst returns null when no record has this id.
		builder.equal(ActionSysParameterTable.id, id);
		return builder.build().findFirst();
	}

	public static ActionSysParameter find(int pos, int gesture, String tag) {
		long id = ActionParameterFactory.computeIdByIds(pos, gesture, tag, ActionType.SYSTEM);
		QueryBuilder<ActionSysParameter> builder = App.getBoxStore().boxFor(ActionSysParameter.class).query();
		builder.equal(ActionSysParameterTable.id, id);
		return builder.build().findFirst();
	}

	public void save() {
		App.getBoxStore().boxFor(ActionSysParameter.class).put(this);
	}

	public void delete() {
		App.getBoxStore().boxFor(ActionSysParameter.class).remove(this);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only the action is parcelled, so an unparcelled copy has an id of 0.
		dest.writeParcelable(action, 1);
	}

	public static final Creator<ActionSysParameter> CREATOR = new Creator<ActionSysParameter>() {
		@Override
		public ActionSysParameter createFromParcel(Parcel source) {
			ActionSysParameter p = new ActionSysParameter();
			// The class loader lets the nested ActionSystem creator be resolved.
			p.action = source.readParcelable(ActionSystem.class.getClassLoader());
			return p;
		}

		@Override
		public ActionSysParameter[] newArray(int size) {
			return new ActionSysParameter[size];
		}
	};
}
