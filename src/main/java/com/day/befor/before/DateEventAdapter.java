/*
 * Renders a caller-owned list of DateEvent objects as RecyclerView rows and forwards row clicks,
 * as adapter positions, to a listener set after construction. The adapter never copies the list.
 * updateItem changes the list and then notifies the view, while removeItem only notifies, so every
 * change must reach the list before or inside these calls to keep getItemCount in step with the
 * rows shown.
 */
package com.day.befor.before;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennobex.counter.thedaybefore.DateEvent;
import com.fennobex.counter.thedaybefore.R;

import java.util.List;

/** Shows each event's name, date and days left. It works on the caller's list itself. */
public class DateEventAdapter extends RecyclerView.Adapter<DateEventAdapter.Holder> {
    /**
     * Receives the row's position at click time; it is set through setOnItemClickListener, and
     * clicks are ignored while it is null.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List<DateEvent> events;
    private final Context context;
    private OnItemClickListener listener;

    public DateEventAdapter(List<DateEvent> events, Context context) {
        this.events = events;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_date_event, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        DateEvent event = events.get(position);
        holder.name.setText(event.getEventName());
        // Months are stored 0-based, so one is added for display; a stored month 11 shows as 12.
        holder.date.setText(event.getYear() + "." + (event.getMonth() + 1) + "." + event.getDate());
        holder.days.setText(context.getString(R.string.not_day, event.getCountDown()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Reads the position at click time rather than capturing the bound one, so a
                    // row moved by updateItem reports where it is now; it can be
                    // RecyclerView.NO_POSITION (-1) while the row is being removed.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    /** Adding inserts the event at from; editing replaces the item at from and moves it to to. */
    public void updateItem(int from, int to, DateEvent event, boolean isEdit) {
        if (isEdit) {
            // Removing first shifts later items down, so to counts in the list without the old
            // item: editing index 1 of [A, B] with to 0 gives [B', A].
            events.remove(from);
            events.add(to, event);
            notifyItemMoved(from, to);
            // The move alone keeps the old row contents; this rebinds the row so the edited name
            // and date show.
            notifyItemChanged(to);
        } else {
            events.add(from, event);
            notifyItemInserted(from);
        }
    }

    /** The caller has already removed the item from the list; this only tells the view. */
    public void removeItem(int position) {
        notifyItemRemoved(position);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView date;
        final TextView days;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_event_name);
            date = itemView.findViewById(R.id.item_event_date);
            days = itemView.findViewById(R.id.item_event_days);
        }
    }
}
