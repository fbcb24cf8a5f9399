package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.entity.FlagHolder;
import e.a.b.c_2;

/**
 * Base for the gesture list adapters. It shows no rows and ignores the click listener, so
 * subclasses must override view creation, binding and item count.
 */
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

    }
    
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {

    }
    
    public void postRefreshEvent() {
        c_2.d().a(new FlagHolder(true));
    }
}
