/*
 * Lists the saved key remaps loaded from KeyRemapParameter, followed by one extra row for adding a
 * new remap. Each bound row stores its position in view tags. Taps on the title open the remap
 * editor for a result, taps on the row open the remap type screen, and long presses ask for
 * confirmation before deleting. Deleting releases the action parameters tied to the key code and
 * removes the remap; reload then refetches the list and posts a full refresh through the handler.
 * The context must be an Activity, since editing and adding cast it to start activities for a
 * result.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.entity.ActionParameterFactory;
import app.floatball.ConfirmDialog;
import com.bilibili.magicasakura.widgets.TintImageView;
import com.bilibili.magicasakura.widgets.TintTextView;
import com.pelrora.magicgesture.R;
import com.pelrora.magicgesture.activity.DialogKeyRemapActivity;
import com.pelrora.magicgesture.activity.DialogKeyRemapTypeActivity;
import com.pelrora.magicgesture.model.KeyRemapParameter;

import java.util.List;

public class KeyRemapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Created in the constructor, so it posts to the looper of the thread that built the adapter;
     * that thread needs a looper or the constructor throws.
     */
    public Handler handler;
    public List<KeyRemapParameter> parameters;

    public KeyRemapAdapter(Context context) {
        handler = new Handler();
        this.context = context;
        parameters = KeyRemapParameter.loadAll();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate
                    (R.layout.item_key_remap, parent, false);
            return new ParameterHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate
                (R.layout.item_key_remap_add, parent, false);
        return new AddHolder(view);
    }

    /**
     * Replaces the list at once but defers notifyDataSetChanged to the handler, so the refresh
     * runs on the adapter's thread.
     */
    public void reload() {
        parameters = KeyRemapParameter.loadAll();
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    // The row after the last parameter is the "add" entry.
    @Override
    public int getItemViewType(int position) {
        // With three parameters, positions 0 to 2 return type 0 (a remap row) and position 3
        // returns type 1 (the add row).
        if (position < parameters.size()) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        // Always one more than the list size, so an empty list still shows the add row.
        return parameters.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        // Any holder that is not a ParameterHolder is treated as the add row; getItemViewType
        // sends only the last position there.
        if (holder instanceof ParameterHolder) {
            final KeyRemapParameter parameter = parameters.get(index);
            ParameterHolder parameterHolder = (ParameterHolder) holder;
            parameterHolder.titleView.setText(parameter.getName());
            // The position is stored on the title, value and root views because the click handlers
            // read the index from whichever view was clicked.
            parameterHolder.titleView.setTag(index);
            parameterHolder.valueView.setText("码值: " + parameter.getKeyCode());
            parameterHolder.valueView.setTag(index);
            parameterHolder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editParameter(v, parameter);
                }
            });

            parameterHolder.titleView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showDeleteDialog(v, parameter);
                    return true;
                }
            });

            parameterHolder.rootView.setTag(index);
            parameterHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks the parameter up by the tagged position in the current list, while the
                    // long-press listeners use the parameter captured at bind time.
                    int index = (int) v.getTag();
                    Intent intent = new Intent(context, DialogKeyRemapTypeActivity.class);
                    intent.putExtra("keyCode", parameters.get(index).getKeyCode());
                    context.startActivity(intent);
                }
            });

            parameterHolder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showDeleteDialog(v, parameter);
                    return true;
                }
            });
        } else {
            AddHolder addHolder = (AddHolder) holder;
            addHolder.addIconView.setTag(0);
            addHolder.addIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startAddRemap();
                }
            });
        }
    }

    /**
     * Needs the clicked view to carry an int tag and the context to be an Activity; the editor
     * gets the existing key code and request code 250.
     */
    public final void editParameter(View menuView, KeyRemapParameter parameter) {
        int index = (int) menuView.getTag();
        Intent intent = new Intent(context, DialogKeyRemapActivity.class);
        intent.putExtra("keyCode", parameters.get(index).getKeyCode());
        ((Activity)context).startActivityForResult(intent, 250);
    }

    public final void showDeleteDialog(View view, final KeyRemapParameter parameter) {
        TintTextView contentView = new TintTextView(context);
        contentView.setTextColorById(R.color.theme_color_text);
        contentView.setGravity(Gravity.CENTER);
        contentView.setText("是否删除该项？");
        ConfirmDialog confirmDialog = new ConfirmDialog(context, contentView);
        confirmDialog.setNegativeButton("否");
        confirmDialog.setPositiveButton("是", new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(View view) {
                // Action parameters tied to this key code are released before the remap itself is
                // deleted, and reload then refreshes the list.
                for (Object actionParameter : ActionParameterFactory.listParameters(parameter.keyCode)) {
                    ActionParameterFactory.releaseParameter(actionParameter);
                }
                KeyRemapParameter.delete(parameter);
                reload();
            }
        });
        confirmDialog.onRelease();
    }

    public final void startAddRemap() {
        Intent intent = new Intent(context, DialogKeyRemapActivity.class);
        // Key code 0 here, where editParameter passes an existing key code to the same activity
        // with the same request code 250.
        intent.putExtra("keyCode", 0);
        ((Activity)context).startActivityForResult(intent, 250);
    }

    public static class ParameterHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TintTextView titleView;
        public TintTextView valueView;

        public ParameterHolder(View view) {
            super(view);
            rootView = view;
            titleView = view.findViewById(R.id.key_remap_title);
            valueView = view.findViewById(R.id.key_remap_value);
        }
    }

    public static class AddHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TintImageView addIconView;

        public AddHolder(View view) {
            super(view);
            rootView = view;
            addIconView = rootView.findViewById(R.id.add_remap_item);
        }
    }
}
