/*
 * Feeds notes to a RecyclerView as rows inflated from item_note, whose root view the bind step
 * casts to TextView. setNotes replaces the whole list and redraws every row, and each bind
 * attaches tap and long-press handlers that pass the row's Note to the listener.
 */
package common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.ixderex.donotforget.R;
import ru.ixderex.donotforget.repository.local_store.Note;
import tasks.NoteClickListener;

/** One row per note showing its text; taps and long presses go to the listener. */
public class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.Holder> {

    private final NoteClickListener listener;
    private List<Note> notes = new ArrayList<>();

    public NoteAdapter(NoteClickListener listener) {
        this.listener = listener;
    }

    public void setNotes(List<Note> notes) {
        this.notes = notes;
        // Redraws every row, because no per-item change is worked out.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_note, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Note note = notes.get(position);
        ((TextView) holder.itemView).setText(note.getText());
        // Handlers are set again on every bind, so a recycled row reports the note it shows now
        // and not the one it showed before.
        holder.itemView.setOnClickListener(view -> listener.onClick(note));
        holder.itemView.setOnLongClickListener(view -> listener.onLongClick(note));
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
