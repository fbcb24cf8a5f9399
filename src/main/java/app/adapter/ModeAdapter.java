/*
 * Shows two fixed rows for choosing between manual and automatic mode and passes every click to a
 * listener supplied by the caller. The adapter keeps no selection itself. The row position, stored
 * as the view's tag, is the only thing the listener gets to tell the rows apart.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrora.magicgesture.R;

public class ModeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public Context context;
    public View.OnClickListener clickListener;

    public ModeAdapter(Context context, View.OnClickListener clickListener)
    {
        this.context = context;

        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position)
    {
        // There is a single view type, so every holder is a ModeViewHolder.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        View modeView = inflater.inflate(R.layout.item_mode, parent, false);
        return new ModeViewHolder(modeView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof ModeViewHolder) {
            ModeViewHolder modeHolder = (ModeViewHolder) holder;
            modeHolder.rootView.setOnClickListener(clickListener);
            // Tag 0 means the manual row and tag 1 the automatic row.
            modeHolder.rootView.setTag(position);

            if (0 == position) {
                modeHolder.titleView.setText(R.string.app_title_mode_manual);
                // Cleared explicitly because a recycled holder may still show the automatic row's
                // usage text.
                modeHolder.subtitleView.setText("");
            } else {
                modeHolder.titleView.setText(R.string.app_title_mode_auto);
                modeHolder.subtitleView.setText(R.string.app_title_mode_auto_usage);
            }
        }
    }

    @Override
    public int getItemCount()
    {
        // Fixed at two rows; onBindViewHolder treats every position other than 0 as automatic, so
        // raising this would repeat the automatic row.
        return 2;
    }

    public class ModeViewHolder extends RecyclerView.ViewHolder
    {
        public View rootView;
        public TextView titleView;
        public TextView subtitleView;

        public ModeViewHolder(View view)
        {
            super(view);
            rootView = view;
            titleView = view.findViewById(R.id.tvModeTitle);
            subtitleView = view.findViewById(R.id.tvModeUsage);
        }
    }
}
