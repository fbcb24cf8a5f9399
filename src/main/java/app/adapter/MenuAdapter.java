/*
 * Builds a list of open-source license cards, each showing the title and summary string resources
 * found at the same index of two parallel arrays. Every row shares the listener given to the
 * constructor. The row position stored in each root view's tag lets that listener tell which card
 * was clicked.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrora.magicgesture.R;

public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The row count comes from this array alone, so summaryIds must have at least as many entries
     * or binding the last rows throws ArrayIndexOutOfBoundsException.
     */
    public int[] titleIds = new int[] {
            R.string.license_androidx,
            R.string.license_colorpicker,
            R.string.license_htmltextview,
            R.string.license_objectbox,
            R.string.license_relinker,
            R.string.license_eventbus,
            R.string.license_magicasakura
    };

    public int[] summaryIds = new int[] {
            R.string.license_androidx_summary,
            R.string.license_colorpicker_summary,
            R.string.license_htmltextview_summary,
            R.string.license_objectbox_summary,
            R.string.license_relinker_summary,
            R.string.license_eventbus_summary,
            R.string.license_magicasakura_summary
    };

    public Context context;
    public View.OnClickListener clickListener;
    public MenuAdapter(Context context, View.OnClickListener listener) {
        this.context = context;
        clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return titleIds.length;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context instead of the parent's; attachToRoot is false
        // because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_open_source_card, parent, false);
        return new MenuHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int index) {
        if (holder instanceof MenuHolder) {
            MenuHolder menuHolder = (MenuHolder) holder;
            // The tag is set alongside the listener so the shared handler can read the position
            // back from the clicked view.
            menuHolder.rootView.setOnClickListener(clickListener);
            menuHolder.rootView.setTag(index);
            menuHolder.titleView.setText(titleIds[index]);
            menuHolder.summaryView.setText(summaryIds[index]);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only one layout is used, so onCreateViewHolder ignores viewType.
        return 0;
    }

    public class MenuHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView titleView;
        public TextView summaryView;

        public MenuHolder(View view) {
            super(view);
            rootView = view;
            titleView = rootView.findViewById(R.id.card_item_title);
            summaryView = rootView.findViewById(R.id.card_item_summary);
        }
    }
}
