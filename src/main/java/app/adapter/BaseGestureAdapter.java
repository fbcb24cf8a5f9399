/*
 * Supplies empty defaults for the gesture list adapters: no rows, and a null view holder, so
 * subclasses must override onCreateViewHolder and the other RecyclerView methods they rely on.
 * postRefreshEvent posts FlagHolder(true) to the default EventBus for any subscriber to react to.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.entity.FlagHolder;
import org.greenrobot.eventbus.EventBus;

public class BaseGestureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public BaseGestureAdapter(Context context)
    {
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {

    }
    
    public void postRefreshEvent() {
        EventBus.getDefault().post(new FlagHolder(true));
    }
}
